// Stand-in for the framework's lib.ExtendedHashtable: the launch settings and shared objects, with typed getters.
package lib;

import java.util.Hashtable;

public class ExtendedHashtable extends Hashtable<String, Object>
{
	public ExtendedHashtable()
	{
	}

	public boolean getBoolean(String k)
	{
		return(getBoolean(k, false));
	}

	public boolean getBoolean(String k, boolean d)
	{
		Object v = get(k);
		return((v == null) ? d : (v instanceof Boolean) ? (Boolean)v : Boolean.parseBoolean(v.toString().trim()));
	}

	public int getInt(String k)
	{
		return(getInt(k, 0));
	}

	public int getInt(String k, int d)
	{
		Object v = get(k);
		return((v == null) ? d : (v instanceof Integer) ? (Integer)v : Integer.parseInt(v.toString().trim()));
	}

	public String getString(String k)
	{
		return(getString(k, null));
	}

	public String getString(String k, String d)
	{
		Object v = get(k);
		return((v == null) ? d : v.toString());
	}

	public void putObj(String k, Object v)
	{
		put(k, v);
	}

	public void putBoolean(String k, boolean v)
	{
		put(k, v);
	}

	public void putInt(String k, int v)
	{
		put(k, v);
	}

	public void putString(String k, String v)
	{
		if(v == null)
		{
			remove(k);
		}
		else
		{
			put(k, v);
		}
	}
}

// Stand-in for the framework's online.shared.sgf.sgf_node: an SGF node, its properties in order and its children.
package online.shared.sgf;

import java.util.Vector;

public class sgf_node
{
	public sgf_property properties = null;
	final Vector<sgf_node> children = new Vector<sgf_node>();

	public sgf_node()
	{
	}

	public sgf_node firstElement()
	{
		return(children.isEmpty() ? null : children.elementAt(0));
	}

	public void addElement(sgf_node kid, sgf_names.Where where)
	{
		if(where == sgf_names.Where.asOnly)
		{
			children.clear();
		}
		children.addElement(kid);
	}

	/** add a property after the others; a name may stand more than once */
	public void set_property(String name, String value)
	{
		sgf_property p = new sgf_property(name, value);
		if(properties == null)
		{
			properties = p;
		}
		else
		{
			sgf_property last = properties;
			while(last.next != null)
			{
				last = last.next;
			}
			last.next = p;
		}
	}

	/** the first value of the named property, or null */
	public String get_property(String name)
	{
		for(sgf_property p = properties; p != null; p = p.next)
		{
			if(p.getName().equals(name))
			{
				return((String)p.getValue());
			}
		}
		return(null);
	}
}

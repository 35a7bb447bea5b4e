// Stand-in for the framework's online.shared.sgf.sgf_property: one property of an SGF node, in a list.
package online.shared.sgf;

public class sgf_property
{
	public sgf_property next = null;
	private final String name;
	private final String value;

	public sgf_property(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return(name);
	}

	public Object getValue()
	{
		return(value);
	}
}

// Stand-in for the framework's lib.BSDate: a date, the JDK's.
package lib;

@SuppressWarnings("serial")
public class BSDate extends java.util.Date
{
	public BSDate()
	{
		super();
	}
}

// Stand-in for the framework's bridge.GregorianCalendar: the JDK's calendar.
package bridge;

@SuppressWarnings("serial")
public class GregorianCalendar extends java.util.GregorianCalendar
{
	public GregorianCalendar()
	{
		super();
	}
}

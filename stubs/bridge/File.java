// Stand-in for the framework's bridge.File: the JDK's file.
package bridge;

@SuppressWarnings("serial")
public class File extends java.io.File
{
	public File(String name)
	{
		super(name);
	}
}

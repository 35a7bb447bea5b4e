// Stand-in for the framework's bridge.FileOutputStream: the JDK's.
package bridge;

import java.io.IOException;

public class FileOutputStream extends java.io.FileOutputStream
{
	public FileOutputStream(File f) throws IOException
	{
		super(f);
	}
}

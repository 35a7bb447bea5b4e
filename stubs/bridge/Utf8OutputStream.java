// Stand-in for the framework's bridge.Utf8OutputStream: a byte buffer whose text is UTF-8.
package bridge;

import java.nio.charset.StandardCharsets;

public class Utf8OutputStream extends java.io.ByteArrayOutputStream
{
	public Utf8OutputStream()
	{
		super();
	}

	public synchronized String toString()
	{
		return(toString(StandardCharsets.UTF_8));
	}
}

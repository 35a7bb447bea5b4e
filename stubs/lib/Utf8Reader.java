// Stand-in for the framework's lib.Utf8Reader: lines of UTF-8 text from a stream.
package lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Utf8Reader
{
	private final BufferedReader in;

	public Utf8Reader(InputStream s)
	{
		in = new BufferedReader(new InputStreamReader(s, StandardCharsets.UTF_8));
	}

	public String readLine() throws IOException
	{
		return(in.readLine());
	}
}

// Stand-in for the framework's bridge.Utf8Printer: a print stream that writes UTF-8.
package bridge;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Utf8Printer extends PrintStream
{
	public Utf8Printer(OutputStream s)
	{
		super(s, false, StandardCharsets.UTF_8);
	}

	public static Utf8Printer getPrinter(OutputStream s)
	{
		return(new Utf8Printer(s));
	}
}

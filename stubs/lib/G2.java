// Stand-in for the framework's lib.G2: an object as a string, for error reports (Java serialization, Base64).
package lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class G2
{
	public static String makeString(Object o)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return(Base64.getEncoder().encodeToString(bytes.toByteArray()));
		}
		catch(IOException e)
		{
			return(String.valueOf(o));
		}
	}
}

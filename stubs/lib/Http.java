// Stand-in for the framework's lib.Http: requests to the web server named by the settings; mail goes to a folder.
package lib;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Http
{
	private static String url(String server, int port, String path)
	{
		return("http://" + server + ":" + port + (path.startsWith("/") ? "" : "/") + path);
	}

	/** post data to the path on a thread of its own; the answer is not read */
	public static void postAsyncUrl(String server, String path, String data, Object callback)
	{
		if(server == null)
		{	// no web server is named
			return;
		}
		new Thread(() -> {
			try
			{
				HttpURLConnection c = (HttpURLConnection)new URL(url(server, bridge.Config.web_server_sockets[0], path)).openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
				c.getResponseCode();
				c.disconnect();
			}
			catch(IOException e)
			{
				System.out.println("post to " + path + " failed: " + e);
			}
		}, "post").start();
	}

	/** the lines the web server answers for a GET of path */
	public static Utf8Reader getURLReader(String server, int port, String path) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection)new URL(url(server, port, path)).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		return(new Utf8Reader(c.getInputStream()));
	}

	/** report an error: here on the standard error */
	public static void postError(Object caller, String msg, Throwable err)
	{
		System.err.println("error in " + caller + ": " + msg);
		if(err != null)
		{
			err.printStackTrace();
		}
	}

	/** mail a game: the message is written as a file to the folder named by the "maildir" setting */
	public static void emailGame(String to, String subject, String body)
	{
		File dir = new File(G.getString("maildir", G.documentBaseDir() + "mail"));
		dir.mkdirs();
		File f = new File(dir, "mail-" + System.currentTimeMillis() + ".txt");
		try
		{
			Files.write(f.toPath(), ("To: " + to + "\nSubject: " + subject + "\n\n" + body).getBytes(StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			System.out.println("Can't write the mail: " + e);
		}
	}
}

// Stand-in for the framework's lib.NewsReader: reads a news text from the web server and posts it to the chat; no text is no error.
package lib;

import java.io.IOException;

public class NewsReader extends Thread
{
	private final ChatInterface chat;
	private final String location;

	public NewsReader(ChatInterface chat, String location, Object extra)
	{
		super("news");
		this.chat = chat;
		this.location = location;
	}

	public void run()
	{
		String server = G.getString("servername", null);
		if((server == null) || G.offline())
		{
			return;
		}
		try
		{
			Utf8Reader in = Http.getURLReader(server, bridge.Config.web_server_sockets[0], location);
			for(String line = in.readLine(); line != null; line = in.readLine())
			{
				chat.postMessage(1000999, "chat", line);
			}
		}
		catch(IOException e)
		{	// no news
		}
	}
}

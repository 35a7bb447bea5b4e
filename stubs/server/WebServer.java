// Stand-in for the web server the client calls: the start of a game, the results request and news
// texts, answered with plain text lines, on loopback.
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServer
{
	private final HttpServer http;
	// the last results request: its path and query
	public volatile String lastResults = null;

	/** news texts are the files of newsDir, by path */
	public WebServer(int port, File newsDir) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/cgi-bin/", (e) -> {
			String path = e.getRequestURI().getPath();
			GameServer.log("web " + e.getRequestMethod() + " " + e.getRequestURI());
			if(path.startsWith("/cgi-bin/gs_7"))
			{
				lastResults = e.getRequestURI().toString();
				answer(e, 200, "The results of the game are recorded.\n");
			}
			else
			{
				answer(e, 200, "");
			}
		});
		http.createContext("/", (e) -> {
			File f = new File(newsDir, e.getRequestURI().getPath());
			if(f.isFile() && f.getCanonicalPath().startsWith(newsDir.getCanonicalPath()))
			{
				answer(e, 200, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			}
			else
			{
				answer(e, 404, "");
			}
		});
	}

	private static void answer(HttpExchange e, int status, String text) throws IOException
	{
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		e.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		e.sendResponseHeaders(status, (b.length == 0) ? -1 : b.length);
		if(b.length > 0)
		{
			try(OutputStream out = e.getResponseBody())
			{
				out.write(b);
			}
		}
		e.close();
	}

	public int getPort()
	{
		return(http.getAddress().getPort());
	}

	public WebServer start()
	{
		http.start();
		return(this);
	}

	public void stop()
	{
		http.stop(0);
	}
}

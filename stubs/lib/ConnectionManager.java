// Stand-in for the framework's lib.ConnectionManager: a socket client of the game server, one message a line.
package lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;

import online.shared.LaunchUser;

/**
 * Connect only stores the user, host and port; the socket opens in startServer. startServer writes
 * a "200" join line and skips lines until a "201" reply, from which it takes the channel, address,
 * session key and password flag. It then queues that reply and starts a reader thread. Lines are
 * escaped onto one line when written and unescaped into the input queue when read, where
 * getInputItem polls them. setExitFlag marks end of file as expected and closes the socket, so a
 * later startServer joins again.
 */
public class ConnectionManager
{
	public NetLock na = new NetLock();
	public boolean hasSequence = true;
	public boolean can_reconnect = false;
	public boolean do_not_reconnect = false;
	public boolean reconnecting = false;
	public boolean sessionHasPassword = false;
	public String sessionKey = "0.0.0.0";
	public String errstring = null;
	public String ip = "";
	public int myChannel = 0;
	private final ExtendedHashtable info;
	private String who;
	private String server;
	private int port;
	private Socket socket = null;
	private Writer out = null;
	private boolean joined = false;
	private boolean failed = false;
	private boolean eofOk = false;
	private final LinkedBlockingQueue<String> input = new LinkedBlockingQueue<String>();
	private final StringBuilder log = new StringBuilder();
	private int received = 0;
	private int sent = 0;
	private long pingSum = 0;
	private int pings = 0;

	public ConnectionManager(ExtendedHashtable info)
	{
		this.info = info;
		na.seq = 1;
	}

	public void Connect(String who, String server, int port)
	{
		this.who = who;
		this.server = server;
		this.port = port;
	}

	/** escape a message into one line */
	public static String escape(String m)
	{
		return(m.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r"));
	}

	public static String unescape(String m)
	{
		StringBuilder b = new StringBuilder();
		for(int i = 0; i < m.length(); i++)
		{
			char c = m.charAt(i);
			if((c == '\\') && (i + 1 < m.length()))
			{
				char n = m.charAt(++i);
				b.append((n == 'n') ? '\n' : (n == 'r') ? '\r' : n);
			}
			else
			{
				b.append(c);
			}
		}
		return(b.toString());
	}

	/** join the session: open the socket, send the join and wait for the 201 reply */
	public synchronized boolean startServer()
	{
		if(joined)
		{
			return(true);
		}
		try
		{
			Socket s = new Socket();
			s.connect(new InetSocketAddress(server, port), 5000);
			s.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			socket = s;
			LaunchUser lu = (LaunchUser)info.get("launchuser");
			StringTokenizer w = new StringTokenizer(who);
			String pw = info.getString("sessionPassword", "");
			write("200 " + info.getInt("session", 0) + " " + w.nextToken() + " " + w.nextToken() + " " + info.getString("uid", "0") + " "
					+ ((lu == null) ? "guest" : lu.user.name) + " " + ((lu == null) ? -1 : lu.seat) + " " + ((lu == null) ? 0 : lu.order) + " "
					+ ("".equals(pw) ? "-" : pw));
			String line;
			do
			{
				line = in.readLine();
			}
			while((line != null) && !line.startsWith("201 "));
			if(line == null)
			{
				throw new IOException("no reply from the server");
			}
			StringTokenizer t = new StringTokenizer(line);
			t.nextToken();
			myChannel = Integer.parseInt(t.nextToken());
			ip = t.nextToken();
			sessionKey = t.nextToken();
			sessionHasPassword = "1".equals(t.nextToken());
			s.setSoTimeout(0);
			errstring = null;
			eofOk = false;
			input.clear();
			input.add(line);
			joined = true;
			LogMessage("joined as channel " + myChannel);
			new Thread(() -> readLoop(s, in), "connection").start();
			return(true);
		}
		catch(IOException e)
		{
			errstring = e.toString();
			failed = true;
			closeConn();
			return(false);
		}
	}

	private void readLoop(Socket s, BufferedReader in)
	{
		try
		{
			for(String line = in.readLine(); line != null; line = in.readLine())
			{
				if(!"".equals(line.trim()))
				{
					received++;
					input.add(unescape(line));
				}
			}
			if(!eofOk && (socket == s))
			{
				errstring = "connection closed by the server";
			}
		}
		catch(IOException e)
		{
			if(!eofOk && (socket == s))
			{
				errstring = e.toString();
			}
		}
		synchronized(this)
		{
			if(socket == s)
			{
				joined = false;
			}
		}
	}

	private void write(String m) throws IOException
	{
		out.write(escape(m) + "\n");
		out.flush();
	}

	public boolean connFailed()
	{
		return(failed);
	}

	public boolean haveConn()
	{
		return((socket != null) && joined);
	}

	public synchronized void closeConn()
	{
		Socket s = socket;
		joined = false;
		if(s != null)
		{
			try
			{
				s.close();
			}
			catch(IOException e)
			{
			}
		}
	}

	public boolean sendMessage(String m)
	{
		Writer w = out;
		if(!haveConn() || (w == null))
		{
			return(false);
		}
		try
		{
			synchronized(w)
			{
				write(m);
			}
			sent++;
			return(true);
		}
		catch(IOException e)
		{
			errstring = e.toString();
			return(false);
		}
	}

	/** the next message, or null */
	public String getInputItem()
	{
		return(joined || !input.isEmpty() ? input.poll() : null);
	}

	public String getLocalAddress()
	{
		Socket s = socket;
		return((s == null) ? "0.0.0.0" : s.getLocalAddress().getHostAddress());
	}

	public int getStats()
	{
		return(received);
	}

	public int count(int which)
	{
		return(sent);
	}

	public void addPing(long rtt)
	{
		pingSum += rtt;
		pings++;
	}

	public String pingStats()
	{
		return("ping " + ((pings == 0) ? 0 : (pingSum / pings)) + " " + pings);
	}

	public String rawStats()
	{
		return("sent " + sent + " received " + received);
	}

	public synchronized void LogMessage(String m)
	{
		log.append(m).append('\n');
	}

	public synchronized String PrintLog()
	{
		return(log.toString());
	}

	public synchronized void PrintLog(PrintStream s)
	{
		s.print(log);
	}

	public void logError(String m, Throwable err)
	{
		LogMessage("error: " + m);
		System.err.println(m + ((err == null) ? "" : (" " + err)));
	}

	public String errString()
	{
		return(errstring);
	}

	public void setErrString(String s)
	{
		errstring = s;
	}

	/** close the connection; a later startServer joins again */
	public void setExitFlag(String reason)
	{
		LogMessage("exit: " + reason);
		eofOk = true;
		closeConn();
		failed = false;
	}

	public void setEofOk()
	{
		eofOk = true;
	}

	public void setFlushInput(boolean v)
	{
		if(v)
		{
			input.clear();
		}
	}

	public void setFlushOutput(boolean v)
	{
	}
}

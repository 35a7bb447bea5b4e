// Stand-in for the game server the client plays through: sessions of players and spectators on
// loopback, relaying and echoing their messages, keeping each game's record, saving finished games.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import lib.ConnectionManager;

public class GameServer
{
	static class Seat
	{
		int colour, order, channel;
		String uid, name;
		boolean robot, vacant;
	}

	static class Session
	{
		int number;
		final Vector<Conn> conns = new Vector<Conn>();
		// seats by colour
		final TreeMap<Integer, Seat> seats = new TreeMap<Integer, Seat>();
		String record = "";
		String gameUID = null;
	}

	class Conn
	{
		final Socket socket;
		final Writer out;
		int channel;
		Session session;
		String uid = "0", name = "guest";
		boolean hadStory = false;
		boolean gone = false;
		// the channels of players it saw leave their seats, until they come back
		final Vector<Integer> waiting = new Vector<Integer>();

		Conn(Socket s) throws IOException
		{
			socket = s;
			out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
		}

		void send(String m)
		{
			try
			{
				synchronized(out)
				{
					out.write(ConnectionManager.escape(m) + "\n");
					out.flush();
				}
			}
			catch(IOException e)
			{
				log("can't send to " + channel + ": " + e);
			}
		}
	}

	private final ServerSocket listener;
	private final File gameDir;
	private final Hashtable<Integer, Session> sessions = new Hashtable<Integer, Session>();
	private final Hashtable<String, String> records = new Hashtable<String, String>();
	private int nextChannel = 1;
	private int nextRobot = 200000;

	public GameServer(int port, File gameDir) throws IOException
	{
		// Binds to the loopback address only, so only clients on the same machine can connect,
		// unlike the real game server, which takes players connecting from other hosts.
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.gameDir = gameDir;
	}

	public int getPort()
	{
		return(listener.getLocalPort());
	}

	static void log(String m)
	{
		System.out.println("server: " + m);
	}

	/** serve on a thread of its own until close */
	public GameServer start()
	{
		new Thread(() -> {
			while(!listener.isClosed())
			{
				try
				{
					Conn c = new Conn(listener.accept());
					new Thread(() -> serve(c), "server connection").start();
				}
				catch(IOException e)
				{
					log("stopped: " + e);
				}
			}
		}, "server").start();
		return(this);
	}

	public void close() throws IOException
	{
		listener.close();
	}

	private void serve(Conn c)
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
			for(String line = in.readLine(); line != null; line = in.readLine())
			{
				if(!"".equals(line.trim()))
				{
					synchronized(this)
					{
						handle(c, ConnectionManager.unescape(line));
					}
				}
			}
		}
		catch(IOException e)
		{
			log("connection " + c.channel + ": " + e);
		}
		catch(RuntimeException e)
		{
			log("bad message from " + c.channel + ": " + e);
		}
		synchronized(this)
		{
			leave(c);
		}
	}

	/** the text after the first n tokens and the one blank that follows them */
	static String after(String m, int n)
	{
		int i = 0;
		for(int k = 0; k < n; k++)
		{
			while((i < m.length()) && (m.charAt(i) == ' ')) { i++; }
			while((i < m.length()) && (m.charAt(i) != ' ')) { i++; }
		}
		return((i + 1 < m.length()) ? m.substring(i + 1) : "");
	}

	static int djb2(String s, int len)
	{
		int h = 5381;
		for(int i = 0; i < len; i++)
		{
			h = ((h << 5) + h) + s.charAt(i);
		}
		return(h);
	}

	private void toOthers(Conn c, String m, boolean onlyStoried)
	{
		for(Conn o : c.session.conns)
		{
			if((o != c) && (!onlyStoried || o.hadStory || isPlayer(o)))
			{
				o.send(m);
			}
		}
	}

	private boolean isPlayer(Conn o)
	{
		for(Seat s : o.session.seats.values())
		{
			if(!s.robot && !s.vacant && (s.channel == o.channel))
			{
				return(true);
			}
		}
		return(false);
	}

	private Seat seatOf(Conn c)
	{
		for(Seat s : c.session.seats.values())
		{
			if(!s.robot && (s.channel == c.channel))
			{
				return(s);
			}
		}
		return(null);
	}

	private void handle(Conn c, String raw)
	{
		String m = raw.trim();
		String seq = null;
		if(m.startsWith("x") && (m.length() > 1) && Character.isDigit(m.charAt(1)))
		{
			seq = m.substring(0, m.indexOf(' '));
			m = after(m, 1);
		}
		String code = new StringTokenizer(m).nextToken();
		if("200".equals(code))
		{
			join(c, new StringTokenizer(m));
		}
		else if(c.session == null)
		{
			log("message before join: " + m);
		}
		else if("338".equals(code))
		{	// "338 n segment n segment ... n 336...": each segment n characters long
			int i = 3;
			while(i < m.length())
			{
				while((i < m.length()) && (m.charAt(i) == ' ')) { i++; }
				int start = i;
				while((i < m.length()) && Character.isDigit(m.charAt(i))) { i++; }
				if(i == start) { break; }
				int n = Integer.parseInt(m.substring(start, i));
				handleOne(c, seq, m.substring(i, Math.min(m.length(), i + n)).trim(), raw);
				i += n;
			}
		}
		else
		{
			handleOne(c, seq, m, raw);
		}
	}

	private void handleOne(Conn c, String seq, String m, String raw)
	{
		StringTokenizer t = new StringTokenizer(m);
		String code = t.nextToken();
		String payload = after(m, 1);
		Session s = c.session;
		switch(code)
		{
		case "204":
			c.name = t.nextToken();
			break;
		case "210":
			c.send("211 " + ((seq == null) ? "" : (seq + " ")) + payload);
			toOthers(c, "213 " + c.channel + " " + payload, false);
			break;
		case "220":
			if(!"".equals(payload.trim()))
			{
				c.send("221 " + ((seq == null) ? "" : (seq + " ")) + payload);
			}
			toOthers(c, "223 " + c.channel + " " + payload, false);
			String what = t.hasMoreTokens() ? t.nextToken() : "";
			if("playing".equals(what))
			{
				Seat seat = s.seats.get(Integer.parseInt(t.nextToken()));
				if(seat != null)
				{
					seat.vacant = false;
					seat.channel = c.channel;
					for(Conn o : s.conns) { o.waiting.remove((Integer)c.channel); }
				}
			}
			else
			{
				Seat seat = seatOf(c);
				if(seat != null)
				{
					seat.vacant = true;
					awaitReturn(c);
				}
				c.gone |= !"spectate".equals(what);
			}
			break;
		case "230":
			int to = Integer.parseInt(t.nextToken());
			for(Conn o : s.conns)
			{
				if(o.channel == to)
				{
					o.send("213 " + c.channel + " " + after(m, 2));
				}
			}
			break;
		case "302":
			c.send("303 0 0 " + (System.currentTimeMillis() / 1000) + " " + (System.currentTimeMillis() % 1000));
			break;
		case "312":
			for(Conn o : s.conns)
			{
				o.send(payload);
			}
			break;
		case "314":
			register(c, Integer.parseInt(t.nextToken()) - 1000, Integer.parseInt(t.nextToken()), t.nextToken(), t.nextToken(), Integer.parseInt(t.nextToken()));
			break;
		case "336":
			String uid = t.nextToken();
			int keep = Integer.parseInt(t.nextToken());
			int ck = Integer.parseInt(t.nextToken());
			if((keep <= s.record.length()) && (djb2(s.record, keep) == ck))
			{
				s.record = s.record.substring(0, keep) + after(m, 4);
			}
			else
			{
				log("record of session " + s.number + " out of step");
			}
			if(!"*".equals(uid))
			{
				s.gameUID = uid;
			}
			if(s.gameUID != null)
			{
				records.put(s.gameUID, s.record);
			}
			break;
		case "344":
			String r = records.get(t.nextToken());
			if(r != null)
			{
				s.record = r;
			}
			c.send((r == null) ? "345 0" : ("345 1 " + r));
			break;
		case "346":
			StringBuilder story = new StringBuilder("347 " + s.number);
			TreeMap<Integer, Seat> byOrder = new TreeMap<Integer, Seat>();
			for(Seat seat : s.seats.values())
			{
				byOrder.put(seat.order, seat);
			}
			for(Seat seat : byOrder.values())
			{
				story.append(" " + seat.channel + " " + seat.colour + " " + seat.order + " " + seat.uid + " " + (seat.robot ? "R" : seat.vacant ? "Q" : "P") + " " + seat.name);
			}
			story.append(" -1");
			if(!"".equals(s.record))
			{
				story.append(" " + s.record);
			}
			c.send(story.toString());
			c.hadStory = true;
			break;
		case "332":
			// the room's privacy: the others' menus follow
			toOthers(c, "333 " + after(m, 1), false);
			Seat back = seatOf(c);
			for(Conn o : s.conns)
			{	// sent when its game is under way: a player back after a restart, so the game goes on for those who waited
				if((back != null) && o.waiting.remove((Integer)c.channel))
				{
					o.send("223 " + c.channel + " playing " + back.colour);
				}
			}
			break;
		case "324":
			records.remove(t.nextToken());
			break;
		case "316":
			t.nextToken();
			save(t.nextToken(), after(m, 3));
			break;
		default:
			log("from " + c.channel + ": " + m);
			break;
		}
	}

	/** 200 session kind version uid name colour order password: a player with a password, else a spectator */
	private void join(Conn c, StringTokenizer t)
	{
		t.nextToken();
		int number = Integer.parseInt(t.nextToken());
		boolean game = "Game".equals(t.nextToken());
		t.nextToken();
		c.uid = t.nextToken();
		c.name = t.nextToken();
		int colour = Integer.parseInt(t.nextToken());
		int order = Integer.parseInt(t.nextToken());
		boolean player = game && !"-".equals(t.nextToken()) && (colour >= 0);
		Session s = sessions.get(number);
		if(s == null)
		{
			sessions.put(number, s = new Session());
			s.number = number;
		}
		c.session = s;
		c.channel = nextChannel++;
		for(Seat seat : s.seats.values())
		{	// a returning player gets its seat's channel back
			if(seat.vacant && !seat.robot && seat.uid.equals(c.uid))
			{
				c.channel = seat.channel;
			}
		}
		if(player)
		{
			Seat seat = s.seats.get(colour);
			if(seat == null)
			{
				s.seats.put(colour, seat = new Seat());
			}
			seat.colour = colour;
			seat.order = order;
			seat.channel = c.channel;
			seat.uid = c.uid;
			seat.name = c.name;
			seat.vacant = false;
		}
		s.conns.addElement(c);
		c.send("201 " + c.channel + " " + c.socket.getInetAddress().getHostAddress() + " k" + number + " 1");
		for(Seat seat : s.seats.values())
		{	// a player is told of the people already seated
			if(player && !seat.robot && !seat.vacant && (seat.channel != c.channel))
			{
				c.send("203 " + seat.channel + " 1 " + seat.colour + " " + seat.uid + " " + seat.name + " " + seat.order + " " + seat.channel);
			}
		}
		toOthers(c, player ? ("203 " + c.channel + " 1 " + colour + " " + c.uid + " " + c.name + " " + order + " " + c.channel) : ("203 " + c.channel + " 0 0 " + c.uid + " " + c.name + " 0"), player);
		log(c.name + " joins session " + number + " on channel " + c.channel + (player ? " as a player" : " as a spectator"));
	}

	private void register(Conn c, int order, int colour, String name, String uid, int channel)
	{
		Session s = c.session;
		Seat seat = s.seats.get(colour);
		if(seat == null)
		{
			s.seats.put(colour, seat = new Seat());
		}
		seat.colour = colour;
		seat.order = order;
		seat.name = name;
		seat.uid = uid;
		seat.vacant = false;
		if((channel == 0) || (channel >= 200000))
		{
			seat.robot = true;
			seat.channel = (channel == 0) ? nextRobot++ : channel;
			for(Conn o : s.conns)
			{
				o.send("203 " + seat.channel + " 2 " + colour + " " + uid + " " + name + " " + order);
			}
		}
		else
		{
			seat.channel = channel;
			toOthers(c, "203 " + channel + " 1 " + colour + " " + uid + " " + name + " " + order + " " + channel, true);
		}
	}

	/** the others, told that c left its seat, wait for its return */
	private void awaitReturn(Conn c)
	{
		for(Conn o : c.session.conns)
		{
			if((o != c) && !o.waiting.contains(c.channel))
			{
				o.waiting.add(c.channel);
			}
		}
	}

	/** a finished game's record, as name.sgf in the game folder */
	private void save(String name, String record)
	{
		gameDir.mkdirs();
		File f = new File(gameDir, name + ".sgf");
		for(int i = 2; f.exists(); i++)
		{
			f = new File(gameDir, name + "-" + i + ".sgf");
		}
		try
		{
			Files.write(f.toPath(), record.getBytes(StandardCharsets.UTF_8));
			log("saved " + f);
		}
		catch(IOException e)
		{
			log("can't save " + f + ": " + e);
		}
	}

	private void leave(Conn c)
	{
		Session s = c.session;
		if((s != null) && s.conns.remove(c))
		{
			Seat seat = seatOf(c);
			if(seat != null)
			{
				seat.vacant = true;
				awaitReturn(c);
			}
			if(!c.gone)
			{
				toOthers(c, "223 " + c.channel, false);
			}
			if(s.conns.isEmpty())
			{
				sessions.remove(s.number);
			}
		}
	}
}

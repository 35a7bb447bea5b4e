// Stand-in for the lobby's part that launches a program: builds the settings from key=value
// arguments, the users, the frame and the program, and starts it.
package lobby;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.JFrame;

import lib.ChatInterface;
import lib.ExtendedHashtable;
import lib.FileSelector;
import lib.G;
import lib.LFrame;
import lib.MouseManager;
import lib.RootAppletProtocol;

import online.shared.LaunchUser;
import online.shared.User;
import online.telsazo.jdk11.Game;
import online.telsazo.jdk11.GamePuzzle;
import online.telsazo.jdk11.GameReviewer;
import online.telsazo.jdk11.GameViewer;

public class Launcher implements RootAppletProtocol
{
	/** usage: (game|review|puzzle|server) [offline] key=value... */
	public static void main(String[] args)
	{
		LFrame.exitWithLastFrame = true;
		String program = (args.length > 0) ? args[0] : "game";
		ExtendedHashtable info = settings(args);
		if("review".equals(program))
		{
			startReviewer(info);
		}
		else if("puzzle".equals(program))
		{
			startPuzzle(info);
		}
		else if("server".equals(program))
		{
			startServers(info);
		}
		else
		{
			startGame(info);
		}
	}

	/** the settings: words are flags, key=value pairs are values */
	public static ExtendedHashtable settings(String[] args)
	{
		ExtendedHashtable info = new ExtendedHashtable();
		for(int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			if(eq > 0)
			{
				info.put(args[i].substring(0, eq), args[i].substring(eq + 1));
			}
			else
			{
				info.put(args[i], "true");
			}
		}
		G.settings = info;
		G.root = new Launcher();
		return(info);
	}

	/** the game for the named players, each with its seat and order; it runs on its own thread */
	public static Game startGame(ExtendedHashtable info)
	{
		String[] names = info.getString("players", "player").split(",");
		info.remove("players");
		boolean doubles = info.getBoolean("doublesMode", false);
		LaunchUser[] users = new LaunchUser[names.length];
		for(int i = 0; i < names.length; i++)
		{
			int seat = doubles ? (((i / 2) * 4) + (i % 2)) : i;
			String n = (i == 0) ? "" : ("" + i);
			users[i] = new LaunchUser(new User(names[i], info.getString("uid" + n, "" + (i + 1))), info.getInt("seat" + n, seat), info.getInt("order" + n, i));
		}
		if(info.get("randomseed") == null)
		{
			info.putInt("randomseed", 1 + new Random().nextInt(1000000));
		}
		info.put("launchuser", users[0]);
		info.put("launchusers", users);
		info.putInt("numberOfPlayers", info.getInt("numberOfPlayers", names.length));
		info.putString("uid", users[0].user.uid);
		info.putString("gameUID", info.getString("gameUID", G.offline() ? ("offline|" + String.join("|", names)) : "G1"));
		info.putBoolean("sound", info.getBoolean("sound", true));
		info.putString("reviewerdir", info.getString("reviewerdir", "games/"));
		info.putString("robotname", info.getString("robotname", "Robot"));
		info.put("theChat", new ChatInterface());
		info.put("viewer", new GameViewer());
		Game game = new Game();
		LFrame frame = new LFrame("Telsazo " + String.join(" ", names));
		frame.onClose = () -> game.kill();
		game.initInfo = info;
		game.myFrame = frame;
		new Thread(game, "Game").start();
		return(game);
	}

	/** the stand-in game server and web server, on loopback */
	public static void startServers(ExtendedHashtable info)
	{
		try
		{
			new server.GameServer(info.getInt("lobbyportnumber", 2255), new File(info.getString("gamedir", "games/"))).start();
			new server.WebServer(info.getInt("webport", 8080), new File(info.getString("newsdir", "news/"))).start();
		}
		catch(IOException e)
		{
			throw new Error("Can't start the servers: " + e);
		}
	}

	/** the puzzle, on its own thread */
	public static GamePuzzle startPuzzle(ExtendedHashtable info)
	{
		info.put("theChat", new ChatInterface());
		info.put("viewer", new GameViewer());
		GamePuzzle puzzle = new GamePuzzle();
		LFrame frame = new LFrame("Telsazo Puzzle");
		frame.onClose = () -> puzzle.kill();
		puzzle.initInfo = info;
		puzzle.myFrame = frame;
		new Thread(puzzle, "Puzzle").start();
		return(puzzle);
	}

	/** the reviewer, loading the file named by "file" (and "entry" of a zip archive) if any */
	public static GameReviewer startReviewer(ExtendedHashtable info)
	{
		info.putBoolean("reviewOnly", true);
		ChatInterface chat = new ChatInterface();
		info.put("theChat", chat);
		info.put("selector", new FileSelector(info.getString("selectordirs", info.getString("reviewerdir", "games/")).split(",")));
		GameReviewer r = new GameReviewer();
		LFrame frame = new LFrame("Telsazo Reviewer");
		r.init(info, frame, new MouseManager());
		frame.getContentPane().add(r, BorderLayout.CENTER);
		frame.getContentPane().add(chat, BorderLayout.SOUTH);
		frame.setSize(info.getInt("width", 1000), info.getInt("height", 860));
		frame.setVisible(true);
		String file = info.getString("file", null);
		if(file != null)
		{
			String entry = info.getString("entry", null);
			runStep(chat, () -> r.doLoadUrl(file, (entry == null) ? "" : entry));
		}
		new Thread(() -> {
			while(!frame.isDisplayable())
			{
				G.doDelay(20);
			}
			while(frame.isDisplayable())
			{
				runStep(chat, () -> r.ViewerRun(100));
			}
		}, "Reviewer").start();
		return(r);
	}

	/** a failed step is reported in the chat, and the program goes on */
	static void runStep(ChatInterface chat, Runnable step)
	{
		try
		{
			step.run();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			chat.postMessage(1000996, "chat", "" + e.getMessage());
		}
	}
}

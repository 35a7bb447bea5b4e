// Stand-in for the framework's lib.OfflineGames: unfinished offline games, one file each under the user's folder.
package lib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OfflineGames
{
	private static File fileFor(String uid)
	{
		File dir = new File(G.getString("offlinedir", System.getProperty("user.home") + "/.telsazo/offline"));
		dir.mkdirs();
		return(new File(dir, G.encodeAlphaNumeric(uid) + ".txt"));
	}

	/** keep the game; the name it is kept under */
	public static String recordOfflineGame(String uid, String game)
	{
		File f = fileFor(uid);
		try
		{
			Files.write(f.toPath(), game.getBytes(StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			System.out.println("Can't keep the offline game: " + e);
		}
		return(f.getPath());
	}

	/** the kept game, or null */
	public static String restoreOfflineGame(String uid)
	{
		File f = fileFor(uid);
		try
		{
			return(f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null);
		}
		catch(IOException e)
		{
			return(null);
		}
	}

	public static void removeOfflineGame(String uid)
	{
		fileFor(uid).delete();
	}
}

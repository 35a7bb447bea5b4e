// Stand-in for the framework's lib.InternationalStrings: the translation table that the language classes fill.
package lib;

import java.util.Hashtable;

public class InternationalStrings
{
	/** the table of the current language; a language class clears and refills it */
	protected static Hashtable<String, String> strs = new Hashtable<String, String>();

	public InternationalStrings()
	{
	}

	/** the default language: the English text of the keys that are names rather than the text itself */
	public static InternationalStrings english()
	{
		strs.clear();
		put("play", "#1 plays #2");
		put("savedmsg", "Game saved as #1");
		put("rankingsfailed", "Updating the rankings failed.");
		put("reconok", "..reconnected");
		put("noresponse1", "The server is not responding.");
		put("noresponse2", "It may be down, or a firewall may be blocking the connection.");
		put("launchfailed", "Some other player didn't start properly.");
		put("nolaunch", "The server refused to launch the game, the message is ");
		put("Joining as a spectator", "#1 is joining as a spectator");
		put("quitting", "#1 has left the room");
		put("enters the room", "#1 enters the room");
		return(new InternationalStrings());
	}

	public static void put(String key, String value)
	{
		strs.put(key, value);
	}

	/** a key with no translation shows as itself */
	public static void put(String key)
	{
		strs.put(key, key);
	}

	/** the text for key, or the key itself when the table has none */
	public String get(String key)
	{
		String val = strs.get(key);
		return((val == null) ? key : val);
	}

	/** the text for key with #1, #2, #3 replaced by args[0..2], in one pass */
	public String get(String key, String[] args)
	{
		String val = get(key);
		StringBuilder out = new StringBuilder();
		int n = val.length();
		for(int i = 0; i < n; i++)
		{
			char ch = val.charAt(i);
			int slot = ((ch == '#') && (i + 1 < n)) ? (val.charAt(i + 1) - '1') : -1;
			if((slot >= 0) && (slot < 3) && (args != null) && (slot < args.length))
			{
				out.append(args[slot]);
				i++;
			}
			else
			{
				out.append(ch);
			}
		}
		return(out.toString());
	}
}

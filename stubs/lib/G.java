// Stand-in for the framework's lib.G: the static services a game uses (settings, time, errors, instances, translations).
package lib;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

import bridge.URL;

public class G
{
	/** the launch settings, key=value */
	public static ExtendedHashtable settings = new ExtendedHashtable();
	/** the program that launched this one, if any */
	public static RootAppletProtocol root = null;
	public static long time_offset = 0;
	private static InternationalStrings translations = null;

	public static long Date()
	{
		return(System.currentTimeMillis() + time_offset);
	}

	/** true when no server is used: every player sits at this computer */
	public static boolean offline()
	{
		return(settings.getBoolean("offline", false));
	}

	public static boolean isCodename1()
	{
		return(false);
	}

	public static boolean isIOS()
	{
		return(false);
	}

	public static boolean isTimeCheat()
	{
		return(time_offset != 0);
	}

	public static String getSystemProperties()
	{
		return(System.getProperty("java.version") + " " + System.getProperty("os.name"));
	}

	public static int IntToken(StringTokenizer t)
	{
		return(IntToken(t.nextToken()));
	}

	public static int IntToken(String s)
	{
		return(Integer.parseInt(s.trim()));
	}

	/** the rest of the tokens, joined by single spaces */
	public static String restof(StringTokenizer t)
	{
		StringBuilder b = new StringBuilder();
		while(t.hasMoreTokens())
		{
			if(b.length() > 0)
			{
				b.append(' ');
			}
			b.append(t.nextToken());
		}
		return(b.toString());
	}

	/** an Error with the message, %s filled from args; thrown by the caller, or printed when not */
	public static Error Error(String msg, Object... args)
	{
		Error e = new Error(format(msg, args));
		System.out.println("Error: " + e.getMessage());
		return(e);
	}

	public static void Assert(boolean cond, String msg, Object... args)
	{
		if(!cond)
		{
			throw new Error("Assertion failed: " + format(msg, args));
		}
	}

	private static String format(String msg, Object... args)
	{
		for(Object a : args)
		{
			int i = msg.indexOf("%s");
			if(i < 0)
			{
				break;
			}
			msg = msg.substring(0, i) + a + msg.substring(i + 2);
		}
		return(msg);
	}

	public static void print(String s)
	{
		System.out.println(s);
	}

	public static void printStackTrace(Throwable t)
	{
		t.printStackTrace();
	}

	public static void doDelay(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch(InterruptedException e)
		{
		}
	}

	public static void setThreadName(Thread t, String name)
	{
		t.setName(name);
	}

	/** a new instance of the named class; "G:-" names a class under online.telsazo */
	public static Object MakeInstance(String classname)
	{
		String name = classname.startsWith("G:-") ? "online.telsazo." + classname.substring(3) : classname;
		try
		{
			return(Class.forName(name).getDeclaredConstructor().newInstance());
		}
		catch(ReflectiveOperationException e)
		{
			throw new Error("Can't make an instance of " + classname + ": " + e);
		}
	}

	public static boolean getBoolean(String key, boolean dflt)
	{
		return(settings.getBoolean(key, dflt));
	}

	public static int getInt(String key, int dflt)
	{
		return(settings.getInt(key, dflt));
	}

	public static String getString(String key, String dflt)
	{
		return(settings.getString(key, dflt));
	}

	/** the folder local files are kept under, ending in / */
	public static String documentBaseDir()
	{
		String d = settings.getString("documentbase", System.getProperty("user.dir"));
		return(d.endsWith("/") ? d : d + "/");
	}

	/** a name as one token of letters, digits and escapes */
	public static String encodeAlphaNumeric(String s)
	{
		return(URLEncoder.encode((s == null) ? "" : s, StandardCharsets.UTF_8));
	}

	public static RootAppletProtocol getRoot()
	{
		return(root);
	}

	public static void infoBox(String caption, String text)
	{
		TextDisplay t = new TextDisplay(caption);
		t.setText(text);
		t.setVisible(true);
	}

	public static void moveToFront(Object window)
	{
		if(window instanceof java.awt.Window)
		{
			((java.awt.Window)window).toFront();
		}
	}

	public static int Left(HitPoint p)
	{
		return(p.x);
	}

	public static int Top(HitPoint p)
	{
		return(p.y);
	}

	/** the table of the "language" setting; English is the keys themselves */
	public static synchronized InternationalStrings getTranslations()
	{
		if(translations == null)
		{
			String language = getString("language", "english");
			if("english".equals(language))
			{
				translations = InternationalStrings.english();
			}
			else
			{
				translations = (InternationalStrings)MakeInstance("G:-language." + language + "Strings");
			}
		}
		return(translations);
	}

	public static URL getUrl(String name)
	{
		return(getUrl(name, true));
	}

	/** a URL as given, or a file name, relative to the document base when doc is set */
	public static URL getUrl(String name, boolean doc)
	{
		if(name.indexOf(':') > 1)
		{
			return(new URL(name));
		}
		java.io.File f = new java.io.File(name);
		if(!f.isAbsolute() && doc)
		{
			f = new java.io.File(documentBaseDir() + name);
		}
		return(new URL(f.toURI().toString()));
	}
}

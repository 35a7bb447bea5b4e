// Stand-in for the framework's lib.FileSelector: some folders of game files, and the .sgf files in the one chosen.
package lib;

import java.io.File;
import java.util.Arrays;

import bridge.URL;

public class FileSelector
{
	private final URL[] dirs;
	private URL current;

	public FileSelector(String... folders)
	{
		dirs = new URL[folders.length];
		for(int i = 0; i < folders.length; i++)
		{
			dirs[i] = G.getUrl(folders[i].endsWith("/") ? folders[i] : folders[i] + "/", true);
		}
		current = (dirs.length > 0) ? dirs[0] : null;
	}

	public void initDir(URL dir)
	{
		current = dir;
	}

	public URL[] getDirectories()
	{
		return(dirs);
	}

	/** the .sgf files of the chosen folder, by name */
	public URL[] getFiles()
	{
		File[] files = (current == null) ? null : new File(current.getFile()).listFiles((d, n) -> n.endsWith(".sgf"));
		if(files == null)
		{
			return(null);
		}
		Arrays.sort(files);
		URL[] urls = new URL[files.length];
		for(int i = 0; i < files.length; i++)
		{
			urls[i] = new URL(files[i].toURI().toString());
		}
		return(urls);
	}
}

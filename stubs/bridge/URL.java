// Stand-in for the framework's bridge.URL: a URL or a file name, as the reviewer loads and saves games.
package bridge;

public class URL
{
	private final String spec;

	public URL(String spec)
	{
		this.spec = spec;
	}

	/** the path part: the file name for a file: URL or a plain name */
	public String getFile()
	{
		try
		{
			return(new java.net.URL(spec).getFile());
		}
		catch(java.net.MalformedURLException e)
		{
			return(spec);
		}
	}

	public String toString()
	{
		return(spec);
	}
}

// Stand-in for the framework's online.shared.sgf.sgf_reader: reads and writes SGF game collections.
package online.shared.sgf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import bridge.URL;

public class sgf_reader
{
	/** the games of an SGF text; a syntax error is an Error */
	public static sgf_game[] parse(String text, String source)
	{
		Parser p = new Parser(text);
		Vector<sgf_game> games = new Vector<sgf_game>();
		p.skipSpace();
		while(p.more())
		{
			sgf_game g = new sgf_game();
			g.sequence = games.size() + 1;
			g.source_file = source;
			g.setRoot(p.gameTree());
			games.addElement(g);
			p.skipSpace();
		}
		return(games.toArray(new sgf_game[games.size()]));
	}

	private static class Parser
	{
		final String s;
		int i = 0;

		Parser(String s)
		{
			this.s = s;
		}

		boolean more()
		{
			return(i < s.length());
		}

		void skipSpace()
		{
			while(more() && Character.isWhitespace(s.charAt(i)))
			{
				i++;
			}
		}

		void expect(char c)
		{
			skipSpace();
			if(!more() || (s.charAt(i) != c))
			{
				throw new Error("SGF syntax: expected '" + c + "' at " + i);
			}
			i++;
		}

		/** ( node+ tree* ): the first node, each later node the first child of the one before */
		sgf_node gameTree()
		{
			expect('(');
			sgf_node first = null;
			sgf_node last = null;
			skipSpace();
			while(more() && (s.charAt(i) == ';'))
			{
				sgf_node n = node();
				if(first == null)
				{
					first = n;
				}
				else
				{
					last.addElement(n, sgf_names.Where.atEnd);
				}
				last = n;
				skipSpace();
			}
			if(first == null)
			{
				throw new Error("SGF syntax: empty game at " + i);
			}
			while(more() && (s.charAt(i) == '('))
			{
				last.addElement(gameTree(), sgf_names.Where.atEnd);
				skipSpace();
			}
			expect(')');
			return(first);
		}

		sgf_node node()
		{
			expect(';');
			sgf_node n = new sgf_node();
			skipSpace();
			while(more() && Character.isLetter(s.charAt(i)) || (more() && Character.isDigit(s.charAt(i))))
			{
				int start = i;
				while(more() && Character.isLetterOrDigit(s.charAt(i)))
				{
					i++;
				}
				String name = s.substring(start, i);
				skipSpace();
				if(!more() || (s.charAt(i) != '['))
				{
					throw new Error("SGF syntax: property " + name + " has no value");
				}
				while(more() && (s.charAt(i) == '['))
				{
					n.set_property(name, value());
					skipSpace();
				}
			}
			return(n);
		}

		String value()
		{
			expect('[');
			StringBuilder b = new StringBuilder();
			while(more() && (s.charAt(i) != ']'))
			{
				char c = s.charAt(i++);
				if((c == '\\') && more())
				{
					c = s.charAt(i++);
				}
				b.append(c);
			}
			expect(']');
			return(b.toString());
		}
	}

	private static String read(InputStream in) throws IOException
	{
		try
		{
			return(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		finally
		{
			in.close();
		}
	}

	private static sgf_game[] failed(PrintStream err, String what, IOException e)
	{
		if(err != null)
		{
			err.println("Can't read " + what + ": " + e);
		}
		return(null);
	}

	public static sgf_game[] parse_sgf_file(String filename, PrintStream err)
	{
		return(parse_sgf_file(new File(filename), err));
	}

	public static sgf_game[] parse_sgf_file(File file, PrintStream err)
	{
		try
		{
			return(parse(read(new java.io.FileInputStream(file)), file.getPath()));
		}
		catch(IOException e)
		{
			return(failed(err, file.getPath(), e));
		}
	}

	public static sgf_game[] parse_sgf_file(URL url, PrintStream err)
	{
		try
		{
			return(parse(read(new java.net.URL(url.toString()).openStream()), url.getFile()));
		}
		catch(IOException e)
		{
			return(failed(err, url.toString(), e));
		}
	}

	/** the games of one entry of a zip archive */
	public static sgf_game[] parse_sgf_file(String zipname, String entry, PrintStream err)
	{
		try(ZipFile zip = new ZipFile(zipname))
		{
			ZipEntry e = zip.getEntry(entry);
			if(e == null)
			{
				throw new IOException("no entry " + entry);
			}
			return(parse(read(zip.getInputStream(e)), entry));
		}
		catch(IOException e)
		{
			return(failed(err, zipname + " " + entry, e));
		}
	}

	public static sgf_game[] parse_sgf_file(URL zip, String entry, PrintStream err)
	{
		return(parse_sgf_file(zip.getFile(), entry, err));
	}

	private static String escape(String v)
	{
		return(v.replace("\\", "\\\\").replace("]", "\\]"));
	}

	private static void writeNode(PrintStream out, sgf_node n)
	{
		while(n != null)
		{
			out.print(";");
			for(sgf_property p = n.properties; p != null; p = p.next)
			{
				out.print(p.getName() + "[" + escape((String)p.getValue()) + "]");
			}
			out.println();
			if(n.children.size() > 1)
			{
				for(sgf_node kid : n.children)
				{
					out.print("(");
					writeNode(out, kid);
					out.println(")");
				}
				return;
			}
			n = n.firstElement();
		}
	}

	public static boolean sgf_save(PrintStream out, sgf_game... games)
	{
		for(sgf_game g : games)
		{
			if(g != null)
			{
				out.print("(");
				writeNode(out, g.getRoot());
				out.println(")");
			}
		}
		out.flush();
		return(!out.checkError());
	}

	public static boolean sgf_save(String filename, sgf_game... games)
	{
		try(PrintStream out = new PrintStream(new FileOutputStream(filename), false, StandardCharsets.UTF_8))
		{
			return(sgf_save(out, games));
		}
		catch(IOException e)
		{
			System.out.println("Can't save " + filename + ": " + e);
			return(false);
		}
	}

	public static boolean sgf_save(URL url, sgf_game... games)
	{
		return(sgf_save(url.getFile(), games));
	}
}

// Stand-in for the framework's online.shared.sgf.sgf_game: one game of an SGF collection.
package online.shared.sgf;

public class sgf_game
{
	/** the game's place in its collection, from 1 */
	public int sequence = 1;
	public String source_file = "";
	private sgf_node root = null;

	public sgf_game()
	{
	}

	/** the game's name (GN), or null */
	public String short_name()
	{
		return((root == null) ? null : root.get_property("GN"));
	}

	public sgf_node getRoot()
	{
		return(root);
	}

	public void setRoot(sgf_node n)
	{
		root = n;
	}
}

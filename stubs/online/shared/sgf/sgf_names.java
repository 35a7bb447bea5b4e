// Stand-in for the framework's online.shared.sgf.sgf_names: where a node is added among its parent's children.
package online.shared.sgf;

public interface sgf_names
{
	public enum Where
	{
		/** the new node becomes the only child */
		asOnly,
		/** the new node is added after the others */
		atEnd
	}
}

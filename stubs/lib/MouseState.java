// Stand-in for the framework's lib.MouseState: the kind of a mouse motion.
package lib;

public enum MouseState
{
	LAST_IS_DOWN, LAST_IS_UP, LAST_IS_DRAG, LAST_IS_MOVE
}

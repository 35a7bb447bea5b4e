// Stand-in for the framework's bridge.MouseMotionListener.
package bridge;

public interface MouseMotionListener
{
	public void mouseDragged(MouseEvent e);
	public void mouseMoved(MouseEvent e);
}

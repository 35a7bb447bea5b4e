// Stand-in for the framework's bridge.MouseListener.
package bridge;

public interface MouseListener
{
	public void mousePressed(MouseEvent e);
	public void mouseReleased(MouseEvent e);
	public void mouseEntered(MouseEvent e);
	public void mouseExited(MouseEvent e);
}

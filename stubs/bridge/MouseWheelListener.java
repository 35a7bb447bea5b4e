// Stand-in for the framework's bridge.MouseWheelListener: the game registers for wheel events but handles none.
package bridge;

public interface MouseWheelListener
{
}

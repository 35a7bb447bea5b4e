// Stand-in for the framework's bridge.Color: AWT's colour.
package bridge;

@SuppressWarnings("serial")
public class Color extends java.awt.Color
{
	public static final Color white = new Color(255, 255, 255);
	public static final Color red = new Color(200, 0, 0);
	public static final Color blue = new Color(0, 0, 200);

	public Color(int r, int g, int b)
	{
		super(r, g, b);
	}
}

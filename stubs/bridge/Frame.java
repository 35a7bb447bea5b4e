// Stand-in for the framework's bridge.Frame: AWT's frame, the parent of a file dialog.
package bridge;

@SuppressWarnings("serial")
public class Frame extends java.awt.Frame
{
	public Frame()
	{
		super();
	}
}

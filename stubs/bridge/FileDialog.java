// Stand-in for the framework's bridge.FileDialog: AWT's file dialog.
package bridge;

@SuppressWarnings("serial")
public class FileDialog extends java.awt.FileDialog
{
	public FileDialog(Frame parent, String title, int mode)
	{
		super(parent, title, mode);
	}
}

// Stand-in for the framework's lib.TextDisplay: a window that shows a text.
package lib;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextDisplay
{
	private final JFrame frame;
	private final JTextArea area = new JTextArea(30, 80);

	public TextDisplay(String title)
	{
		frame = new JFrame(title);
		area.setLineWrap(true);
		frame.add(new JScrollPane(area));
		frame.pack();
	}

	public void setText(String t)
	{
		area.setText(t);
	}

	public void setVisible(boolean v)
	{
		frame.setVisible(v);
	}
}

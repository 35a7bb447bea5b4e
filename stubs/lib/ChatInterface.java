// Stand-in for the framework's chat window: the messages, the users by channel, the game's name fields and an input line.
package lib;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Keeps the chat text in a Swing text area, user names by channel and a label showing the short
 * name and name fields. A typed line goes out as a "210" message when a connection is set, and is
 * also posted here. postMessage puts the sender's name before the text unless the channel is
 * 1000000 or above, and each post counts toward resetEventCount.
 */
@SuppressWarnings("serial")
public class ChatInterface extends JPanel
{
	private final JTextArea messages = new JTextArea(8, 40);
	private final JTextField input = new JTextField();
	private final JLabel nameLabel = new JLabel(" ");
	private final Hashtable<Integer, String> users = new Hashtable<Integer, String>();
	private String nameField = "";
	private String shortNameField = "";
	private ConnectionManager conn = null;
	private int myChannel = 0;
	private boolean spectator = false;
	private boolean muted = false;
	private int eventCount = 0;

	public ChatInterface()
	{
		super(new BorderLayout());
		messages.setLineWrap(true);
		JPanel top = new JPanel(new GridLayout(1, 1));
		top.add(nameLabel);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(messages), BorderLayout.CENTER);
		add(input, BorderLayout.SOUTH);
		input.addActionListener((e) -> sendInput());
	}

	/** a line typed by the user: shown here and sent to the others */
	private void sendInput()
	{
		String text = input.getText().trim();
		input.setText("");
		if(!"".equals(text) && !muted)
		{
			eventCount++;
			String kind = spectator ? "schat" : "ppchat";
			if(conn != null)
			{
				conn.sendMessage("210 " + kind + " " + text);
			}
			postMessage(myChannel, kind, text);
		}
	}

	private void append(String line)
	{
		SwingUtilities.invokeLater(() -> messages.append(line + "\n"));
	}

	/** a "tmchat" line is a key and its argument, shown translated */
	public void postMessage(int channel, String kind, String msg)
	{
		if("tmchat".equals(kind))
		{
			int sp = msg.indexOf(' ');
			msg = G.getTranslations().get((sp < 0) ? msg : msg.substring(0, sp), new String[] { (sp < 0) ? "" : msg.substring(sp + 1) });
		}
		String who = users.get(channel);
		append(((who == null) || (channel >= 1000000)) ? msg : (who + ": " + msg));
		eventCount++;
	}

	public void sendAndPostMessage(int channel, String kind, String msg)
	{
		if(conn != null)
		{
			conn.sendMessage("210 " + kind + " " + msg);
		}
		postMessage(channel, kind, msg);
	}

	public void addAMessage(String msg)
	{
		append(msg);
	}

	public void setMessage(String msg)
	{
		SwingUtilities.invokeLater(() -> messages.setText(msg));
	}

	public String getMessages()
	{
		return(messages.getText());
	}

	public void clearMessages(boolean all)
	{
		SwingUtilities.invokeLater(() -> messages.setText(""));
	}

	public void setMyUser(int channel, String name)
	{
		myChannel = channel;
		setUser(channel, name);
	}

	public void setUser(int channel, String name)
	{
		users.put(channel, name);
	}

	public String getUserName(int channel)
	{
		return(users.get(channel));
	}

	public void removeUser(int channel)
	{
		users.remove(channel);
	}

	public void setSpectator(boolean v)
	{
		spectator = v;
	}

	public void setMuted(boolean v)
	{
		muted = v;
	}

	public void setAllowPM(boolean v)
	{
	}

	public void setConn(ConnectionManager c)
	{
		conn = c;
	}

	public void setHideInputField(boolean v)
	{
		input.setVisible(!v);
	}

	/** true if anything happened in the chat since the last call */
	public boolean resetEventCount()
	{
		boolean any = eventCount > 0;
		eventCount = 0;
		return(any);
	}

	private void showNames()
	{
		SwingUtilities.invokeLater(() -> nameLabel.setText(shortNameField + "  " + nameField));
	}

	public void setShortNameField(String s)
	{
		shortNameField = s;
		showNames();
	}

	public String shortNameField()
	{
		return(shortNameField);
	}

	public void setNameField(String s)
	{
		nameField = s;
		showNames();
	}

	public String nameField()
	{
		return(nameField);
	}
}

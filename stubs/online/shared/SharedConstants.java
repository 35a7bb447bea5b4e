// Stand-in for the framework's online.shared.SharedConstants: the constants the game shares with its lobby.
package online.shared;

public interface SharedConstants
{
	/** English colour names, also the translation keys; colour c of a board is colourStrings[c]. */
	public static final String[] colourStrings = { "Yellow", "Red", "Blue", "Green" };

	/** The states of a game client's connection and turn. */
	public enum ConnectionState
	{
		IDLE, UNCONNECTED, CONNECTED, NOTMYCHOICE, RESTORESTATE, MYCHOICE, NOTMYTURN, MYTURN, SPECTATE, LIMBO;

		/** true once the game is under way, for a player or a spectator */
		public boolean isActive()
		{
			return((this == MYTURN) || (this == NOTMYTURN) || (this == SPECTATE) || (this == LIMBO));
		}

		/** true once the client has joined the server's session */
		public boolean isConnected()
		{
			return((this != IDLE) && (this != UNCONNECTED));
		}
	}
}

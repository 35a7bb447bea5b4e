// Stand-in for the lobby's online.shared.LaunchUser: a user the lobby launches into a game, with its seat.
package online.shared;

public class LaunchUser
{
	public User user;
	public int seat;
	public int order;
	public int handicap = 0;
	public boolean reverseView = false;

	public LaunchUser(User user, int seat, int order)
	{
		this.user = user;
		this.seat = seat;
		this.order = order;
	}
}

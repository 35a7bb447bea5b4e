// Stand-in for the lobby's user record (online.shared): the names and uid a lobby knows a user by.
package online.shared;

public class User
{
	public String name;
	public String uid;
	public String publicName;

	public User(String name, String uid)
	{
		this.name = name;
		this.uid = uid;
		this.publicName = name;
	}
}

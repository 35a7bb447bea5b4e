// Stand-in for the framework's bridge.Config: the web server's ports, from the "webport" setting.
package bridge;

public class Config
{
	public static int[] web_server_sockets = { lib.G.getInt("webport", 8080) };
}

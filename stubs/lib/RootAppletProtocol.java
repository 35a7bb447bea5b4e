// Stand-in for the framework's lib.RootAppletProtocol: the program that launched the game (the lobby).
package lib;

public interface RootAppletProtocol
{
}

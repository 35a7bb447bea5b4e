// Stand-in for the framework's common.Crypto: a marker the game implements; nothing of it is used.
package common;

public interface Crypto
{
}

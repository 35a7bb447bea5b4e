// Stand-in for the framework's lock on a connection's output, with the message sequence number.
package lib;

import java.util.concurrent.locks.ReentrantLock;

public class NetLock
{
	public int seq = 0;
	private final ReentrantLock lock = new ReentrantLock();

	public void getLock()
	{
		lock.lock();
	}

	public void Unlock()
	{
		lock.unlock();
	}
}

// Stand-in for the framework's handler of deferred events: whoever runs the events a window queued.
package lib;

public interface DeferredEventHandler
{
	public boolean handleDeferredEvent(Object target, String command);
}

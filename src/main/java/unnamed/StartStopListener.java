/*
 * Two-method contract for something that can be started and stopped.
 */
package unnamed;

public abstract interface StartStopListener
{
	public abstract void start();

	public abstract void stop();
}

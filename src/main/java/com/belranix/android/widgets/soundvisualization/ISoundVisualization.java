/*
 * Control surface for a sound visualization: start, pause, resume and stop drive its playback
 * state, while the length is set as an int duration and the current position as a long offset.
 */
package com.belranix.android.widgets.soundvisualization;

public interface ISoundVisualization {
	public abstract void start();

	public abstract void pause();
	
	public abstract void resume();

	public abstract void stop();

	public abstract void setSoundLength(int duration);
	
	public abstract void setCurrentPosition(long offset);
}

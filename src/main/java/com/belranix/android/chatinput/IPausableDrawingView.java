/*
 * Lets a view have its resizing switched off and back on.
 */
package com.belranix.android.chatinput;

public interface IPausableDrawingView {

	void disableResizing();

	void enableResizing();

}

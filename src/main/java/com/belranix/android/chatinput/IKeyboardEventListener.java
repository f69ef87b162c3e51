/*
 * Callbacks for soft-keyboard hide and show events and global layout changes.
 */
package com.belranix.android.chatinput;

public interface IKeyboardEventListener {

	void onKeyboardHidden();

	void onKeyboardShown();

	void onGlobalLayoutChanged();

}

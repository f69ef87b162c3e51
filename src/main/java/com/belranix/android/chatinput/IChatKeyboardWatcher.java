/*
 * Reports whether the chat's soft keyboard is currently visible.
 */
package com.belranix.android.chatinput;

public interface IChatKeyboardWatcher {
	boolean isKeyboardShown();
}

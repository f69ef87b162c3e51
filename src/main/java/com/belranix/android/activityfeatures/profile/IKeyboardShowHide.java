/*
 * Two no-argument calls, showKeyboard and hideKeyboard, for whatever controls the keyboard.
 */
package com.belranix.android.activityfeatures.profile;

public interface IKeyboardShowHide {
	public void showKeyboard();
	public void hideKeyboard();
}

package com.belranix.android.chatinput;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * The input area of a chat. User actions are sent to the ChatInputListener passed to setListener.
 */
public interface ChatInput {
	
	/** inits the views */
	void initViews();

	/** gets the input view */
	View getView();

	/** gets the input edittext */
	EditText getEditText();
	
	/** notifies about a back button press */
	boolean back();
	
	/** sets the listener for the input events */
	void setListener(ChatInputListener listener);

	/** notifies about the resume of the chat */
	public void onResume();

	/** notifies about the pause of the chat */
	public void onPause();
	
	/** should close any associated resources */
	public void close(boolean completely);
	
	/** notified about an activity result */
	void onActivityResult(int requestCode, int resultCode, Intent intent, Context context);
	
	/**
	 * The three keyboard callbacks match those of IKeyboardEventListener.
	 */
	void onKeyboardHidden();
	
	void onKeyboardShown();

	void onGlobalLayoutChanged();
	
	/** hides the keyboard */
	public void hideKeyboard();
	
	/** shows the keyboard */
	void showKeyboard();

	
	/**
	 * Lets the chat ask whether ads may be shown while this input is in use.
	 */
	boolean allowAds();	

	public void setMeetMeUser(boolean isMeetMe);
}

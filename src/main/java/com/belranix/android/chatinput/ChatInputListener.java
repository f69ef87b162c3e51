package com.belranix.android.chatinput;

import android.text.Editable;

/**
 * Callbacks from a ChatInput back to the chat screen that owns it.
 */
public interface ChatInputListener {
	/**
	 * The input uses these to ask the chat to show or hide its ads.
	 */
	void showAds();
	void hideAds();
	
	/** the image button of the chat input has been clicked */
	void onImageBtnClicked();
	
	/** should send the message */
	void sendMessage(String message);
	
	/** notifies that the input text has changed */
	void onTextChanged(Editable s);
	
	/** tells the chat to hide it's keyboard if it's shown */
	void hideKeyboard();

	/** moves the list to the bottom of the chat */
	void moveListToBottom();

	/** notifies the edit text focus is changing */
	void onEditTextChangedFocus(boolean hasFocus);
	
	/** notifies that the edit text is about to receive focus */
	void onEditTextStartingToReceiveFocus();
	
	/** notifies to open the gifts library */
	void openGifts();
}

/*
 * Callbacks from a chats feature: openChat receives a long user id and deleteChat takes none.
 */
package com.belranix.android.activityfeatures.chat;

public interface IChatsFeatureListener {
	public void openChat(long userId);

	public void deleteChat();
}

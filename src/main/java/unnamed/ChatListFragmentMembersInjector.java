/*
 * Static helpers that a dependency injector calls to write the view model and app specifics
 * straight into ChatListFragment fields, with no null check.
 */
package unnamed;

import com.belranix.android.activityfeatures.chat.ChatListViewModel;

import dagger.MembersInjector;

import io.wondrous.sns.SnsAppSpecifics;

public abstract class ChatListFragmentMembersInjector implements MembersInjector<ChatListFragment> {

  public static void injectChatListViewModel(ChatListFragment instance, ChatListViewModel chatListViewModel) {
    instance.chatListViewModel = chatListViewModel;
  }

  public static void injectSnsAppSpecifics(ChatListFragment instance, SnsAppSpecifics snsAppSpecifics) {
    instance.snsAppSpecifics = snsAppSpecifics;
  }
}

package com.belranix.android.activities;

import androidx.lifecycle.ViewModel;

import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import unnamed.ChatRequestsCache;

/**
 * The chat requests (first messages from people the user hasn't answered): the pending ones, kept
 * in the requests cache; accepting one moves it to the chats, declining deletes the conversation.
 */
public class ChatRequestsViewModel extends ViewModel {

    static final int PAGE_SIZE = 20;

    @Inject
    public ChatRequestsViewModel() {
    }

    /** The pending requests: those cached, else the first page from the server. */
    public Single<List<User>> getRequests() {
        ChatRequestsCache cache = ChatRequestsCache.getInstance();
        if (cache.isInitialized() && !cache.isEmpty()) {
            return Single.just(toUsers(cache.getUsersCopy()));
        }
        return DependencyRegistry.getInstance().getChatGetService().getChatRequests(0, PAGE_SIZE)
                .map(page -> {
                    cache.addAllUsers(page);
                    cache.setPendingCount(page.getTotalCountOnServer());
                    if (!page.hasMore()) {
                        cache.markComplete();
                    }
                    return toUsers(cache.getUsersCopy());
                })
                .subscribeOn(Schedulers.io());
    }

    /** The request stays a conversation; it leaves the pending requests. */
    public void accept(User user) {
        ChatRequestsCache.getInstance().removeUserById(user.getId());
    }

    public Completable decline(User user) {
        return Completable.fromAction(() -> {
                    if (!DependencyRegistry.getInstance().getChatPostService().deleteConversation(user.getId())) {
                        throw new IOException("decline failed");
                    }
                    ChatRequestsCache.getInstance().removeUser(user.getId(), true);
                })
                .subscribeOn(Schedulers.io());
    }

    private static List<User> toUsers(List<?> items) {
        List<User> users = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof User) {
                users.add((User) item);
            }
        }
        return users;
    }
}

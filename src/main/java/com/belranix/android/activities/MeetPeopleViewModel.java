/*
 * Holds the meet-people list as paged search results. loadMore fetches the next PAGE_SIZE users on
 * an io thread, using the current list size as the offset, and appends them on the main thread.
 * refresh cancels pending work and restarts from an empty list. The loading flag blocks
 * overlapping loads, and hasMore stops paging after a short page.
 */
package com.belranix.android.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.SearchPreferences;
import unnamed.UserSearchApi;

/**
 * The meet-people screen's data: pages of the users the search preferences find, loaded in the
 * background and added to the list; loading and error states for the screen.
 */
public class MeetPeopleViewModel extends ViewModel {
    static final int PAGE_SIZE = 30;

    private final MutableLiveData<List<User>> users = new MutableLiveData<>(new ArrayList<User>());
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> error = new MutableLiveData<>(false);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean hasMore = true;

    @Inject
    public MeetPeopleViewModel() {
    }

    public LiveData<List<User>> getUsers() {
        return users;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    public LiveData<Boolean> hasError() {
        return error;
    }

    /** Starts over from the first page. */
    public void refresh() {
        // Clearing cancels any load still in flight, so its result is not appended to the new
        // list; loading is reset because that load will no longer clear it.
        disposables.clear();
        loading.setValue(false);
        hasMore = true;
        users.setValue(new ArrayList<User>());
        loadMore();
    }

    /** Loads the next page, unless one is loading or the last one was short. */
    @SuppressWarnings("unchecked")
    public void loadMore() {
        if (Boolean.TRUE.equals(loading.getValue()) || !hasMore) {
            return;
        }
        loading.setValue(true);
        error.setValue(false);
        // The offset is the number of users already loaded: after two full pages it is 60.
        final int offset = users.getValue() != null ? users.getValue().size() : 0;
        disposables.add(Single.fromCallable(() -> {
                    List<User> page = new UserSearchApi().searchUsers(new SearchPreferences(UserService.getCurrentUser()), offset, PAGE_SIZE);
                    // A null page is turned into an error, so it reaches the error handler instead
                    // of the list.
                    if (page == null) {
                        throw new IllegalStateException("search failed");
                    }
                    return page;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // Sets a new list made of the old users plus the page, so observers receive a
                    // fresh value.
                    List<User> all = new ArrayList<>(users.getValue() != null ? users.getValue() : new ArrayList<User>());
                    all.addAll(page);
                    // A page of 30 keeps hasMore true; a page of 12 sets it false, and from then
                    // on loadMore returns at once until refresh.
                    hasMore = page.size() >= PAGE_SIZE;
                    users.setValue(all);
                    loading.setValue(false);
                }, throwable -> {
                    // A failure keeps the paging state, so a later loadMore tries the same offset
                    // again.
                    loading.setValue(false);
                    error.setValue(true);
                }));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}

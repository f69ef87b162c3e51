/*
 * Saves search filters through the Parse settings API and broadcasts each successfully saved
 * filter set to anyone observing updates. Both methods share the subject: updateSearchFilters
 * feeds it, and onUserUpdatedSearchFilters exposes it.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.SettingsRepository;

public class ParseSettingsRepository implements SettingsRepository {

    private final ParseSettingsApi mSettingsApi;
    private final Subject<ParseSearchFilters> mUserSearchFilters;

    public ParseSettingsRepository(ParseSettingsApi settingsApi) {
        // A PublishSubject keeps no history, so a subscriber sees only filters saved after it
        // subscribes.
        mUserSearchFilters = PublishSubject.create();
        mSettingsApi = settingsApi;
    }

    @Override
    public Single<Boolean> updateSearchFilters(ParseSearchFilters filters) {
        return mSettingsApi.updateSearchFilters(filters).doOnSuccess(saved -> {
            // A false result, or an error from the API, emits nothing to observers.
            if (saved) {
                mUserSearchFilters.onNext(filters);
            }
        });
    }

    @Override
    public Observable<ParseSearchFilters> onUserUpdatedSearchFilters() {
        return mUserSearchFilters;
    }
}

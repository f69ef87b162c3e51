package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * A value of type T kept in {@link SharedPreferences} under one key. Subclasses say how the value
 * is read and written.
 */
public abstract class TypedPreference<T> {

    protected final SharedPreferences mPreferences;

    protected final String mKey;

    public TypedPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public abstract T get();

    public abstract void set(T value);

    /**
     * True once a value was stored under the key.
     */
    public boolean isSet() {
        return mPreferences.contains(mKey);
    }

    public void delete() {
        commit(mPreferences.edit().remove(mKey));
    }

    /**
     * Emits the current value, then the value again each time the key changes, until disposed.
     */
    public Observable<T> toObservable() {
        return Observable.create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, changedKey) -> {
                if (mKey.equals(changedKey)) {
                    emitter.onNext(get());
                }
            };
            // The preferences hold the listener weakly; the cancellable keeps it reachable.
            emitter.setCancellable(() -> mPreferences.unregisterOnSharedPreferenceChangeListener(listener));
            mPreferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.onNext(get());
        });
    }

    protected void commit(@NonNull SharedPreferences.Editor editor) {
        editor.apply();
    }
}

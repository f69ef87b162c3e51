/*
 * Dagger component contract for getting the media repository, with a builder that needs a Context.
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import io.wondrous.sns.data.media.TmgMediaRepository;

import javax.inject.Singleton;

@Singleton
public interface MediaDataComponent {

    TmgMediaRepository repository();

    /**
     * Hands back the concrete Dagger builder, so callers need not name the implementing class.
     */
    static Builder builder() {
        return DaggerMediaDataComponent.builder();
    }

    interface Builder {
        MediaDataComponent build();
        Builder context(Context context);
    }
}

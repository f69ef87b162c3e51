package io.wondrous.sns.util;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps an {@link Interceptor}. It allows the wrapped {Interceptor} to be enabled/disabled.
 */
public class ToggleInterceptor implements Interceptor {

    private Interceptor mInterceptor;
    private boolean mIsEnabled;

    public ToggleInterceptor(@NonNull Interceptor interceptor) {
        this(interceptor, true);
    }

    public ToggleInterceptor(@NonNull Interceptor interceptor, boolean isEnabled) {
        mInterceptor = interceptor;
        mIsEnabled = isEnabled;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (mIsEnabled) {
            try {
                return mInterceptor.intercept(chain);
            } catch (OutOfMemoryError oom) {
                // Ignored; falls back to proceeding without the wrapped interceptor.
            }
        }
        // Reached when disabled or after the wrapped interceptor ran out of memory; the request
        // then continues down the chain unchanged.
        return chain.proceed(chain.request());
    }

    /**
     * Applies from the next intercepted call; a call already past the check keeps the state it
     * read.
     */
    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }
}

/*
 * A builder writes string and serializable arguments into one Bundle, and getSerializable reads a
 * value back, treating a missing bundle as empty.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

/** Builds and reads fragment argument bundles. */
public final class BundleArgs {

    private BundleArgs() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public static Serializable getSerializable(@Nullable Bundle bundle, String key) {
        // A null bundle, such as a fragment with no arguments, gives null instead of throwing.
        return bundle == null ? null : bundle.getSerializable(key);
    }

    public static final class Builder {

        private final Bundle mBundle = new Bundle();

        public Builder putString(String key, @Nullable String value) {
            mBundle.putString(key, value);
            return this;
        }

        public Builder putSerializable(String key, @Nullable Serializable value) {
            mBundle.putSerializable(key, value);
            return this;
        }

        /**
         * Returns the same Bundle each time, not a copy, so puts after build() still change it.
         */
        public Bundle build() {
            return mBundle;
        }
    }
}

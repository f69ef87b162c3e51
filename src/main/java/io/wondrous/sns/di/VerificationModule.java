/*
 * Three provider methods, one per verification dependency, each choosing between a possibly null
 * value qualified @FromBuilder and a fallback. Each choice is made on its own, so a host may
 * supply any subset of the three and the others fall back independently.
 */
package io.wondrous.sns.di;

import androidx.annotation.Nullable;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.VerificationRepositoryImpl;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.navigation.VerificationNavigatorImpl;
import com.selvetor.verification.permission.LiveVerificationPermission;
import com.selvetor.verification.permission.VerificationPermission;

/**
 * Bindings of the verification graph: what the builder was given, or the live part's own
 * implementation when the host set none.
 */
abstract class VerificationModule {

    static VerificationNavigator providesNavigator(@FromBuilder @Nullable VerificationNavigator navigator) {
        // A non-null navigator always wins; otherwise each call constructs a new
        // VerificationNavigatorImpl.
        return navigator != null ? navigator : new VerificationNavigatorImpl();
    }

    static VerificationPermission providesPermission(@FromBuilder @Nullable VerificationPermission permission) {
        return permission != null ? permission : new LiveVerificationPermission();
    }

    static VerificationRepository providesRepository(@FromBuilder @Nullable VerificationRepository repository) {
        // Unlike the two other fallbacks, this one comes from
        // VerificationRepositoryImpl.instance() rather than from a constructor.
        return repository != null ? repository : VerificationRepositoryImpl.instance();
    }
}

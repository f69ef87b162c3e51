package com.belranix.android.base;

import javax.inject.Inject;

/**
 * The application's static state as an injectable object, for classes that get it from Dagger.
 */
public class BelranixAppInjectable {

    @Inject
    public BelranixAppInjectable() {
    }

    public boolean isLoggedIn() {
        return BelranixApp.isLoggedIn();
    }
}

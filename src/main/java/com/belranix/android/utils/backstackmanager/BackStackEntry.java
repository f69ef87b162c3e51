package com.belranix.android.utils.backstackmanager;

import android.content.Intent;

/**
 * One screen of BackStackManager's history: the intent that opened it, or a back option naming
 * where back leads. An updatable entry takes a later intent equal to its own in its place.
 */
public class BackStackEntry {

    Intent intent;
    BackOption option;
    boolean updatable = true;

    public BackStackEntry(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}

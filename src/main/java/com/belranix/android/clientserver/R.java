package com.belranix.android.clientserver;

public final class R {
    private R() {
    }
}

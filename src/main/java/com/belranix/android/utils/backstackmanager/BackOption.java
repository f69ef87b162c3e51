package com.belranix.android.utils.backstackmanager;

/**
 * Where back leads, as one of BackStackManager's fixed places, with the data it needs there.
 */
public class BackOption {

    final BackStackManager.BackOptionEnum type;
    final Object data;

    public BackOption(BackStackManager.BackOptionEnum type, Object data) {
        this.type = type;
        this.data = data;
    }
}

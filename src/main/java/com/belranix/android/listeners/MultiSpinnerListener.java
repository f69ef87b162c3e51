/*
 * Callback receiving a multi-choice control's final state as one boolean flag per option.
 */
package com.belranix.android.listeners;

public interface MultiSpinnerListener {
    public void onSelectionComplete(boolean[] selections);
}

/*
 * Callback reporting that the given TextView's size has changed, passing the affected view.
 */
package com.belranix.android.listeners;

import android.widget.TextView;

public interface OnSizeChangedListener {
    public void onSizeChanged(TextView v);
}

/*
 * An Adapter that maps a position in its own list back to the wrapped adapter's position.
 */
package com.belranix.android.adapters.adwrapperadapters;

import android.widget.Adapter;

public interface AdWrapperAdapter extends Adapter {

	public int getOriginalPosition(int positionInWrapper);
}

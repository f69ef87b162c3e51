package io.wondrous.sns.ui.adapters;

import android.view.View;

/**
 * Receives clicks on the items of a list; T is the kind of item data the adapter shows.
 */
public interface IAdapterCallback<T> {

    void onItemClicked(View view);
}

/*
 * Wraps an ArrayAdapter for async lists. It exposes the adapter's add, remove and lookup
 * operations by item or position, change notification, and the adapter itself.
 */
package com.belranix.android.activityfeatures.asynclist;

import android.widget.ArrayAdapter;

public interface AsyncListAdapterWrapper<T> {

	public int getPosition(T item);

	public void add(T item);

	public void add(T item, int position);

	public void remove(T item);

	public void clear();

	public int getCount();

	public T getItem(int position);

	public void notifyDataSetChanged();

	public ArrayAdapter<T> getAdapter();

	public void setNotifyOnChange(boolean positionOnChange);
}

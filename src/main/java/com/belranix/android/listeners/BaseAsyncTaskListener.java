/*
 * Callback pair around a list-producing task: a preparation step, then delivery of the resulting
 * list.
 */
package com.belranix.android.listeners;

import java.util.List;

public interface BaseAsyncTaskListener<ListItemType> {
    void onPreExecute();
    void onPostExecute(List<ListItemType> list);
}

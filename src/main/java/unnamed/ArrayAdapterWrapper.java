/*
 * Adapts an Android ArrayAdapter to the AdapterWrapper interface by forwarding each call to the
 * wrapped adapter. Only notifyDataSetChanged does more: it writes a verbose log entry first.
 */
package unnamed;

import android.widget.ArrayAdapter;

// wraps standard ArrayAdapter behind the adapter interface
public class ArrayAdapterWrapper implements AdapterWrapper {

    private ArrayAdapter adapter;

    public ArrayAdapterWrapper(ArrayAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public ArrayAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void add(Object object) {
        adapter.add(object);
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        // With false, ArrayAdapter's add, insert, remove and clear stop refreshing attached views
        // until notifyDataSetChanged is called.
        adapter.setNotifyOnChange(notifyOnChange);
    }

    @Override
    public void notifyDataSetChanged() {
        AppLog.logVerbose("appadapter", "notifydatasetchanged");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    @Override
    public int getPosition(Object object) {
        return adapter.getPosition(object);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public void remove(Object object) {
        adapter.remove(object);
    }

    @Override
    public void add(Object object, int index) {
        // The index-taking add maps to ArrayAdapter.insert, so later items shift up one position.
        adapter.insert(object, index);
    }
}

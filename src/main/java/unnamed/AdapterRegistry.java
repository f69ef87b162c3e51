/*
 * Keeps the order of the child adapters in one list and the hidden ones in a second list, so
 * disabling an adapter never changes its place. getEnabledAdapters filters the first list by the
 * second on each call, and only setAdapterEnabled tells the owner to redraw.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The child adapters of a ConcatAdapter2, in order, each enabled (shown) or not. Enabling or
 * disabling one redraws the merged list.
 */
public class AdapterRegistry {

    private final RecyclerView.Adapter owner;
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    private final List<RecyclerView.Adapter> disabled = new ArrayList<>();

    public AdapterRegistry(RecyclerView.Adapter owner) {
        this.owner = owner;
    }

    public void add(RecyclerView.Adapter adapter) {
        adapters.add(adapter);
    }

    public void addAt(int index, RecyclerView.Adapter adapter) {
        // The index is clamped to 0..size: with three adapters, addAt(10, a) appends and addAt(-1,
        // a) inserts at the front.
        adapters.add(Math.max(0, Math.min(index, adapters.size())), adapter);
    }

    public List<RecyclerView.Adapter> getAllAdapters() {
        // A copy, so callers cannot reorder the registry through it.
        return new ArrayList<>(adapters);
    }

    public List<RecyclerView.Adapter> getEnabledAdapters() {
        List<RecyclerView.Adapter> enabled = new ArrayList<>(adapters.size());
        for (RecyclerView.Adapter adapter : adapters) {
            if (!disabled.contains(adapter)) {
                enabled.add(adapter);
            }
        }
        return enabled;
    }

    public int getAdapterCount() {
        return adapters.size();
    }

    public void setAdapterEnabled(RecyclerView.Adapter adapter, boolean enabled) {
        // Enabling counts as a change only if the adapter was in the disabled list, and disabling
        // only if it was not already there, so repeating a call causes no redraw.
        boolean changed = enabled ? disabled.remove(adapter) : !disabled.contains(adapter) && disabled.add(adapter);
        if (changed) {
            owner.notifyDataSetChanged();
        }
    }

    /** Enables or disables the view's adapter (the one that shows that view). */
    public void setViewEnabled(View view, boolean enabled) {
        for (RecyclerView.Adapter adapter : adapters) {
            // Every adapter that matches the view is switched, and each switch may notify the
            // owner on its own.
            if (ViewHolderAdapter.hasView(adapter, view)) {
                setAdapterEnabled(adapter, enabled);
            }
        }
    }
}

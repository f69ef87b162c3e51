package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter of one item: a view of the given layout (to merge in front of or after other
 * adapters), which takes the whole width of a grid.
 */
public class SingleLayoutAdapter extends RecyclerView.Adapter<SingleLayoutAdapter.ViewHolder> implements SpanSizeProvider {

    @LayoutRes
    private final int layout;
    private int spanCount = 1;

    public SingleLayoutAdapter(@LayoutRes int layout) {
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return layout;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        spanCount = RecyclerViewUtils.getSpanCount(recyclerView);
    }

    /** The whole row of a grid. */
    @Override
    public int getSpanSize(int position) {
        return spanCount;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

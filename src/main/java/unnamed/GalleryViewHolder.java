/*
 * Recycler view holder whose item view is a bare frame layout built in code. The create method
 * sizes the frame to fill its parent and gives it a freshly generated view id, and getLayout hands
 * it back typed.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    private GalleryViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    static GalleryViewHolder create(ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(ViewCompat.generateViewId());
        // Saving is turned off, so this frame's view state is not stored or restored.
        frameLayout.setSaveEnabled(false);
        return new GalleryViewHolder(frameLayout);
    }

    FrameLayout getLayout() {
        return (FrameLayout) this.itemView;
    }
}

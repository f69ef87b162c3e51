/*
 * RecyclerView adapter whose only item is one fixed View, placed in a new FrameLayout each time a
 * holder is created. When it is attached to a RecyclerView, it records that list's orientation and
 * span size and installs an item animator that skips add and remove animations for the wrapper.
 * The orientation then picks the wrapper's layout params, and getSpanSize reports the recorded
 * span for every position. hasView lets callers find which adapter hosts a given view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAdapter
    extends RecyclerView.Adapter
    implements SpanSizeProvider {

  private final int mViewType;
  private final View mView;
  /**
   * -1 means not attached, which makes the wrapper wrap content in both directions.
   */
  private int mOrientation = -1;
  /**
   * Keeps the last recorded value after detach; only the orientation is reset.
   */
  private int mSpanSize = 1;

  public ViewHolderAdapter(View view, int viewType) {
    mView = view;
    mViewType = viewType;
  }

  public boolean has(View view) {
    return mView == view;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Detach View from previous parent if needed
    ViewVisibility.removeFromParent(mView);

    final FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
    frameLayout.setLayoutParams(createLayoutParams(mOrientation));
    // Would throw if mView still had a parent, which is why it is removed above.
    frameLayout.addView(mView);
    return new ContainerViewHolder(frameLayout);
  }

  public static boolean hasView(RecyclerView.Adapter adapter, View view) {
    return adapter instanceof ViewHolderAdapter && ((ViewHolderAdapter) adapter).has(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Nothing to bind
  }

  @Override
  public final int getItemCount() {
    // This adapter always holds exactly one item
    return 1;
  }

  @Override
  public int getItemViewType(int position) {
    return mViewType;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Recorded here so that holders created while attached size the wrapper along the list's
    // scroll direction.
    mOrientation = RecyclerViewUtils.getOrientation(recyclerView);
    // Skip add/remove animations of the container view holder
    recyclerView.setItemAnimator(new NoAnimationItemAnimator());
    mSpanSize = RecyclerViewUtils.getSpanSize(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    mOrientation = -1;
  }

  @Override
  public int getSpanSize(int position) {
    return mSpanSize;
  }

  private static ViewGroup.LayoutParams createLayoutParams(int orientation) {
    final ViewGroup.LayoutParams layoutParams;
    if (orientation == RecyclerView.HORIZONTAL) {
      // Horizontal list: the wrapper wraps along the scroll axis and fills the height.
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    } else if (orientation == RecyclerView.VERTICAL) {
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    return layoutParams;
  }


  private static class NoAnimationItemAnimator extends DefaultItemAnimator {
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
      // Don't animate the container view holder
      if (holder instanceof ContainerViewHolder) {
        dispatchAddFinished(holder);
        // Marks the add finished at once; returning false tells RecyclerView that no pending
        // animation needs running for this holder.
        return false;
      }

      return super.animateAdd(holder);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
      // Don't animate the container view holder
      if (holder instanceof ContainerViewHolder) {
        dispatchRemoveFinished(holder);
        return false;
      }

      return super.animateRemove(holder);
    }
  }

  /**
   * Marker type that lets NoAnimationItemAnimator tell this adapter's wrapper from other holders.
   */
  public static class ContainerViewHolder extends RecyclerView.ViewHolder {

    public ContainerViewHolder(View itemView) {
      super(itemView);
    }
  }
}

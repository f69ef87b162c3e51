/*
 * Feeds fixed-size square gallery tiles from two sources: recent media first, then photos. Each
 * adapter position maps onto one source and a local index. Each tile's holder owns fade and scale
 * animators. Tapping a tile dims and enlarges it and reveals a send button, and selectedHolder
 * keeps at most one tile selected. Scrolling clears the selection, and the send button passes its
 * tile's item to the listener, as a URL when present or as raw data otherwise.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belranix.android.chatinput.R;

import java.util.ArrayList;
import java.util.List;

public class QuickGalleryAdapter extends ArrayAdapter<GalleryItem>
    implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

  /**
   * Stays -1 unless the send button dimension exceeds half the tile size, and createItemView
   * scales the button only when it differs from -1.
   */
  private float sendScale = -1;
  private GalleryListener listener;
  /**
   * Reads the item from the send button's tag, which getView sets. setListener must have been
   * called before any send button becomes clickable.
   */
  private View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      GalleryItem item = (GalleryItem) view.getTag();
      if (item.hasUrl()) {
        listener.onSendUrl(item.getUrl());
      } else {
        listener.onSendItem(item.getData());
      }
    }
  };

  /**
   * Per-tile state, stored as the item view's tag. selected records which of the two visual states
   * the animators were last sent toward.
   */
  private class ViewHolder {

    ImageView image;
    ViewGroup sendHolder;
    View sendButton;
    boolean selected;
    ObjectAnimator imageAlpha;
    ObjectAnimator holderAlpha;
    public GalleryItem item;
    ObjectAnimator[] scaleAnimators = new ObjectAnimator[2];

    /**
     * Each animator is cancelled and restarted from the view's current value, so toggling
     * mid-animation reverses smoothly instead of jumping. Deselecting restores full opacity, hides
     * the send holder and scales back to 1. Selecting dims the image to 0.4, shows the holder and
     * scales to 1.1. The send button is clickable only while selected, and the method returns the
     * new state.
     */
    public boolean toggleSelected() {
      if (selected) {
        // hide send
        selected = false;
        imageAlpha.cancel();
        imageAlpha.setFloatValues(image.getAlpha(), 1f);
        imageAlpha.start();

        holderAlpha.cancel();
        holderAlpha.setFloatValues(sendHolder.getAlpha(), 0f);
        holderAlpha.start();

        // Both scale animators start from scaleX, which works because this code moves X and Y
        // scale together.
        for (ObjectAnimator scaleAnimator : scaleAnimators) {
          scaleAnimator.cancel();
          scaleAnimator.setFloatValues(image.getScaleX(), 1.0f);
          scaleAnimator.start();
        }

        sendButton.setOnClickListener(null);
        sendButton.setClickable(false);
      } else {
        // open send
        selected = true;
        imageAlpha.cancel();
        imageAlpha.setFloatValues(image.getAlpha(), 0.4f);
        imageAlpha.start();

        holderAlpha.cancel();
        holderAlpha.setFloatValues(sendHolder.getAlpha(), 1f);
        holderAlpha.start();

        for (ObjectAnimator scaleAnimator : scaleAnimators) {
          scaleAnimator.cancel();
          scaleAnimator.setFloatValues(image.getScaleX(), 1.1f);
          scaleAnimator.start();
        }

        sendButton.setOnClickListener(itemClickListener);
        sendButton.setClickable(true);
      }
      return selected;
    }
  }

  /**
   * Side length in pixels of each square tile, its image and its send holder.
   */
  private final int itemSize;

  public QuickGalleryAdapter(Context context, int itemSize) {
    // getView builds its own views and getCount and getItem read the sources, so the resource id
    // and the adapter's own list go unused.
    super(context, -1);
    this.itemSize = itemSize;
    // Must run after itemSize is assigned, because it caps the send button at half of it.
    computeSendScale(context);
    photoSource = new PhotoGallerySource(context, itemSize, itemSize);
    recentSource = new RecentMediaSource(context);
  }

  /**
   * Example: itemSize 100 gives a cap of 50 (integer division), so a 64 px button gets scale 50/64
   * ≈ 0.78. A 40 px button leaves sendScale at -1 and keeps its natural size.
   */
  private void computeSendScale(Context context) {
    Resources resources = context.getResources();
    int sendSize = resources.getDimensionPixelSize(R.dimen.quick_gallery_send_size);
    int maxSendSize = itemSize / 2;
    if (sendSize > maxSendSize) {
      sendScale = maxSendSize / (float) sendSize;
    }
  }

  protected PhotoGallerySource photoSource;
  protected RecentMediaSource recentSource;

  /**
   * Must agree with gallerySourceFor. With 3 recent items, position 1 stays 1 in the recent
   * source, and position 5 becomes photo index 2.
   */
  private int toSourceIndex(int index) {
    if (index < recentSource.getCount()) {
      // first is recent source
      return index;
    } else {
      return index - recentSource.getCount();
    }
  }

  /**
   * Casts the context to Activity to reach its inflater, so the adapter needs an Activity context.
   * The animators start with 0-to-0 values that toggleSelected replaces before every start, and
   * all run for 150 ms.
   */
  public FrameLayout createItemView() {
    LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
    FrameLayout itemView = (FrameLayout) inflater.inflate(R.layout.quick_gallery_item, null);
    itemView.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
    ViewHolder holder = new ViewHolder();
    //find the image view
    ImageView image = (ImageView) itemView.findViewById(R.id.quick_gallery_item_image_view);
    image.setAdjustViewBounds(false);
    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize);
    image.setLayoutParams(lp);
    holder.image = image;
    // find the send holder
    ViewGroup sendHolder = (ViewGroup) itemView.findViewById(R.id.quick_gallery_item_send_holder);
    sendHolder.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
    holder.sendHolder = sendHolder;
    // find the send button
    View sendButton = holder.sendHolder.findViewById(R.id.quick_gallery_item_send_button);
    sendButton.setClickable(false);
    if (sendScale != -1) {
      sendButton.setScaleX(sendScale);
      sendButton.setScaleY(sendScale);
    }

    holder.sendButton = sendButton;
    // load animations
    holder.imageAlpha = ObjectAnimator.ofFloat(holder.image, "alpha",
        new float[] {0, 0});
    holder.imageAlpha.setDuration(150);
    holder.imageAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
    holder.holderAlpha = ObjectAnimator.ofFloat(holder.sendHolder, "alpha", new float[] {0, 0});
    holder.holderAlpha.setDuration(150);
    holder.holderAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
    holder.scaleAnimators[0] = ObjectAnimator.ofFloat(holder.image, "scaleX", 0, 0);
    holder.scaleAnimators[0].setDuration(150);
    holder.scaleAnimators[0].setInterpolator(new AccelerateDecelerateInterpolator());
    holder.scaleAnimators[1] = ObjectAnimator.ofFloat(holder.image, "scaleY", 0, 0);
    holder.scaleAnimators[1].setDuration(150);
    holder.scaleAnimators[1].setInterpolator(new AccelerateDecelerateInterpolator());

    itemView.setTag(holder);
    return itemView;
  }

  public void removeItem(String path) {
    recentSource.remove(path);
    photoSource.remove(path);
    notifyDataSetChanged();
  }

  /**
   * Same order as adapter positions: recent items first, then photos.
   */
  public List getAllItems() {
    List allItems = new ArrayList();
    allItems.addAll(recentSource.getItems());
    allItems.addAll(photoSource.getItems());
    return allItems;
  }

  @Override
  public int getCount() {
    return photoSource.getCount() + recentSource.getCount();
  }

  @Override
  public View getView(int position, View recycled, ViewGroup container) {
    FrameLayout view = (FrameLayout) recycled;
    ImageView requestedImageView;
    ViewHolder selectionHolder;

    if (view == null) {
      view = createItemView();
      selectionHolder = ((ViewHolder) view.getTag());
      requestedImageView = selectionHolder.image;
    } else {
      requestedImageView = ((ViewHolder) view.getTag()).image;
      selectionHolder = ((ViewHolder) view.getTag());
    }

    // A recycled view may still show its previous item's selected look, so every bound tile is
    // reset to unselected without animation. Dropping a matching selectedHolder stops
    // clearSelection from later toggling a tile that now shows another item.
    selectionHolder.sendHolder.setAlpha(0f);
    selectionHolder.sendButton.setOnClickListener(null);
    selectionHolder.sendButton.setClickable(false);
    selectionHolder.image.setAlpha(1f);
    selectionHolder.image.setScaleX(1f);
    selectionHolder.image.setScaleY(1f);
    selectionHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    selectionHolder.selected = false;
    if (selectedHolder == selectionHolder) {
      selectedHolder = null;
    }
    // The send button's tag is what itemClickListener reads when sending.
    selectionHolder.item = getItem(position);
    selectionHolder.sendButton.setTag(selectionHolder.item);

    // The owning source loads the picture into the tile's ImageView using its own local index.
    gallerySourceFor(position).getView(toSourceIndex(position), requestedImageView, container);
    return view;
  }

  // Get Source for index
  private GallerySource gallerySourceFor(int index) {
    // Recent items take positions 0 to the recent count minus one, and all later positions belong
    // to photos.
    if (index  < recentSource.getCount()) {
      return recentSource;
    } else {
      return photoSource;
    }
  }

  @Override
  public GalleryItem getItem(int position) {
    return gallerySourceFor(position).getItem(toSourceIndex(position));
  }

  /**
   * The one holder currently shown as selected, or null.
   */
  ViewHolder selectedHolder;

  /**
   * Toggles the tapped tile first, then toggles off any other selected tile. Tapping the selected
   * tile deselects it, and tapping another tile moves the selection. selectedHolder ends as the
   * tapped holder only if that tile is now selected.
   */
  public void selectItem(View view) {
    ViewHolder viewHolder = ((ViewHolder) view.getTag());
    boolean itemSelected = viewHolder.toggleSelected();
    if (selectedHolder != null && selectedHolder != viewHolder) {
      selectedHolder.toggleSelected();
    }
    selectedHolder = null;
    if (itemSelected) {
      selectedHolder = viewHolder;
    }
  }

  public void clearSelection() {
    if (selectedHolder != null) {
      selectedHolder.toggleSelected();
      selectedHolder = null;
    }
  }

  /**
   * The tile view's tag must be a ViewHolder, as createItemView sets it.
   */
  @Override public void onClick(View view) {
    selectItem(view);
  }

  /**
   * Only passes the filter to both sources, and no refresh is triggered here.
   */
  public void applyFilter(GalleryFilter filter) {
    recentSource.setFilter(filter);
    photoSource.setFilter(filter);
  }

  /**
   * Replaces all photos and refreshes. Photo positions start after however many recent items
   * exist.
   */
  public void setPhotos(List items) {
    this.photoSource.clear();
    this.photoSource.addAll(items);
    notifyDataSetChanged();
  }

  public void setListener(GalleryListener listener) {
    this.listener = listener;
  }

  /**
   * Replaces all recent items. Since they come first, this shifts the position of every photo.
   */
  public void setRecentItems(List recent) {
    this.recentSource.clear();
    this.recentSource.addAll(recent);
    notifyDataSetChanged();
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    selectItem(view);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Any scroll callback drops the selection, so the send button does not stay open on a moving
    // or recycled tile.
    clearSelection();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }
}

/*
 * Shows the user's profile pictures as a horizontal strip on the edit-profile screen and routes
 * taps on it. updatePictures stores the list on the current user, rebuilds the adapter's items and
 * notifies the activity, which is also the refresh listener. The items are an add button, then up
 * to ten photos, then empty placeholders filling the first three slots, then a more button when
 * there are at least two photos. A photo tap opens the gallery at that picture, and the more
 * button opens EditProfilePictures under request 5951. Add and empty slots start a primary capture
 * through the shared PictureUploadCoordinator, whose results this class forwards.
 */
package com.belranix.android.activities.editprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belranix.android.R;
import com.belranix.android.activities.PictureGalleryForProfile;
import com.belranix.android.connector.Picture;
import com.belranix.android.services.UserService;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryFilter;
import unnamed.GalleryFilterBuilder;

public class ProfilePictureSliderController implements View.OnClickListener {

    /**
     * Typed as ProfileEditActivity because it serves both as the refresh listener and as the
     * starter of activities for result.
     */
    private final ProfileEditActivity activity;
    private SliderRefreshListener refreshListener;
    private final RecyclerView recyclerView;
    private final SliderAdapter adapter;
    private PictureUploadCoordinator coordinator;
    public static boolean pictureUploadStarted;


    interface SliderRefreshListener {
        void onProfilePictureSliderRefreshComplete(List<Picture> pictures);
    }

    /**
     * The activity's layout must already contain edit_info_photos, because the view is looked up
     * and configured right away.
     */
    public ProfilePictureSliderController(ProfileEditActivity activity, PictureUploadCoordinator coordinator) {
        this.activity = activity;
        refreshListener = activity;
        adapter = new SliderAdapter(this);

        recyclerView = activity.findViewById(R.id.edit_info_photos);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(activity));
        recyclerView.setAdapter(adapter);

        this.coordinator = coordinator;
    }

    public void launchProfileCapture() {
        coordinator.launchProfileCapture();
    }

    /**
     * Returns the coordinator's answer, which is true for requests 9723 and 5951 and false
     * otherwise.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, final Intent data) {
        return coordinator.handleActivityResult(requestCode, resultCode, data);
    }

    public void handlePermissionResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        coordinator.handlePermissionResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * pictures may be null: the user's stored list is then left as it is, the strip shows the add
     * button and three empty slots, and the listener receives null.
     */
    @SuppressWarnings("unchecked")
    public void updatePictures(List pictures) {
        if (pictures != null) {
            UserService.getCurrentUser().updateProfilePictures(pictures);
        }

        adapter.setPictures(pictures);
        adapter.notifyDataSetChanged();
        refreshListener.onProfilePictureSliderRefreshComplete(pictures);
    }

    @Override
    public void onClick(View v) {
        // A view that is no longer bound reports NO_POSITION, and such taps are ignored.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION)
            return;

        SliderItem item = adapter.findItem(position);
        if (item instanceof PhotoItem) {
            Intent intent = new Intent(activity, PictureGalleryForProfile.class);
            intent.putExtra("IS_FROM_PROFILE", true);
            intent.putExtra("userId", UserService.getUserId());
            intent.putExtra("DOWNLOAD_PICTURES", true);
            // The add button takes position 0, so subtracting one gives the picture index; for
            // example, a tap at position 3 opens picture 2.
            intent.putExtra("current", position - 1);
            // Passes the full stored list rather than only the ten items shown, so the gallery can
            // page through every picture.
            intent.putParcelableArrayListExtra("pictures", adapter.getPictures());
            intent.putExtra("enableDelete", true);
            activity.startActivity(intent);
        }else if(item instanceof MoreItem){
            Intent intent = EditProfilePictures.createIntent(activity);
            activity.startBelranixActivityForResult(intent, 5951);
        }
        else {
            // Both add and empty items land here and start a primary profile capture.
            launchProfileCapture();
        }
    }

    private static class SliderViewHolder extends RecyclerView.ViewHolder {
        public SliderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SliderAdapter extends RecyclerView.Adapter<SliderViewHolder> {

        /**
         * Every inflated view shares the controller as its click listener, and the controller
         * works out the item kind from the adapter position.
         */
        private final View.OnClickListener clickListener;
        private final GalleryFilter imageLoader = new GalleryFilterBuilder().build(false);
        private ArrayList<SliderItem> items = new ArrayList<>();
        private ArrayList<Picture> pictures = new ArrayList<>();

        public SliderAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * position indexes items directly, so an out-of-range value throws from ArrayList.get.
         */
        private SliderItem findItem(int position) {
            return items.get(position);
        }

        /**
         * Rebuilds the items from scratch. 0 pictures or null gives [Add, Empty, Empty, Empty]. 1
         * gives [Add, Photo, Empty, Empty]. 5 gives [Add, Photo×5, More]. 12 gives [Add, Photo×10,
         * More].
         */
        public void setPictures(List pictures) {
            items.clear();
            items.add(new AddItem());

            this.pictures.clear();
            if (pictures != null) {
                this.pictures.addAll(pictures);
            }

            // Photos fill indices while pictures remain. After that, empty items fill indices
            // below 3, and the loop stops at the first index that has neither.
            for (int i = 0; i < 10; i++)
                if (pictures != null && pictures.size() > i) {
                    items.add(new PhotoItem((Picture) pictures.get(i)));
                } else if (i < 3) {
                    items.add(new EmptyItem());
                } else {
                    break;
                }

            // more button
            if (pictures != null && pictures.size() > 1) {
                items.add(new MoreItem());
            }
        }

        public ArrayList getPictures() {
            return pictures;
        }

        /**
         * Type numbers are 1 for add, 2 for more, 3 for empty and 0 for photo. onCreateViewHolder
         * switches on the same numbers, so both places must change together.
         */
        @Override
        public int getItemViewType(int position) {
            SliderItem item = findItem(position);

            if (item instanceof AddItem) {
                return 1;
            } else if (item instanceof MoreItem) {
                return 2;
            } else if (item instanceof EmptyItem) {
                return 3;
            }

            return 0;
        }

        @Override
        public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case 1:
                    View emptySpot = inflater.inflate(R.layout.picture_slider_add, parent, false);
                    emptySpot.setOnClickListener(clickListener);
                    return new SliderViewHolder(emptySpot);
                case 2:
                    View moreSpot = inflater.inflate(R.layout.picture_slider_more, parent, false);
                    moreSpot.setOnClickListener(clickListener);
                    return new SliderViewHolder(moreSpot);
                case 3:
                    View extraEmptySpot = inflater.inflate(R.layout.picture_slider_empty, parent, false);
                    extraEmptySpot.setOnClickListener(clickListener);
                    return new SliderViewHolder(extraEmptySpot);
                case 0:
                    View photoItem = inflater.inflate(R.layout.picture_slider_photo, parent, false);
                    photoItem.setOnClickListener(clickListener);
                    return new PhotoItem.PhotoViewHolder(photoItem);
            }

            // Reached only for a type outside 0–3, which getItemViewType never returns.
            return null;
        }

        /**
         * Only photo holders receive data; the other layouts are static.
         */
        public void bindHolder(SliderViewHolder holder, int position) {
            if (holder instanceof PhotoItem.PhotoViewHolder)
                ((PhotoItem.PhotoViewHolder) holder).bind(imageLoader, findItem(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(SliderViewHolder holder, int position) {
            bindHolder(holder, position);
        }
    }

    private class AddItem extends SliderItem {

    }

    private class EmptyItem extends SliderItem {

    }

    private class MoreItem extends SliderItem {

    }

    private static class PhotoItem extends SliderItem {
        Picture picture;

        public PhotoItem(Picture picture) {
            this.picture = picture;
        }

        private static class PhotoViewHolder extends SliderViewHolder {

            ImageView photoView;

            public PhotoViewHolder(View view) {
                super(view);
                photoView = (ImageView) view.findViewById(R.id.profilePhoto);
            }

            public void bind(GalleryFilter imageLoader, SliderItem item) {
                if (item instanceof PhotoItem) {
                    // The image loaded is the stored URL with the fixed "_tn320.jpg" suffix
                    // appended.
                    String fullUrl = ((PhotoItem) item).picture.getImageUrl() + "_tn320.jpg";
                    imageLoader.load(photoView, fullUrl);
                }
            }
        }
    }

    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(Context context) {
            // Converts 8dp to pixels for the current display; for example, a density of 2.0 gives
            // 16 px.
            spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the first item gets left spacing, while every item gets right, top and bottom
            // spacing, so neighbours are separated by one spacing rather than two.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }

    /**
     * Common base type for the strip items; only PhotoItem carries data.
     */
    private static class SliderItem {

    }
}

/*
 * ViewPager adapter for profile photos. In infinite mode with two or more photos, it adds one
 * extra page at each end: page 0 shows the last photo, the final page shows the first, and the
 * real photos sit at pages 1 to n. In non-infinite mode, or with fewer than two photos, pages map
 * one to one onto the list. updatePhotoUrls replaces the list and refreshes the pager.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.ProfilePhoto;

import java.util.ArrayList;
import java.util.List;

import sns.core.R;

public class PhotosAdapter extends PagerAdapter {

    /**
     * One extra page sits before the real photos and one after.
     */
    private static final int BUFFER_VIEW_COUNT = 2;

    private final SnsImageLoader mImageLoader;
    private final boolean mIsInfinite;
    private List<ProfilePhoto> mPhotoUrls = new ArrayList<>();

    public PhotosAdapter(@NonNull SnsImageLoader imageLoader) {
        this(imageLoader, true);
    }

    public PhotosAdapter(@NonNull SnsImageLoader imageLoader, boolean isInfinite) {
        mImageLoader = imageLoader;
        mIsInfinite = isInfinite;
    }

    @Nullable
    private String getCurrentImageUrl(int position) {
        if (!mIsInfinite) {
            // Non-infinite mode uses the pager position directly as the list index.
            return mPhotoUrls.get(position).getLarge();
        }

        if (hasBufferViews()) {
            // Example with 3 photos and 5 pages: page 0 maps to index 2, page 4 is greater than 5
            // minus 2 and maps to index 0, and pages 1 to 3 map to indexes 0 to 2.
            if (position == 0) {
                position = mPhotoUrls.size() - 1;
            } else if (position > getCount() - BUFFER_VIEW_COUNT) {
                position = 0;
            } else {
                position = position - 1;
            }
        }

        return mPhotoUrls.get(position).getLarge();
    }

    private View getPage(LayoutInflater inflater, ViewGroup container, int position) {
        final View newPage = (FrameLayout) inflater.inflate(R.layout.sns_user_photo_item, container, false);
        final ImageView imageView = newPage.findViewById(R.id.sns_user_photo);
        mImageLoader.loadImage(getCurrentImageUrl(position), imageView);
        return newPage;
    }

    private boolean hasBufferViews() {
        // With 0 or 1 photo there are no extra pages and the page count equals the list size.
        return mPhotoUrls.size() >= BUFFER_VIEW_COUNT;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (!mIsInfinite) {
            return mPhotoUrls.size();
        }
        // For example, 3 photos give 5 pages, while 1 photo gives 1 page.
        return hasBufferViews() ? mPhotoUrls.size() + BUFFER_VIEW_COUNT : mPhotoUrls.size();
    }

    @Nullable
    public ProfilePhoto getPhoto(int currentItem) {
        // Indexes the photo list directly, without the extra-page shift used in
        // getCurrentImageUrl; an index out of range returns null.
        return currentItem >= 0 && currentItem < mPhotoUrls.size() ? mPhotoUrls.get(currentItem) : null;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself serves as the key object returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final View newPage = getPage(inflater, container, position);
        container.addView(newPage);
        return newPage;
    }

    public void updatePhotoUrls(@NonNull List<ProfilePhoto> photoUrls) {
        mPhotoUrls.clear();
        mPhotoUrls.addAll(photoUrls);
        notifyDataSetChanged();
    }
}

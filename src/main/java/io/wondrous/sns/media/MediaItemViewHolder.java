/*
 * Holds one media grid cell. The constructor takes a view model of its own and observes its
 * thumbnail result. bind only pushes the new Media into that view model, which loads the bitmap
 * that ends up in the ImageView.
 */
package io.wondrous.sns.media;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Media;

class MediaItemViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mThumbnail;
    private final MediaItemViewModel mViewModel;

    MediaItemViewHolder(LifecycleOwner lifecycleOwner, ViewModelProvider viewModelProvider, View v) {
        super(v);

        mThumbnail = v.findViewById(R.id.snsThumbnail);

        // A string key gives each holder its own instance. get(Class) alone would hand every
        // holder the same one.
        mViewModel = viewModelProvider.get(this.toString(), MediaItemViewModel.class);
        mViewModel.thumbnail.observe(lifecycleOwner, (result) -> {
            if (result.isSuccess()) {
                mThumbnail.setImageBitmap(result.data);
            } else {
                // Any failed load shows the missing-asset drawable in place of a thumbnail.
                mThumbnail.setImageResource(R.drawable.missing_asset);
            }
        });
    }

    void bind(Media media) {
        mViewModel.media.setValue(media);
    }
}

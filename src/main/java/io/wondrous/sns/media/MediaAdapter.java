package io.wondrous.sns.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.j;
import androidx.lifecycle.x;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Media;

import unnamed.di;

/**
 * Every view holder gets the same lifecycle owner and view model provider, so each item can keep
 * its own view model.
 */
public class MediaAdapter extends di<Media, MediaItemViewHolder> {
    private final j mLifecycleOwner;
    private final x mViewModelProvider;

    MediaAdapter(j lifecycleOwner, x viewModelProvider) {
        super(new MediaDiffCallback());

        mLifecycleOwner = lifecycleOwner;
        mViewModelProvider = viewModelProvider;
    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent
        // only supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_media_item, parent, false);
        return new MediaItemViewHolder(mLifecycleOwner, mViewModelProvider, view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}

/*
 * Shows a paged list of Media in a RecyclerView, using MediaDiffCallback to diff successive lists.
 * Each row inflates the media item layout. Each holder gets the shared lifecycle owner and
 * ViewModelProvider, so it can fetch its own item view model and observe that model's thumbnail.
 */
package io.wondrous.sns.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Media;

import androidx.paging.PagedListAdapter;

public class MediaAdapter extends PagedListAdapter<Media, MediaItemViewHolder> {
    private final LifecycleOwner mLifecycleOwner;
    private final ViewModelProvider mViewModelProvider;

    MediaAdapter(LifecycleOwner lifecycleOwner, ViewModelProvider viewModelProvider) {
        super(new MediaDiffCallback());

        mLifecycleOwner = lifecycleOwner;
        mViewModelProvider = viewModelProvider;
    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_media_item, parent, false);
        return new MediaItemViewHolder(mLifecycleOwner, mViewModelProvider, view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
        // getItem can return null for a placeholder slot. The holder passes null on, and the item
        // view model then serves a thumbnail source that never emits.
        holder.bind(getItem(position));
    }
}

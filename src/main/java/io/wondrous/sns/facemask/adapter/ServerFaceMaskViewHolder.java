/*
 * Binds a server face mask to its row: bind loads the sticker thumbnail and derives the progress
 * visibility and thumbnail opacity from the download status. A click listener set once in the
 * constructor forwards the currently bound mask.
 */
package io.wondrous.sns.facemask.adapter;

import android.view.View;
import android.widget.ImageView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.facemask.model.ServerFaceMask;

/**
 * A face mask from the server: its thumbnail, dimmed until downloaded, with a progress while the
 * download is pending.
 */
class ServerFaceMaskViewHolder extends BaseFaceMaskViewHolder<ServerFaceMask> {

    private final SnsImageLoader mImageLoader;
    private final ImageView mThumb;
    private final View mProgress;

    ServerFaceMaskViewHolder(View v, SnsImageLoader imageLoader, OnFaceMaskClickListener listener) {
        super(v);
        mImageLoader = imageLoader;
        mThumb = v.findViewById(R.id.sns_face_mask_thumb);
        mProgress = v.findViewById(R.id.sns_face_mask_download_progress);
        // The item is read at click time, so the listener stays correct across rebinds; a null
        // item drops the tap.
        v.setOnClickListener(view -> {
            ServerFaceMask item = getItem();
            if (item != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public void bind(ServerFaceMask item, int position) {
        super.bind(item, position);
        mImageLoader.loadImage(item.getFaceMaskSticker().getThumbUrl(), mThumb);
        ServerFaceMask.DownloadStatus status = item.getDownloadStatus();
        // The progress shows only while PENDING; otherwise GONE, so it takes no space.
        mProgress.setVisibility(status == ServerFaceMask.DownloadStatus.PENDING ? View.VISIBLE : View.GONE);
        // AVAILABLE and PENDING both draw at 0.5 opacity; only COMPLETE draws at full opacity (1).
        mThumb.setAlpha(status == ServerFaceMask.DownloadStatus.COMPLETE ? 1f : 0.5f);
        itemView.setSelected(item.isSelected());
    }
}

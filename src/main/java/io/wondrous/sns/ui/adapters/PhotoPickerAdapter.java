/*
 * Shows a grid of device photos from a Cursor whose column 1 holds a file path. Each cell loads
 * that file through the image loader, and tapping a cell sends the path to the listener as a file
 * Uri. onDestroy releases the listener and loader references.
 */
package io.wondrous.sns.ui.adapters;

import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.adapter.CursorRecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;

import java.io.File;

import sns.core.R;

import unnamed.StringUtils3;

public class PhotoPickerAdapter extends CursorRecyclerAdapter {

    private SnsImageLoader mImageLoader;
    private PhotoPickerListener mListener;

    public PhotoPickerAdapter(@NonNull SnsImageLoader imageLoader, @NonNull PhotoPickerListener listener) {
        mImageLoader = imageLoader;
        mListener = listener;
    }

    public void onDestroy() {
        mListener = null;
        mImageLoader = null;
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        onBindViewHolderCursor((PhotoHolder) viewHolder, cursor);
    }

    public void onBindViewHolderCursor(PhotoHolder holder, Cursor cursor) {
        final String url = "file://" + cursor.getString(1);
        mImageLoader.loadImage(url, holder.iv, SnsImageLoader.Options.DEFAULT);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_square_photo_item, parent, false);
        PhotoHolder holder = new PhotoHolder(v);
        // The click listener is set once per holder and reads the adapter position at click time,
        // so a recycled holder reports the row it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                Cursor cursor = getCursor();
                // The cursor is shared by all rows, so it is moved to the tapped row before its
                // path is read.
                cursor.moveToPosition(pos);
                String path = cursor.getString(1);
                // A null or empty path is ignored and no selection is reported.
                if (!StringUtils3.isEmpty(path)) {
                    mListener.onPhotoSelected(Uri.fromFile(new File(path)));
                }
            }
        });

        return holder;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {

        ImageView iv;

        PhotoHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.sns_image);
        }
    }

    public interface PhotoPickerListener {

        void onPhotoSelected(@NonNull Uri uri);
    }
}

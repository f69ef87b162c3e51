/*
 * A bottom sheet that shows the device's images in a three-column grid and returns the one the
 * user picks. onViewCreated sets up the grid and adapter, then starts a CursorLoader over
 * MediaStore. The loader callbacks swap the cursor into the adapter. Picking a photo delivers its
 * Uri as an OK result and dismisses the sheet, and onDestroyView tears the loader down.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.ui.adapters.PhotoPickerAdapter;

import com.meetme.util.android.FragmentUtils;

import javax.inject.Inject;

import sns.core.R;

import unnamed.GridSpacingItemDecoration;
import androidx.loader.app.LoaderManager;

public class PhotoPickerFragment extends SnsBottomSheetDialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, PhotoPickerAdapter.PhotoPickerListener {
    private static final int GRID_SIZE = 3;
    /**
     * The class hash code is fixed for the life of the process, and the callbacks use it to tell
     * this loader apart from any other id.
     */
    private static final int LOADER_ID = PhotoPickerFragment.class.hashCode();

    @Inject
    SnsImageLoader mImageLoader;

    private PhotoPickerAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static PhotoPickerFragment createInstance() {
        return new PhotoPickerFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so that mImageLoader is set before onViewCreated
        // passes it to the adapter.
        Injector.get(context).inject(this);
        super.onAttach(context);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_ID) {
            // Queries the _ID and DATA columns of every external image, with no filter, newest
            // first by datetaken.
            return new CursorLoader(getContext(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, },
                    null,
                    null,
                    "datetaken DESC");
        }
        // Any other id is a programming error, so it throws rather than returning null.
        throw new IllegalStateException("Unknown loader id: " + id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_photo_picker, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroying the loader with the view releases its cursor, and a later view starts a fresh
        // load through initLoader.
        getLoaderManager().destroyLoader(LOADER_ID);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (loader.getId() == LOADER_ID) {
            // Clears the adapter's cursor so it no longer reads from a cursor the loader is about
            // to close.
            mAdapter.swapCursor(null);
        }
    }

    @Override
    public void onPhotoSelected(@NonNull Uri photoUri) {
        // The chosen image goes back as the Intent's data with RESULT_OK, and dismissing comes
        // after delivery.
        FragmentUtils.deliverResult(this, Activity.RESULT_OK, new Intent().setData(photoUri));
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.sns_photo_grid);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SIZE));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.sns_photo_picker_grid_padding), GRID_SIZE));
        // The adapter must exist before initLoader, because a loader that already has data can
        // call onLoadFinished straight away, and that uses mAdapter.
        mRecyclerView.setAdapter(mAdapter = new PhotoPickerAdapter(mImageLoader, this));

        getLoaderManager().initLoader(LOADER_ID, null, this);

        view.findViewById(R.id.sns_photo_select_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title closes the sheet without delivering any result.
                dismiss();
            }
        });
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_ID) {
            // Other loader ids are ignored.
            mAdapter.swapCursor(data);
        }
    }
}

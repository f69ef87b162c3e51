/*
 * Shows a grid of the device's images and videos. onCreate injects the factory and builds one
 * fragment-scoped ViewModelProvider. That provider serves the screen's view model and, through the
 * adapter, each item's view model. After the view exists, the grid is set up. The paged media list
 * is observed only once storage read permission is held: it is either present already, requested
 * on Android M and up, or granted in the permission callback.
 */
package io.wondrous.sns.media;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.PermissionUtils;

import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;

import javax.inject.Inject;

import unnamed.GridSpacingItemDecoration;

public class MediaSelectorFragment extends SnsFragment {
    /**
     * This request code is matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    /**
     * Kept so that row holders draw their item view models from the same fragment-scoped store.
     */
    private ViewModelProvider mViewModelProvider;
    private MediaSelectorViewModel mViewModel;

    private RecyclerView mMediaList;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first because mViewModelFactory is read a few lines below.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);

        mViewModelProvider = ViewModelProviders.of(this, mViewModelFactory);
        mViewModel = mViewModelProvider.get(MediaSelectorViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_media_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMediaList = view.findViewById(R.id.snsMediaList);

        // Three-column grid spacing
        mMediaList.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.sns_photo_picker_grid_padding), 3));
        // The view is the lifecycle owner, so item thumbnail observers, and the holders' views
        // they hold, go with the view.
        mMediaList.setAdapter(new MediaAdapter(getViewLifecycleOwner(), mViewModelProvider));

        // Below M, permissions are granted at install, so the list is observed right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !PermissionUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS);
        } else {
            // submitList hands each new paged list to the adapter, which diffs it against the
            // current one.
            mViewModel.media.observe(this, (media) -> {
                ((MediaAdapter) mMediaList.getAdapter()).submitList(media);
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Checks the permission again instead of reading grantResults, so a denied or
                // cancelled request leaves the grid empty.
                if (PermissionUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    mViewModel.media.observe(this, (media) -> {
                        ((MediaAdapter) mMediaList.getAdapter()).submitList(media);
                    });
                }
                // Returning here keeps this request code from reaching the superclass.
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the view reference after the view hierarchy is torn down.
        mMediaList = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the view model reference along with the fragment.
        mViewModel = null;
        super.onDestroy();
    }
}

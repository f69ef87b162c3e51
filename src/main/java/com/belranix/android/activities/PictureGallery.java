/*
 * Shows a list of pictures in a ViewPager, one page per picture, each loaded by Glide from its
 * local URI or its URL. onCreate copies the pictures from the intent, picks the title and the
 * delete flag, and opens at the requested position clamped into range; a page listener keeps the
 * title in step. A delete goes to the profile service in the background; on success the picture is
 * removed locally and the pager is redrawn, or the screen closes when no pictures remain. A banner
 * ad is attached under the pager.
 */
package com.belranix.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.connector.Picture;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.facedetection.BelranixFaceDetection;
import com.belranix.android.profile.UserIdResolver;
import com.bumptech.glide.Glide;
import com.flurv.android.R;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.chat.data.SnsSendMessageUseCase;
import io.wondrous.sns.data.ConfigRepository;

/**
 * Full-screen pictures, swiped through: a chat photo, a commented picture or a user's profile
 * pictures ("pictures", opened at "current"). The title is the one given, else the position. The
 * owner may delete a picture when "enableDelete" is set; a banner ad shows below the pictures.
 */
public class PictureGallery extends BaseFeatureActivity {

    /** What the gallery is opened for. */
    public enum PictureGalleryMode {
        NORMAL,
        COMMENTS
    }

    static final String EXTRA_PICTURES = "pictures";
    static final String EXTRA_CURRENT = "current";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TITLE_OVERRIDE = "title_override";
    static final String EXTRA_ENABLE_DELETE = "enableDelete";
    static final String EXTRA_MODE = "PICTURE_GALLERY_MODE";
    static final String AD_PLACEMENT = "gallery";

    @Inject ConfigRepository configRepository;
    @Inject FragmentManager fragmentManager;
    @Inject BelranixFaceDetection faceDetection;
    @Inject AdMediatorBuilder adMediatorBuilder;
    @Inject UserIdResolver userIdResolver;
    @Inject SnsSendMessageUseCase sendMessageUseCase;

    /**
     * Shared by the adapter, the title and deletion; pages index into it by pager position.
     */
    protected ArrayList<Picture> pictures = new ArrayList<>();
    protected ViewPager pager;
    private String title;
    private boolean enableDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.picture_gallery);

        Intent intent = getIntent();
        ArrayList<Picture> given = intent.getParcelableArrayListExtra(EXTRA_PICTURES);
        if (given != null) {
            pictures.addAll(given);
        }
        // A title override wins over the plain title; with neither, updateTitle falls back to the
        // position.
        title = intent.getStringExtra(EXTRA_TITLE_OVERRIDE) != null
                ? intent.getStringExtra(EXTRA_TITLE_OVERRIDE) : intent.getStringExtra(EXTRA_TITLE);
        enableDelete = intent.getBooleanExtra(EXTRA_ENABLE_DELETE, false);

        pager = findViewById(R.id.picture_gallery_pager);
        pager.setAdapter(new PicturesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Clamps the start position into the list: "current" 5 with 3 pictures gives min(5, 2) =
        // 2, and with no pictures min gives -1, which max raises to 0.
        pager.setCurrentItem(Math.max(0, Math.min(intent.getIntExtra(EXTRA_CURRENT, 0), pictures.size() - 1)));
        // Also sets the title for the opening page directly, without waiting on the page listener.
        updateTitle();

        adMediatorBuilder.attach(findViewById(R.id.picture_gallery_ad), AD_PLACEMENT, this);
    }

    private void updateTitle() {
        if (title != null) {
            setTitle(title);
        } else if (!pictures.isEmpty()) {
            // Positions count from 1 in the title: the third of five pictures shows 3 and 5.
            setTitle(getString(R.string.picture_x_of_y, pager.getCurrentItem() + 1, pictures.size()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (enableDelete) {
            // The delete item exists only when the caller enabled deletion.
            menu.add(Menu.NONE, R.id.picture_gallery_delete, Menu.NONE, R.string.delete);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An empty list has no current picture to delete, so the item then falls through to the
        // default handling.
        if (item.getItemId() == R.id.picture_gallery_delete && !pictures.isEmpty()) {
            deletePicture(pictures.get(pager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deletePicture(Picture picture) {
        // The delete call runs on an io thread, and its result is handled on the main thread.
        bind(Single.fromCallable(() -> DependencyRegistry.getInstance().getProfileService().deletePicture(picture.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    // A false result or an error leaves the list unchanged and shows a generic
                    // error toast.
                    if (!deleted) {
                        Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pictures.remove(picture);
                    // Deleting the last picture closes the gallery rather than showing an empty
                    // pager.
                    if (pictures.isEmpty()) {
                        finish();
                        return;
                    }
                    // Redraws the pager and updates the "x of y" count for the shorter list.
                    pager.getAdapter().notifyDataSetChanged();
                    updateTitle();
                }, error -> Toast.makeText(this, R.string.error_generic_msv, Toast.LENGTH_SHORT).show()));
    }

    private class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so the page of a deleted picture is not left showing.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.picture_gallery_item, container, false);
            ImageView image = page.findViewById(R.id.picture_gallery_item_image);
            Picture picture = pictures.get(position);
            // A local URI wins over the remote URL when both are present.
            Object source = picture.getImageUri() != null ? picture.getImageUri() : picture.getImageUrl();
            Glide.with(image).load(source).into(image);
            // The page view itself is the key object, which isViewFromObject compares and
            // destroyItem removes.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

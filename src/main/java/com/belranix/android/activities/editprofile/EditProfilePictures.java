/*
 * Lets the signed-in user view, reorder by drag and drop, delete and add profile pictures. A
 * background task fetches the picture list into a ProfilePicturesAdapter, and a data-set observer
 * rebuilds the FlowLayout children from that adapter while keeping its last child in place. Each
 * delete and reorder changes the adapter at once, then queues a server task on a worker thread
 * that is started in onResume and interrupted in onPause. Moves into or out of the first slot,
 * deleting the first picture, and a first upload can be checked by face detection first. Uploads
 * go through PictureUploadCoordinator, which calls back into the upload listener methods.
 */
package com.belranix.android.activities.editprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meetme.facedetection.FaceDetectionTracker;
import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activityfeatures.profile.ProfileFeatures;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.connector.pictureupload.UploadType;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.facedetection.ImageVerificationResults;
import com.belranix.android.facedetection.BelranixFaceDetection;
import com.belranix.android.facedetection.tracking.EntryPoint;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.facedetection.FaceDetectionResultAdapter;
import com.belranix.android.utils.facedetection.SimplifiedFaceDetectionResult;
import com.belranix.android.widgets.FlowLayout;
import com.belranix.android.widgets.draganddrop.DragZoneLayout;
import com.belranix.android.widgets.draganddrop.DraggableLayout;
import com.belranix.android.widgets.draganddrop.DropTarget;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.FaceDetectionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import unnamed.AlertDialogs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppUtils;
import unnamed.BaseArrayAdapter;
import unnamed.CacheHolder;
import unnamed.DiskFileCache;
import unnamed.DragAndDropListener;
import unnamed.AppSettings;
import unnamed.ImageApi;
import unnamed.NetworkUtils;
import unnamed.ProfileCache;
import unnamed.ProfilePicturesAdapter;
import io.reactivex.schedulers.Schedulers;
import unnamed.BelranixLog2;
import unnamed.ToastHelper;

/**
 * The drag, click, adapter and upload callbacks all run against the same adapter, layout and
 * placeholder fields, so each one must leave the placeholder detached or correctly placed.
 */
public class EditProfilePictures extends BaseFeatureActivity implements DragAndDropListener, View.OnClickListener, ProfilePicturesAdapter.Listener, PictureUploadCoordinator.PictureUploadListener {
    /**
     * Set by the dependency injection call in onCreate, and used there to fetch the face detection
     * config.
     */
    @Inject
    ConfigRepository configRepository;
    /**
     * One placeholder view is reused for every drag. It marks where the dragged picture would land
     * and is detached again by removeDragPlaceholder.
     */
    private View dragPlaceholder;
    private DragZoneLayout dragZoneLayout;
    /**
     * Used to post startImageTaking so that it runs after onCreate has returned.
     */
    private Handler handler = new Handler();
    /**
     * Stays false until the first load finishes. Together with an empty adapter it makes
     * updateHeaderText shorten the header.
     */
    private boolean hasLoadedPictures = false;
    private TextView headerText;
    private long currentUserId;
    PictureUploadCoordinator pictureController;
    private ArrayList<Picture> pictureList = new ArrayList<>();
    private FlowLayout publicPicturesLayout;
    private ScrollView scrollView;
    private ProfilePicturesAdapter pictureAdapter;
    @Inject
    BelranixFaceDetection belranixFaceDetection;
    /**
     * A new worker is created in each onResume, so removePicture and moveAndInsertPicture need
     * onResume to have run first.
     */
    private EditProfilePictures.TaskQueueThread worker;
    /**
     * These flags have three states. Null means the config has not been fetched yet, so onCreate
     * only subscribes while both are null. The face checks treat null and FALSE the same way, as
     * off.
     */
    private Boolean profilePhotoDetectionEnabled = null;
    private Boolean minPhotoBlockerEnabled = null;
    /**
     * Set when the first slot changes or a swap check fails, and reported to the caller by back().
     */
    private boolean viewRefreshRequired = false;


    /**
     * Fetches the current user's pictures on a background thread, then replaces the adapter
     * contents on the UI thread.
     */
    class LoadPicturesTask extends AsyncTask<Void, Void, List<Picture>> {
        private ArrayAdapter adapter;
        private ProgressBar progressBar;

        public LoadPicturesTask(ArrayAdapter adapter2) {
            this.adapter = adapter2;
        }

        protected List<Picture> doInBackground(Void... params) {
            return loadImages(params);
        }

        protected void onPostExecute(List<Picture> pictures) {
            showImages(pictures);
        }

        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the spinner is shown before the blocking
            // fetch starts.
            this.progressBar = (ProgressBar) findViewById(R.id.edit_profile_pictures_public_progress);
            this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * This runs on the background thread and blocks on the profile service call.
         */
        protected List<Picture> loadImages(Void... arg0) {
            User currentUser = UserService.getCurrentUser();
            return DependencyRegistry.getInstance().getProfileService().getImages(currentUser.getId());
        }

        protected void showImages(List<Picture> pictures) {
            this.progressBar.setVisibility(View.GONE);
            // With notification off, the clear and each add do not trigger a separate layout
            // rebuild. A single notify at the end rebuilds once.
            this.adapter.setNotifyOnChange(false);
            this.adapter.clear();
            // A null result leaves the adapter empty, but it still counts as loaded, so the header
            // shows the full text with a count of 0.
            if (pictures != null) {
                for (Picture picture : pictures) {
                    this.adapter.add(picture);
                }
            }
            hasLoadedPictures = true;
            this.adapter.setNotifyOnChange(true);
            this.adapter.notifyDataSetChanged();
            dragZoneLayout.resetDrag();
            updateHeaderText();
        }
    }

    /**
     * Keeps the FlowLayout children in step with the adapter: a change re-syncs the views, and an
     * invalidation strips the picture views.
     */
    class PictureChangeObserver extends DataSetObserver {
        private Adapter adapter;
        private FlowLayout layout;

        public PictureChangeObserver(FlowLayout layout2, Adapter adapter2) {
            this.layout = layout2;
            this.adapter = adapter2;
        }

        public void onChanged() {
            syncPictureViews(this.layout, this.adapter);
        }

        public void onInvalidated() {
            // Only the last child is kept, in the same way syncPictureViews keeps it.
            removeExtraViews(this.layout);
        }
    }

    /**
     * A unit of server work that runs on the worker thread, never on the UI thread.
     */
    interface PictureTask {
        void run();
    }

    /**
     * Runs on the worker thread. It marks the pictures as changed and invalidates the profile
     * cache before the server delete, so other screens reload even if the delete call fails
     * partway.
     */
    class PictureDeleteTask implements PictureTask {
        private long pictureId;

        public PictureDeleteTask(long pictureId2) {
            this.pictureId = pictureId2;
        }

        public void run() {
            ProfileFeatures.picturesChanged = true;
            ProfileCache.setValid(false);
            ImageApi.deleteImage(this.pictureId);
        }
    }

    /**
     * Carries the list as it was before the move and after it, together with the two indexes, so
     * the profile service gets the full change.
     */
    class ReorderTask implements PictureTask {
        private List after;
        private List before;
        private int fromPosition;
        private int toPosition;

        public ReorderTask(int fromPosition2, int toPosition2, List before2, List after2) {
            this.fromPosition = fromPosition2;
            this.toPosition = toPosition2;
            this.before = before2;
            this.after = after2;
        }

        public void run() {
            ProfileFeatures.picturesChanged = true;
            DependencyRegistry.getInstance().getProfileService().setImageOrder(this.fromPosition, this.toPosition, this.before, this.after);
        }
    }

    /**
     * Runs queued picture tasks one after another until interrupted and the queue is drained.
     */
    class TaskQueueThread extends Thread {
        /**
         * The queue is unbounded, so enqueue never blocks the UI thread.
         */
        private BlockingQueue tasks = new LinkedBlockingQueue();

        TaskQueueThread() {
        }

        void enqueue(PictureTask task) {
            this.tasks.add(task);
        }

        /**
         * take() blocks while the queue is empty. An interrupt during that wait throws and sets
         * the flag. Once the flag is set, the loop keeps taking tasks until the queue is empty and
         * then returns. For example, if the thread is interrupted with two tasks queued, it runs
         * both and then exits. If it is interrupted while waiting on an empty queue, it exits at
         * once.
         */
        public void run() {
            boolean interrupted = false;
            while (true) {
                if (!interrupted || !this.tasks.isEmpty()) {
                    try {
                        ((PictureTask) this.tasks.take()).run();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                    // This catches an interrupt that arrives while a task is running, when take()
                    // is not waiting.
                    if (isInterrupted()) {
                        interrupted = true;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * True only when exactly one of the two indexes is slot 0. For example, 3→0 and 0→2 give true,
     * while 0→0 and 2→3 give false.
     */
    private boolean isFirstPositionChange(int startIndex, int endIndex) {
        return isMovingToFirst(startIndex, endIndex) || isMovingFromFirst(startIndex, endIndex);
    }

    private boolean isMovingFromFirst(int startIndex, int endIndex) {
        return startIndex == 0 && endIndex != 0;
    }

    private boolean isMovingToFirst(int startIndex, int endIndex) {
        return endIndex == 0 && startIndex != 0;
    }

    /**
     * The picture is removed from the adapter at once and the server delete is queued. If slot 0
     * was removed and pictures remain, the view now in slot 0 is rebound through getView, so it
     * redraws as the new first picture.
     */
    private void removePicture(BaseArrayAdapter adapter, int pos) {
        Picture picture = (Picture) adapter.getItem(pos);
        adapter.remove(picture);
        adapter.setNotifyOnChange(true);
        adapter.notifyDataSetChanged();
        this.worker.enqueue(new PictureDeleteTask(picture.getId()));
        updateHeaderText();
        if (pos == 0 && ((ProfilePicturesAdapter) adapter).getPictures().size() > 0) {
            ViewGroup layout = this.publicPicturesLayout;
            View v = layout.getChildAt(pos);
            if (v != null) {
                adapter.getView(pos, v, layout);
            }
        }
    }

    /**
     * Only deleting the first picture may need a face check, because the second picture would take
     * its place.
     */
    private void deletePicture(BaseArrayAdapter adapter, int pos) {
        if (pos > 0) {
            removePicture(adapter, pos);
        } else {
            verifyAndRemovePicture(adapter, pos);
        }
    }

    /**
     * Makes the add button, the placeholder and the drop target's minimum height square cells,
     * sized from the window width. It does nothing when the width is reported as 0.
     */
    private void sizeGridItems() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        if (windowWidth > 0) {
            int gridSize = ProfilePicturesAdapter.getItemSize(windowWidth, this);
            FlowLayout.LayoutParams addParams = new FlowLayout.LayoutParams(gridSize, gridSize);
            View addButton = findViewById(R.id.edit_profile_pictures_add_public);
            addButton.invalidate();
            addButton.setLayoutParams(addParams);
            if (this.dragPlaceholder != null) {
                this.dragPlaceholder.invalidate();
                this.dragPlaceholder.setLayoutParams(new FlowLayout.LayoutParams(gridSize, gridSize));
            }
            findViewById(R.id.edit_profile_pictures_public_target).setMinimumHeight(gridSize);
        }
    }

    /**
     * Removes from the front until one child is left, so the last child is never removed.
     */
    private void removeExtraViews(FlowLayout layout) {
        while (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
    }

    /**
     * Detaches every child except the last one, keyed by its Picture through equals and hashCode.
     * It then walks the adapter, reusing a view where one matches and building one otherwise, and
     * inserts each before the last child. For example, children [A, B, last] with adapter [B, C]
     * give [B, C, last]: B is reused, C is new and A's view is dropped.
     */
    public void syncPictureViews(FlowLayout layout, Adapter adapter) {
        // Keeps existing picture views so they can be reused for the same pictures
        Map<Picture, View> recycledViews = new HashMap<>();
        while (layout.getChildCount() > 1) {
            View child = layout.getChildAt(0);
            // Each child before the last one must carry a ViewHolder tag, or this cast fails.
            Picture picture = ((ProfilePicturesAdapter.ViewHolder) child.getTag()).getPicture();
            layout.removeViewAt(0);
            recycledViews.put(picture, child);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = recycledViews.remove(adapter.getItem(i));
            if (view == null) {
                view = adapter.getView(i, null, layout);
            }
            // Inserting at childCount - 1 keeps the child that was kept at the end.
            layout.addView(view, layout.getChildCount() - 1);
        }
    }

    /**
     * Children that have no delete view, such as the add button, are skipped.
     */
    private void setDeleteButtonsVisible(ViewGroup layout, boolean visible) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View deleteButton = layout.getChildAt(i).findViewById(R.id.edit_profile_picture_delete);
            if (deleteButton != null) {
                if (visible) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void hideDeleteButtons() {
        setDeleteButtonsVisible(this.publicPicturesLayout, false);
    }

    private void hideAddButton() {
        fadeOut(findViewById(R.id.edit_profile_pictures_add_public));
    }

    private void confirmDeletePicture(ProfilePicturesAdapter adapter, int position) {
        // Without a network connection, no dialog is shown and nothing is deleted.
        if (NetworkUtils.isNetworkConnected(this)) {
            new AlertDialog.Builder(this).setMessage(belranix.res.R.string.picture_do_you_really_want_to_delete).setPositiveButton(belranix.res.R.string.common_yes, (di, which2) -> deletePicture(adapter, position)).setNegativeButton(belranix.res.R.string.common_no, null).create().show();
        }
    }

    /**
     * The picture at index 1 is the one that would become first, so that is the picture checked
     * for a face. The check runs only when both flags are TRUE and at least two pictures exist.
     * Otherwise the removal happens straight away. A pass removes the picture, a fail shows the
     * blocked dialog, and an error shows a toast.
     */
    private void verifyAndRemovePicture(final BaseArrayAdapter adapter, final int pos) {
        Picture profilePicture = null;
        if (!(this.pictureAdapter.getPictures().isEmpty() || this.pictureAdapter.getPictures().size() <= 1)) {
            profilePicture = this.pictureAdapter.getPictures().get(1);
        }
        if (Boolean.TRUE.equals(this.profilePhotoDetectionEnabled) && Boolean.TRUE.equals(this.minPhotoBlockerEnabled) && profilePicture != null && ((ProfilePicturesAdapter) adapter).getPictures().size() > 1) {
            // The "_tn320.jpg" suffix is appended to the picture URL to form the image that is
            // verified.
            this.disposables.add(this.belranixFaceDetection.verifyImage(profilePicture.getUrl() + "_tn320.jpg", "existingProfilePhotos").map(results -> toExistingPhotoResult(results)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleDeleteDetectionResult(adapter, pos, result), ex -> showUploadError(ex)));
        } else {
            removePicture(adapter, pos);
        }
    }

    private static SimplifiedFaceDetectionResult toExistingPhotoResult(ImageVerificationResults results) {
        return new FaceDetectionResultAdapter().map(results);
    }

    private void handleDeleteDetectionResult(BaseArrayAdapter adapter, int pos, SimplifiedFaceDetectionResult result) {
        if (result.getPassed()) {
            removePicture(adapter, pos);
        } else {
            AlertDialogs.showDeleteBlockedDialog(this);
        }
    }

    private void showDeleteButtons() {
        setDeleteButtonsVisible(this.publicPicturesLayout, true);
    }

    /**
     * The first call builds the adapter and attaches the observer to publicPicturesLayout, so that
     * field must already be set. Later calls clear the adapter and fetch again.
     */
    private void loadPictures() {
        if (this.pictureAdapter == null) {
            this.pictureAdapter = new ProfilePicturesAdapter(this);
            this.pictureAdapter.registerDataSetObserver(new PictureChangeObserver(this.publicPicturesLayout, this.pictureAdapter));
            this.pictureAdapter.setListener(this);
        } else {
            this.pictureAdapter.clear();
        }
        new LoadPicturesTask(this.pictureAdapter).execute(new Void[0]);
    }

    private void showAddButton() {
        fadeIn(findViewById(R.id.edit_profile_pictures_add_public));
    }

    /**
     * Formats the header with the adapter's count, and does nothing before the adapter exists.
     */
    private void updateHeaderText() {
        if (this.pictureAdapter != null) {
            String headerString2 = getString(belranix.res.R.string.public_profile_pictures, new Object[]{Integer.valueOf(this.pictureAdapter.getCount())});
            // Drops the last four characters while nothing has been loaded yet
            if (!this.hasLoadedPictures && this.pictureAdapter.getCount() == 0) {
                headerString2 = headerString2.substring(0, headerString2.length() - 4);
            }
            this.headerText.setText(headerString2);
        }
    }

    /**
     * The view is only set VISIBLE once the 300 ms fade has finished.
     */
    private void fadeIn(final View v) {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        v.startAnimation(fadeAnimation);
    }

    /**
     * The view ends INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void fadeOut(final View v) {
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        v.startAnimation(fadeAnimation);
    }

    /**
     * Finds the draggable child under the touch. Probes 8 dp away are tried in order: right, up,
     * up-right, down, then down-right. If nothing is found, it falls back to the last child index,
     * minus one more when the placeholder is in the layout. For example, 5 children including the
     * placeholder give 3.
     */
    private int findDropIndex(MotionEvent event, DropTarget dest) {
        FlowLayout flowLayout = (FlowLayout) dest.getChildAt(0);
        int searchRadius = AppUtils.dpToPx(8.0f, this);
        // Probes a few points around the touch so a drop between pictures still finds a neighbour
        View targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX(), event.getRawY());
        if (targetChild == null) {
            targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX() + searchRadius, event.getRawY());
        }
        if (targetChild == null) {
            targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX(), event.getRawY() - searchRadius);
        }
        if (targetChild == null) {
            targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX() + searchRadius, event.getRawY() - searchRadius);
        }
        if (targetChild == null) {
            targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX(), event.getRawY() + searchRadius);
        }
        if (targetChild == null) {
            targetChild = DragZoneLayout.findViewAt(DraggableLayout.class, dest, event.getRawX() + searchRadius, event.getRawY() + searchRadius);
        }
        int lastPosition = flowLayout.getChildCount() - 1;
        if (flowLayout.indexOfChild(this.dragPlaceholder) > -1) {
            lastPosition--;
        }
        return targetChild != null ? flowLayout.indexOfChild(targetChild) : lastPosition;
    }

    /**
     * When moving to the first slot, the dragged picture p1 is the one checked. Otherwise p2 is
     * checked, since it is the picture that becomes first. For example, a move from 3 to 0 checks
     * p1, and a move from 0 to 2 checks p2.
     */
    private void verifySwapThenMove(final Picture p1, final Picture p2, final int from, final int to) {
        String p1name = p1.getUrl() + "_tn320.jpg";
        String p2name = p2.getUrl() + "_tn320.jpg";
        String imgToValidate = isMovingToFirst(from, to) ? p1name : p2name;
        FaceDetectionTracker.Companion.getInstance().updateEntryPoint(EntryPoint.EDIT_PROFILE_PICTURES);
        this.disposables.add(this.belranixFaceDetection.verifyImage(imgToValidate, "existingProfilePhotos").map(results -> toSwapResult(results)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleSwapDetectionResult(p1, p2, to, result), ex -> showUploadError(ex)));
    }

    private static SimplifiedFaceDetectionResult toSwapResult(ImageVerificationResults results) {
        return new FaceDetectionResultAdapter().map(results);
    }

    /**
     * On failure the order stays unchanged. The drag is reset and the adapter is notified again,
     * so the views return to the current order.
     */
    private void handleSwapDetectionResult(Picture p1, Picture p2, int to, SimplifiedFaceDetectionResult result) {
        if (result.getPassed()) {
            moveAndInsertPicture(p1, p2, to);
            return;
        }
        AlertDialogs.showFaceDetectionDialog(this);
        this.dragZoneLayout.resetDrag();
        this.viewRefreshRequired = true;
        this.pictureAdapter.setNotifyOnChange(true);
        this.pictureAdapter.notifyDataSetChanged();
    }

    /**
     * The dragged picture is removed, and the target is clamped to maxImages - 1 and then to the
     * remaining count, after which the picture is inserted or appended. For example, with max 6
     * and 6 pictures, dragging index 2 to 7 leaves 5 after the removal, clamps 7 to 5, and
     * appends. Notification is held back until the end, so the layout is rebuilt once.
     */
    private void moveAndInsertPicture(Picture draggedItem, Picture oldFirst, int pos) {
        int maxImages = AppSettings.getFeatureFlags().getMaxProfilePictures();
        int fromPos = this.pictureAdapter.getPosition(draggedItem);
        List before = this.pictureAdapter.snapshotPictures();
        this.pictureAdapter.setNotifyOnChange(false);
        this.pictureAdapter.remove(draggedItem);
        if (pos > maxImages - 1) {
            pos = maxImages - 1;
        }
        if (pos > this.pictureAdapter.getCount()) {
            pos = this.pictureAdapter.getCount();
        }
        if (pos < this.pictureAdapter.getCount()) {
            this.pictureAdapter.insert(draggedItem, pos);
        } else {
            this.pictureAdapter.add(draggedItem);
        }
        // The after snapshot is taken before the trim below, and the reorder uses the clamped
        // position.
        this.worker.enqueue(new ReorderTask(fromPos, pos, before, this.pictureAdapter.snapshotPictures()));
        while (this.pictureAdapter.getCount() > maxImages) {
            this.pictureAdapter.remove((Picture) this.pictureAdapter.getItem(maxImages));
        }
        // Rebinds oldFirst's view so that it redraws for its new slot.
        if (isFirstPositionChange(fromPos, pos)) {
            refreshPictureView(this.publicPicturesLayout, this.pictureAdapter, oldFirst);
            this.viewRefreshRequired = true;
        }
        this.pictureAdapter.setNotifyOnChange(true);
        this.pictureAdapter.notifyDataSetChanged();
    }

    /**
     * With two or fewer pictures, the view at index 0 is rebound. Otherwise the view at the
     * picture's adapter position is rebound. A missing child view is skipped.
     */
    private void refreshPictureView(FlowLayout layout, ProfilePicturesAdapter adapter, Picture picture) {
        if (layout != null && adapter != null && picture != null) {
            int changedIndex = 0;
            if (adapter.getCount() > 2) {
                changedIndex = adapter.getPosition(picture);
            }
            View v = layout.getChildAt(changedIndex);
            if (v != null) {
                adapter.getView(changedIndex, v, layout);
            }
        }
    }

    private void addPicture(Bitmap bitmap, UploadType uploadType, Rect srcRectangle, Picture picture) {
        this.pictureController.startUpload(bitmap, uploadType, srcRectangle, picture);
    }

    /**
     * Draws the crop rectangle of the source, scaled into a square whose side comes from
     * profile_edit_pics_size. It keeps the source config, or uses ARGB_8888 when that is null, and
     * caches the result under the name plus "_tn80.jpg".
     */
    private void saveThumbnail(Bitmap srcBitmap, Rect srcRectangle, String picName) {
        Bitmap dstBitmap;
        float compactGridWidth = getResources().getDimension(R.dimen.profile_edit_pics_size);
        int cacheInputWidth = Math.round(compactGridWidth);
        int cacheInputHeight = Math.round(compactGridWidth);
        if (srcBitmap.getConfig() != null) {
            dstBitmap = Bitmap.createBitmap(cacheInputWidth, cacheInputHeight, srcBitmap.getConfig());
        } else {
            dstBitmap = Bitmap.createBitmap(cacheInputWidth, cacheInputHeight, Bitmap.Config.ARGB_8888);
        }
        new Canvas(dstBitmap).drawBitmap(srcBitmap, srcRectangle, new Rect(0, 0, cacheInputWidth, cacheInputHeight), null);
        DiskFileCache.getInstance().putBitmap(dstBitmap, picName + "_tn80.jpg", false);
    }

    /**
     * Unlike the swap and delete checks, this one verifies picture.getUrl() with no suffix
     * appended.
     */
    private void verifyImage(final Bitmap bitmap, final UploadType uploadType, final Rect srcRectangle, final Picture picture) {
        FaceDetectionTracker.Companion.getInstance().updateEntryPoint(EntryPoint.EDIT_PROFILE_PICTURES);
        this.disposables.add(this.belranixFaceDetection.verifyImage(picture.getUrl(), "existingProfilePhotos").map(results -> toUploadResult(results)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleDetectionResult(picture, uploadType, bitmap, srcRectangle, result), ex -> showUploadError(ex)));
    }

    private static SimplifiedFaceDetectionResult toUploadResult(ImageVerificationResults results) {
        return new FaceDetectionResultAdapter().map(results);
    }

    /**
     * A pass uploads. A fail hands the blocking flag from the results to onNoFaceDetected.
     */
    private void handleDetectionResult(Picture picture, UploadType uploadType, Bitmap bitmap, Rect srcRectangle, SimplifiedFaceDetectionResult result) {
        if (result.getPassed()) {
            onFaceDetected(picture, uploadType, bitmap, srcRectangle);
        } else {
            onNoFaceDetected(result.getResults().isBlocking(), picture, uploadType, bitmap, srcRectangle);
        }
    }

    private void onFaceDetected(Picture picture, UploadType uploadType, Bitmap bitmap, Rect srcRectangle) {
        if (Constants.INTERNAL_BUILD) {
            Log.v("skoutimagetaking", "face detected");
        }
        addPicture(bitmap, uploadType, srcRectangle, picture);
    }

    /**
     * A blocking result only shows a dialog, and the upload is dropped. A non-blocking result
     * shows a dialog whose callback uploads anyway.
     */
    private void onNoFaceDetected(boolean isBlocking, Picture picture, UploadType uploadType, Bitmap bitmap, Rect srcRectangle) {
        if (Constants.INTERNAL_BUILD) {
            Log.v("skoutimagetaking", "no face detected");
        }
        if (isBlocking) {
            AlertDialogs.showFaceDetectionDialog(this);
        } else {
            AlertDialogs.showFaceDetectionNonBlockingDialog(this, () -> addPictureLater(bitmap, uploadType, srcRectangle, picture));
        }
    }

    private void addPictureLater(Bitmap bitmap, UploadType uploadType, Rect srcRectangle, Picture picture) {
        addPicture(bitmap, uploadType, srcRectangle, picture);
    }

    /**
     * All three face verification streams send their errors here, so any failure logs the message
     * and shows one generic toast.
     */
    private void showUploadError(Throwable throwable) {
        BelranixLog2.error("skoutimagetaking", "Exception: " + throwable.getLocalizedMessage());
        ToastHelper.showToast(this, belranix.res.R.string.error_generic_msv);
    }

    private void startImageTaking() {
        this.pictureController.launchProfileCapture();
    }

    private void applyFaceDetectionConfig(FaceDetectionConfig config) {
        this.profilePhotoDetectionEnabled = config.isProfilePhotoDetectionEnabled();
        this.minPhotoBlockerEnabled = config.isFeatureEnabled("minPhotoBlocker");
    }

    /**
     * On a config error both flags become FALSE. This turns the checks off, and because the flags
     * are no longer null, the config is not fetched again.
     */
    private void resetFaceDetectionFlags(Throwable throwable) {
        Boolean n = Boolean.FALSE;
        this.minPhotoBlockerEnabled = n;
        this.profilePhotoDetectionEnabled = n;
    }

    /**
     * The placeholder takes the dragged view's index. It is detached first, since a view can have
     * only one parent.
     */
    private void insertPlaceholderBefore(View view) {
        removeDragPlaceholder();
        FlowLayout flowLayout = (FlowLayout) view.getParent();
        flowLayout.addView(this.dragPlaceholder, flowLayout.indexOfChild(view));
    }

    /**
     * Blocks the calling thread for the configured seconds; for example, 2 seconds gives
     * sleep(2000). Exceptions are logged and not rethrown.
     */
    private void delay() {
        if (AppSettings.getFeatureFlags().isUploadDelayEnabled()) {
            try {
                Thread.sleep((long) (AppSettings.getFeatureFlags().getUploadDelaySeconds() * 1000));
            } catch (Exception e) {
                BelranixLog2.error("skoutimagetaking", "Exception: " + e.getLocalizedMessage());
            }
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, EditProfilePictures.class);
    }

    /**
     * Forwarded to the coordinator, which handles the results of its own capture requests.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.pictureController.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the add button is handled. Any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_pictures_add_public:
                CacheHolder.getInstance().logEvent("Edit Profile - Add Public Pic Clicked");
                startImageTaking();
                return;
            default:
                return;
        }
    }

    /**
     * Injection runs first because later steps use the injected fields. The layout fields and the
     * placeholder are set before sizeGridItems and loadPictures, since both read them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BelranixDi.from(this).appComponent().inject(this);
        this.pictureController = new PictureUploadCoordinator(this, this);
        setContentView(R.layout.edit_profile_pictures);
        this.scrollView = (ScrollView) findViewById(R.id.edit_info_scroll_pics);
        UserService.getCurrentUser();
        this.currentUserId = UserService.getCurrentUser().getId();
        this.dragZoneLayout = (DragZoneLayout) findViewById(R.id.edit_profile_pictures_layout);
        this.dragZoneLayout.setDragAndDropListener(this);
        // This dimension is only a starting size. sizeGridItems then resizes the placeholder to
        // the cell size computed from the width.
        float placeholderSize = getResources().getDimension(R.dimen.profile_edit_pics_size);
        ViewGroup.LayoutParams placeholderParams = new ViewGroup.LayoutParams(Math.round(placeholderSize), Math.round(placeholderSize));
        this.dragPlaceholder = new DraggableLayout(this);
        this.dragPlaceholder.setLayoutParams(placeholderParams);
        this.dragPlaceholder.setBackgroundResource(R.drawable.edit_picture_placeholder);
        findViewById(R.id.edit_profile_pictures_add_public).setOnClickListener(this);
        this.publicPicturesLayout = (FlowLayout) findViewById(R.id.public_pictures);
        this.headerText = (TextView) findViewById(R.id.profile_pic_header_text);
        sizeGridItems();
        loadPictures();
        updateHeaderText();
        // The extra is removed so that it does not launch capture again. Posting to the handler
        // defers capture until after onCreate returns.
        if (getIntent().getBooleanExtra("photo_upload", false)) {
            BelranixLog2.logVerbose("skoutimagetaking", "oncreate: starting image taking");
            getIntent().removeExtra("photo_upload");
            this.handler.post(() -> startImageTaking());
        }
        if (this.profilePhotoDetectionEnabled == null && this.minPhotoBlockerEnabled == null) {
            this.disposables.add(this.configRepository.getFaceDetectionConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(config -> applyFaceDetectionConfig(config), ex -> resetFaceDetectionFlags(ex)));
        }
    }

    @Override
    public void onDragCancel(MotionEvent ev, View dragView, DropTarget dest) {
        removeDragPlaceholder();
    }

    @Override
    public void onDragEnd(MotionEvent ev, View dragView, DropTarget dest) {
        showDeleteButtons();
        showAddButton();
        int index = findDropIndex(ev, dest);
        removeDragPlaceholder();
        Picture draggedItem = ((ProfilePicturesAdapter.ViewHolder) dragView.getTag()).getPicture();
        Picture oldFirst;
        if (index == 0) {
            oldFirst = this.pictureAdapter.getPictures().get(0);
        } else {
            oldFirst = this.pictureAdapter.getPictures().get(Math.min(1, this.pictureAdapter.getPictures().size() - 1));
        }
        int fromPos = this.pictureAdapter.getPosition(draggedItem);
        boolean doAnimate = isFirstPositionChange(fromPos, index);
        if (doAnimate) {
            verifySwapThenMove(draggedItem, oldFirst, fromPos, index);
        } else {
            moveAndInsertPicture(draggedItem, oldFirst, index);
        }
        updateHeaderText();
    }

    @Override
    public void onDragMove(MotionEvent ev, View dragView, DropTarget dest) {
        int indexOfChild;
        if (dest != null && (indexOfChild = findDropIndex(ev, dest)) != -1) {
            FlowLayout flowLayout = (FlowLayout) dest.getChildAt(0);
            if (flowLayout.getChildAt(indexOfChild) != this.dragPlaceholder) {
                removeDragPlaceholder();
                if (indexOfChild < flowLayout.getChildCount()) {
                    flowLayout.addView(this.dragPlaceholder, indexOfChild);
                } else {
                    flowLayout.addView(this.dragPlaceholder);
                }
            }
        }
        int[] viewRect = new int[2];
        this.scrollView.getLocationOnScreen(viewRect);
        // middleDistance is actually the distance from the touch to the bottom edge of the scroll
        // view. For example, height 800 with the touch 770 px from the top gives 30, so the view
        // scrolls down.
        int distanceFromTop = ((int) ev.getRawY()) - viewRect[1];
        int middleDistance = this.scrollView.getHeight() - distanceFromTop;
        int scrollSpeed = 10;
        if (((float) distanceFromTop) < 50.0f) {
            this.scrollView.scrollBy(0, -10);
        } else if (((float) middleDistance) < 50.0f) {
            this.scrollView.scrollBy(0, scrollSpeed);
        }
    }

    @Override
    public void onDragStart(MotionEvent ev, View dragView) {
        hideDeleteButtons();
        hideAddButton();
        insertPlaceholderBefore(dragView);
    }

    @Override
    public void onDrop(MotionEvent ev, View dragView, DropTarget dest) {
    }

    /**
     * Only an upload made while the user has no profile pictures goes through face verification
     * first. Any other upload starts straight away.
     */
    public void onImageFaceDetectionVerification(Picture picture, UploadType uploadType, Bitmap bitmap, Rect srcRectangle) {
        if (UserService.getCurrentUser().getProfilePictures().isEmpty()) {
            verifyImage(bitmap, uploadType, srcRectangle, picture);
        } else {
            addPicture(bitmap, uploadType, srcRectangle, picture);
        }
    }

    /**
     * The thumbnail is cached under the temporary name. The new picture goes to slot 0 when the
     * list is empty, and to slot 1 otherwise, so the current first picture keeps its place. Then
     * the list is trimmed to the maximum; for example, with max 6 and 6 pictures, inserting makes
     * 7 and index 6 is removed.
     */
    public void onImageStartedUpload(Picture picture, UploadType uploadType, Bitmap bitmap, Rect srcRectangle, String tempFilename) {
        saveThumbnail(bitmap, srcRectangle, tempFilename);
        this.pictureAdapter.setNotifyOnChange(false);
        if (this.pictureAdapter.getCount() == 0) {
            this.pictureAdapter.insert(picture, 0);
        } else {
            this.pictureAdapter.insert(picture, 1);
        }
        int maxImages = AppSettings.getFeatureFlags().getMaxProfilePictures();
        while (this.pictureAdapter.getCount() > maxImages) {
            this.pictureAdapter.remove((Picture) this.pictureAdapter.getItem(maxImages));
        }
        this.pictureAdapter.setNotifyOnChange(true);
        this.pictureAdapter.notifyDataSetChanged();
        updateHeaderText();
    }

    public void onPause() {
        super.onPause();
        // Tasks already queued still run before the worker exits, as shown in TaskQueueThread.run.
        this.worker.interrupt();
    }

    public void onPictureUploaded(Picture picture) {
        delay();
        // After the optional delay, the uploaded picture's view is rebound so it redraws with its
        // final data.
        refreshPictureView(this.publicPicturesLayout, this.pictureAdapter, picture);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.pictureController.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        // A fresh thread is needed here because a Thread cannot be started twice.
        this.worker = new TaskQueueThread();
        this.worker.start();
    }

    protected void onStop() {
        // Tells the face detection tracker that the flow was left.
        FaceDetectionTracker.Companion.getInstance().onAbandoned();
        super.onStop();
    }

    @Override
    public boolean onTouch(MotionEvent ev, View dragView) {
        showDeleteButtons();
        showAddButton();
        removeDragPlaceholder();
        this.pictureAdapter.notifyDataSetChanged();
        return true;
    }

    public void refresh() {
        loadPictures();
    }

    public void removeDragPlaceholder() {
        // Does nothing when the placeholder has no parent, so it is safe to call repeatedly.
        if (this.dragPlaceholder.getParent() != null) {
            ((ViewGroup) this.dragPlaceholder.getParent()).removeView(this.dragPlaceholder);
        }
    }

    @Override
    public void onPictureClicked(ProfilePicturesAdapter adapter, int pos) {
    }

    @Override
    public void onDeletePicture(ProfilePicturesAdapter adapter, int pos) {
        confirmDeletePicture(adapter, pos);
    }

    /**
     * The extra tells the caller whether its own picture views need
     * rebuilding.
     */
    public boolean back() {
        // The result is always RESULT_OK. The flag is true after a first-slot move or a failed
        // swap check.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isViewRefreshRequired", this.viewRefreshRequired);
        setResult(RESULT_OK, returnIntent);
        return super.back();
    }
}

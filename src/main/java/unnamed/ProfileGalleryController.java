/*
 * Drives a profile's picture gallery: a ViewFlow of the user's pictures, a progress view,
 * add-picture controls on the viewer's own profile, and an optional ad slot. setUser is the entry
 * point. It clears the list, decides which position to keep, then either hands loading to
 * ProfilePicturesLoader with this controller as the ItemListView or shows the main picture and
 * builds the gallery at once. setItems and notifyItemsChanged take loaded results, and initGallery
 * builds a fresh adapter over the pictures list. Page switches update the counter helper and the
 * adapter index, and refresh the ad only when the page really changes.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.PictureGalleryForProfile;
import com.belranix.android.activities.editprofile.PictureUploadCoordinator;
import com.belranix.android.activities.editprofile.ProfileEditActivity;
import com.belranix.android.activityfeatures.profile.ProfileFeature;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class ProfileGalleryController implements ContextLifecycle, ItemListView, ViewFlow.ViewSwitchListener, AdapterView.OnItemClickListener
{
    private Context context;

    private User user;

    private ProfileGalleryAdapter adapter;

    private ProfileAdContainer adContainer;

    private View progressHolder;

    private ViewFlow viewFlow;

    private ProfileGalleryCounter adHelper;

    private List pictures = new ArrayList();

    private View addPictureHolder;

    private int selectedPosition;

    private ProfileFeature feature;

    PictureUploadCoordinator editor;

    public ProfileGalleryController(Activity activity, View profileGallery, ProfileFeature feature)
    {
        this.feature = feature;
        this.context = activity;
        // The counter helper is initialised with this controller before the views are looked up,
        // and it later receives the user and the current position.
        adHelper = new ProfileGalleryCounter();
        adHelper.init(activity, profileGallery, this);
        // the add-picture controls (own profile) upload through an app activity; another's profile has none
        editor = activity instanceof BaseBelranixActivity ? new PictureUploadCoordinator((BaseBelranixActivity) activity, null) : null;
        progressHolder = profileGallery.findViewById(R.id.profile_gallery_progress_holder);

        // The add-picture views are looked up only when isOwnProfile holds. Otherwise addPictureHolder stays
        // null, and the null checks below rely on that.
        if (feature.isOwnProfile())
        {
            addPictureHolder = profileGallery.findViewById(R.id.profile_gallery_add_public_picture_holder);
            View addPictureButton = profileGallery.findViewById(R.id.profile_gallery_add_new_picture);
            // Tapping the add-picture holder opens ProfileEditActivity with the photo_upload extra
            // set to true. This is separate from the camera button below.
            profileGallery.findViewById(R.id.profile_gallery_add_public_picture_holder).setOnClickListener(ProfileGalleryController::openPhotoUpload);

            // The add button is wired to the camera capture and shown only when picture upload is
            // enabled; otherwise it is hidden.
            if (AppSettings2.get().isPictureUploadEnabled())
            {
                addPictureButton.setOnClickListener(this::onAddPictureClicked);
                addPictureButton.setVisibility(View.VISIBLE);
            }
            else
            {
                addPictureButton.setVisibility(View.GONE);
            }
        }

        viewFlow = (ViewFlow) profileGallery.findViewById(R.id.profile_gallery_viewer);
        viewFlow.setHorizontalScrollBarEnabled(false);
        viewFlow.setOnItemClickListener(this);

        // The ad container is created only if ads are allowed at construction. When it is absent,
        // every later ad call is skipped by its null check.
        if (canShowAds())
        {
            MrecAdManager profileViewerManager = new MrecAdManager(R.layout.mrec_wrapper_small, false, "profileViewer", "profileViewer");
            adContainer = new ProfileAdContainer(profileViewerManager, activity, AppSettings2.get().getProfileViewerAdOffset(), AppSettings2.get().getProfileViewerAdInterval(), R.id.profile_gallery_ad_container);
            // The condition is checked again each time an ad may show. Ads stay off if the global
            // checks now fail, and are allowed only when the current gallery item has view type 0.
            // Before any adapter exists they are allowed.
            adContainer.setShowCondition(new ProfileAdContainer.ShowCondition()
            {
                @Override
                public boolean canShow()
                {
                    if (!canShowAds())
                    {
                        return false;
                    }

                    if (adapter != null)
                    {
                        return adapter.getItemViewType(adapter.getCurrentIndex()) == 0;
                    }

                    return true;
                }
            });
        }
    }

    /**
     * All three must hold: the ads manager allows ads, profile-viewer ads are enabled in settings,
     * and GDPR does not apply.
     */
    private boolean canShowAds()
    {
        return BelranixApp.getInstance().getAdsManager().canShowAds()
                && AppSettings2.get().isProfileViewerAdEnabled()
                && !BelranixApp.getInstance().isGdprApplicable();
    }

    private void hideProgress()
    {
        progressHolder.setVisibility(View.GONE);
    }

    private static void openPhotoUpload(View v)
    {
        Intent intentPhotoUpload = new Intent(v.getContext(), ProfileEditActivity.class);
        intentPhotoUpload.putExtra("photo_upload", true);
        v.getContext().startActivity(intentPhotoUpload);
    }

    private void onAddPictureClicked(View view)
    {
        CacheHolder.getInstance().logEvent("My Profile - Add New Picture Clicked");
        editor.launchCameraCapture();
    }

    /**
     * Appends a placeholder Picture, with id -1 and the user's main picture URL, to the list. It
     * shows the add-picture holder only when the user has no profile picture and the gallery is
     * absent or empty. Without a URL it shows the progress view instead. It reads the field user,
     * which setUser assigns before calling it.
     */
    private void showFirstPicture(User user)
    {
        if (this.user != null && !StringUtils2.isEmpty(this.user.getPictureUrl()))
        {
            BelranixLog2.logVerbose("skoutprofileimage", "showing the first pic");

            Picture firstPicture = new Picture();
            firstPicture.setImageUrl(this.user.getPictureUrl());
            firstPicture.setUserId(this.user.getId());
            firstPicture.setId(-1L);
            pictures.add(firstPicture);
            progressHolder.setVisibility(View.GONE);
            if (addPictureHolder != null && !this.user.hasProfilePic() &&
                    (adapter == null || adapter.getCount() == 0))
            {
                addPictureHolder.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            BelranixLog2.logVerbose("skoutprofileimage", "NO first pic!!!" + (this.user == null));
            showProgress();
        }
    }

    private void showProgress()
    {
        BelranixLog2.logVerbose("skoutprofile", "show Progress");
        progressHolder.setVisibility(View.VISIBLE);

        if (addPictureHolder != null)
        {
            addPictureHolder.setVisibility(View.GONE);
        }
    }

    /**
     * On the own profile, the add-picture holder is visible only once loading is finished and the
     * list is null or empty. Example: loaded with 0 pictures shows it, while loaded with 2
     * pictures or not yet loaded hides it.
     */
    private void updateAddPicButton(boolean loaded)
    {
        if (feature.isOwnProfile())
        {
            BelranixLog2.logVerbose("skoutcommon", "updateAddPicButton " + (pictures == null ? "null" : pictures.size()) + " isLoaded: " + loaded);

            if (loaded && (pictures == null || pictures.size() == 0))
            {
                addPictureHolder.setVisibility(View.VISIBLE);
            }
            else
            {
                addPictureHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount()
    {
        if (adapter != null)
        {
            return adapter.getCount();
        }
        return 0;
    }

    /**
     * Initializes the gallery with the current pictures and selects the given position.
     */
    public void initGallery(int selectedPic)
    {
        if (Constants.DEBUG_LOG)
        {
            BelranixLog2.logVerbose("skoutprofileimage", "initGallery() user: " + (user != null) + " position: " + selectedPic);
        }

        // Without a user there is nothing to show, so the progress view stays as it is.
        if (user == null)
        {
            return;
        }

        synchronized (pictures)
        {
            hideProgress();

            boolean isMale = user.getSex().equals("Male");

            // Passes the last four indexes of ResourceUtils.pictureResources. Example: with 10
            // entries they are 6, 7, 8 and 9.
            adapter = new ProfileGalleryAdapter(context, isMale, user, true, ResourceUtils.pictureResources.size() - 4, ResourceUtils.pictureResources.size() - 3, ResourceUtils.pictureResources.size() - 2, ResourceUtils.pictureResources.size() - 1);

            if (BelranixLog2.debugEnabled)
                BelranixLog2.logVerbose("skoutprofileimage", "init gallery set pics: " + pictures.size());

            adapter.setPictures(pictures);
            viewFlow.setOnItemClickListener(this);
            viewFlow.setOnViewSwitchListener(this);
            viewFlow.setAdapter(adapter);

            // An out-of-range selection falls back to the first page. Example: 3 pictures with
            // selectedPic 5 selects 0. With an empty list, 0 >= 0 also selects 0.
            if (selectedPic >= pictures.size())
            {
                viewFlow.setSelection(0);
                selectedPic = 0;
            }
            else
            {
                viewFlow.setSelection(selectedPic);
            }

            adHelper.updateCounter();

            // set the position directly as well, the view flow may not report the selection at once
            adHelper.setCurrentPosition(selectedPic);
            BelranixLog2.logVerbose("skoutprofile", "GALLERY INITED");
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id)
    {
        BelranixLog2.logVerbose("viewflow", "on item cliiiick!");

        // Works on a copy so that dropping the placeholder does not change the list the adapter
        // shows.
        ArrayList clickedPictures = new ArrayList(pictures);

        // This is to remove the default pic stored in the first position of the list.
        int positionClicked = viewFlow.getFirstVisiblePosition();
        // When the first entry has the default image, a click on it is ignored. Otherwise the
        // placeholder is removed and the index is shifted down. Example: visible position 2 opens
        // the full gallery at index 1.
        if (pictures != null && pictures.size() > 0)
        {
            Picture firstPicture = (Picture) pictures.get(0);
            if (firstPicture != null && firstPicture.hasDefaultImage())
            {
                if (viewFlow.getFirstVisiblePosition() == 0)
                    return;
                clickedPictures.remove(0);
                positionClicked--;
            }
        }

        if (feature.isOwnProfile())
        {
            CacheHolder.getInstance().logEvent("My Profile - Gallery Clicked");
        }
        else
        {
            CacheHolder.getInstance().logEvent("Profile - Gallery Clicked");
        }

        Intent intent = new Intent(context, PictureGalleryForProfile.class);
        intent.putExtra("IS_FROM_PROFILE", true);
        intent.putExtra("userId", user.getId());
        intent.putExtra("DOWNLOAD_PICTURES", true);
        intent.putExtra("current", positionClicked);
        intent.putParcelableArrayListExtra("pictures", clickedPictures);
        // Deleting is enabled only when the shown user's id equals the current user's id.
        intent.putExtra("enableDelete", user.getId() == UserService.getCurrentUser().getId());
        context.startActivity(intent);
    }


    @Override
    public void onSwitched(View v, int position)
    {
        BelranixLog2.logVerbose("skoutprofile", "on page changed: " + position);

        adHelper.setCurrentPosition(position);

        if (adapter != null)
        {
            adapter.setCurrentIndex(position);
        }

        // The ad refreshes only on a real page change, and the new page is stored so that repeated
        // reports of the same position do not refresh it again.
        if (position != selectedPosition)
        {
            if (adContainer != null)
            {
                adContainer.refresh();
            }
            selectedPosition = position;
        }
    }

    @Override
    public void setItems(List newPictures)
    {
        BelranixLog2.logVerbose("skoutprofile", "setting pics..." + (newPictures != null ? newPictures.size() : "null"));
        // Stores the caller's list itself, not a copy, so clearPictures later empties that same
        // list.
        pictures = newPictures;
    }

    public void clearPictures()
    {
        BelranixLog2.logVerbose("skoutprofileimage", "clear()");
        if (pictures != null)
            pictures.clear();

        if (adapter != null)
            adapter.clear();

        hideProgress();
    }

    /**
     * Reacts only to request code 5002 with RESULT_OK, logging the upload and refreshing the
     * current user from UserService.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context ctx)
    {
        if (requestCode == 5002 &&
                resultCode == Activity.RESULT_OK)
        {
            CacheHolder.getInstance().logEvent("My Profile - Add New Pic Finished Upload");
            BelranixLog2.logVerbose("skoutprofilepicture", "new picture uploaded");
            UserService.refreshCurrentUser();
        }
    }

    public void pauseAds()
    {
        if (adContainer != null)
        {
            adContainer.pause();
        }
    }

    public void resumeAds()
    {
        if (adContainer != null)
        {
            adContainer.resume();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        editor.handlePermissionResult(activity, requestCode, permissions, grantResults);
    }


    public void refreshDetails()
    {
        adHelper.setUser(user);
    }

    /**
     * The gallery is rebuilt only when loading has finished, but the add-picture visibility is
     * updated either way.
     */
    @Override
    public void notifyItemsChanged(boolean isLoaded, int selectedPic)
    {
        if (isLoaded)
            initGallery(selectedPic);

        updateAddPicButton(isLoaded);
    }

    public void setUser(User newUser)
    {
        BelranixLog2.logVerbose("skoutprofileimage", "set user: " + (newUser != null ? newUser.getFirstName() : "nop"));

        // Clearing happens before the null check, so setUser(null) still empties the gallery and
        // hides the progress view.
        clearPictures();

        if (newUser == null)
        {
            return;
        }
        if (BelranixLog2.debugEnabled)
        {
            BelranixLog2.logVerbose("skoutprofileimage", "gallery set user: " + newUser.isProfilePicturesLoaded());
        }

        if (adContainer != null)
        {
            adContainer.reset();
        }

        // The current page is kept only when the same user id is set again while the view flow
        // exists; a different or first user starts at 0.
        selectedPosition = (user != null && newUser.getId() == user.getId() && viewFlow != null) ? viewFlow.getSelectedItemPosition() : 0;
        user = newUser;
        adHelper.setUser(newUser);

        // For an already-loaded user, ProfilePicturesLoader receives this controller and the kept
        // position. Otherwise the main picture is shown and the gallery is built straight away.
        if (newUser.isProfilePicturesLoaded())
        {
            ProfilePicturesLoader.load(newUser, this, selectedPosition);
        }
        else
        {
            showFirstPicture(newUser);
            initGallery(selectedPosition);
        }
    }
}

/*
 * Feeds a gallery of a user's pictures to a list-style view. setPictures replaces the contents,
 * and when given no pictures it adds one fallback Picture holding the user's picture URL or a male
 * or female marker string chosen by defaultMale. getView reuses or inflates the item layout and
 * routes each picture through loadImage. For another user's marker pictures, loadImage shows a
 * bundled drawable via setDefaultImage; otherwise it hands the picture to displayPicture with the
 * base class's sizeOptions and loadMode. The marker strings are set in setPictures and compared by
 * value in loadImage and setDefaultImage, so they must stay identical.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flurv.android.R;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;

import java.util.Iterator;
import java.util.List;

public class ProfileGalleryAdapter extends BasePictureAdapter implements ContextLifecycle {

    /**
     * Kept only for the getCurrentIndex and setCurrentIndex overrides; nothing else in this class
     * reads it.
     */
    private int currentIndex = 0;
    /**
     * When true, getView hands in-range positions to the base class instead of inflating the
     * gallery item.
     */
    private boolean useSuperView = false;
    private boolean defaultMale;
    private LayoutInflater inflater;
    private User user;

    public ProfileGalleryAdapter(Context context, boolean isDefaultMale, final User u, boolean autoRequery, final int... filters) {
        super(context, autoRequery, filters);
        inflater = LayoutInflater.from(context);
        defaultMale = isDefaultMale;
        user = u;
    }


    private void loadImage(ImageView imageview, Picture pic, final int position) {
        // -1 means no bundled drawable applies; only the two marker URLs set a positive id, and
        // any other URL falls through to displayPicture. For a null user or the current user,
        // markers are also sent to displayPicture.
        int defaultResId = -1;

        // Another user's default picture is shown from the bundled gender drawable.
        if (user != null && user != UserService.getCurrentUser()) {
            if (pic.getImageUrl().equals("default_male_image")) {
                defaultResId = 2131231270;
            }
            else if (pic.getImageUrl().equals("default_female_image")) {
                defaultResId = 2131231263;
            }

            if (defaultResId > 0) {
                AppLog.logVerbose("appprofileimage", "SETTING DEFAULT IMAGE 2");
                setDefaultImage(imageview, pic, defaultResId);
                return;
            }
        }

        displayPicture(imageview, pic, null, sizeOptions, position, loadMode);
    }

    /**
     * Keeps the last 30 characters for logging: a 45-character URL becomes its substring from
     * index 15, while shorter URLs and null come back unchanged.
     */
    private String truncateUrl(String url) {
        if (url == null) {
            return url;
        }

        return url.substring(Math.max(0, url.length() - 30));
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }


    @Override
    public void setPictures(List objects) {

        // Notifications stay off during the adds, so the whole replacement is announced by the one
        // notifyDataSetChanged at the end.
        clear();

        setNotifyOnChange(false);

        if (objects != null && objects.size() > 0) {
            final Iterator iter = objects.iterator();
            while (iter.hasNext()) {
                add((Picture) iter.next());
            }
        }
        else {
            if (AppLog.debugEnabled) {
                AppLog.logVerbose("appprofileimage", "USED TO BE DEFAULT PICTURE");
                AppLog.logVerbose("appprofileimage", "trying to set image from user: " +
                        (user != null ? user.getFirstName() : "null"));
            }

            // An empty or null list still yields exactly one item, so the gallery is never empty
            // after this call.
            final Picture defaultImage = new Picture();
            if (user != null && user.hasProfilePic()) {
                defaultImage.setImageUrl(user.getPictureUrl());
            }
            else if (defaultMale) {
                defaultImage.setImageUrl("default_male_image");
            }
            else {
                defaultImage.setImageUrl("default_female_image");
            }
            add(defaultImage);
        }

        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (position < 0 || position >= getCount()) {
            return 3;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        if (position < 0 || position >= getCount()) {
            AppLog.logVerbose("appprofileimage", "ADDING EMPTY VIEW");
            view = convertView != null ? convertView : new RelativeLayout(getContext());
        }
        else {
            if (useSuperView) {
                return super.getView(position, convertView, parent);
            }

            if (convertView == null) {
                view = inflater.inflate(R.layout.profile_gallery_item, null);
            }
            else {
                view = convertView;
            }

            final ImageView imageView = (ImageView) view.findViewById(R.id.profile_gallery_item_image);
            final Picture picture = position < getCount() ? getItem(position) : null;

            if (picture != null) {
                if (position == 0 && picture.hasDefaultImage() && user != null && user == UserService.getCurrentUser()) {
                    // the current user's own default first picture is left as it is
                } else {
                    // A picture with no URL gets the generic unknown background instead of going
                    // through loadImage.
                    if (picture.getImageUrl() != null) {
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("appprofileimage", "position: " + position + " image: " + truncateUrl(picture.getImageUrl() + ImageDefaults.thumbSuffixes.get(5)) + " view: " + imageView);
                        }

                        loadImage(imageView, picture, position);
                    } else {
                        Drawable d = BelranixApp.getAppContext().getResources().getDrawable(R.drawable.default_unknown_bg320);
                        imageView.setImageDrawable(d);
                    }
                }
            }
            else {
                // Reached only when getItem returns null; the view falls back to the drawable id
                // tied to defaultMale.
                if (defaultMale) {
                    imageView.setImageDrawable(BelranixApp.getAppContext().getResources().getDrawable(2131231270));
                }
                else {
                    imageView.setImageDrawable(BelranixApp.getAppContext().getResources().getDrawable(2131231263));
                }
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public Picture getItem(int position) {
        return super.getItem(position);
    }

    public void setUseSuperView(boolean useSuperView) {
        this.useSuperView = useSuperView;
    }

    // Falls back to the small gender thumbnail when the full drawable runs out of memory.
    public void setDefaultImage(ImageView imageView, Picture pic, int defaultResId) {
        // -1 means no thumbnail; only the two marker URLs pick one, so any other URL leaves the
        // view unchanged after an out-of-memory error.
        int thumbResId = -1;

        AppLog.logVerbose("appprofileimage", "SETTING DEFAULT VIEW :(");
        try {
            Drawable d = BelranixApp.getAppContext().getResources().getDrawable(defaultResId);
            imageView.setImageDrawable(d);
        } catch (OutOfMemoryError e) {
            // System.gc only requests a collection; the error is then recorded and a smaller
            // thumbnail is tried.
            System.gc();
            CrashLogger.recordException(e);

            if (pic.getImageUrl().equals("default_male_image")) {
                thumbResId = R.drawable.default_male_tn;
            }
            else if (pic.getImageUrl().equals("default_female_image")) {
                thumbResId = R.drawable.default_female_tn;
            }

            if (thumbResId > 0) {
                try {
                    Drawable d = BelranixApp.getAppContext().getResources().getDrawable(thumbResId);
                    imageView.setImageDrawable(d);
                }
                catch (OutOfMemoryError ex) {
                    System.gc();
                    CrashLogger.recordException(ex);
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call runs first, so the logged count matches the data being announced.
        super.notifyDataSetChanged();
        if (AppLog.debugEnabled) {
            AppLog.logVerbose("appprofile", "gallery notifydatasetchanged " + getCount());
        }
    }
}

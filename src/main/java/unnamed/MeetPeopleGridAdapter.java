package unnamed;

import com.belranix.android.base.BelranixApp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activityfeatures.MeetPeopleActivityFeature;
import com.belranix.android.connector.User;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.widgets.CustomImageView;
import com.belranix.android.widgets.ExploreButton;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the need of MeetPeople
 * it displays a grid of users as an adapter
 */
public class MeetPeopleGridAdapter extends BaseGridAdapter {
    private Activity activity;
    private MeetPeopleActivityFeature features;
    private final List<User> users = new ArrayList<>();
    private int columns;
    private int rowCount;
    private int gridHeight;
    private SnsAppSpecifics appSpecifics;
    private boolean useThumbnails;
    private Map<Long,Boolean> badgeFlags;

    public MeetPeopleGridAdapter(BaseFeatureActivity activity, MeetPeopleActivityFeature feature, SnsAppSpecifics appSpecifics) {
        super(activity);
        this.activity = activity;
        this.features = feature;
        this.appSpecifics = appSpecifics;
        // Must run after `activity` is assigned, because setColumnCount measures the screen
        // through it.
        setColumnCount(feature.getColumnCount());
        this.useThumbnails = AppSettings2.getInstance().isThumbnailModeEnabled();
        badgeFlags = new HashMap<>();
    }

    @Override
    public void clear() {
        // Does not notify the adapter. Callers must call notifyDataSetChanged themselves, as
        // reloadUsers does.
        users.clear();
    }

    private class ViewHolder {
        ExploreButton image;
        ImageView image2;
        public EmojiTextView name;
        ImageView onlineIcon;
        TextView counter;
        View planeIcon;
        View meetMeIcon;
        boolean imageLoaded = false;
        /**
         * this image is in cache or bitmap resource ?
         */
        public boolean hasCachedImage;
        public int position = -1;
        final List<View> liveViews = new ArrayList<>();
        public User user;
        PhotoVerificationBadgeView badge;
    }

    @Override
    public final int getCount() {
        int count = users.size();
        // Rounds up, so a partly filled last row still counts. For example, 7 users in 3 columns
        // gives 2 + 1 = 3 rows. `columns` must be positive or this divides by zero.
        rowCount = count / columns + ((count % columns > 0) ? 1 : 0);
        return rowCount;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    private long lastClickTime = 0;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores any tap that comes within one second of the last handled tap.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                return;
            }

            ViewHolder holder = (ViewHolder) v.getTag();
            User user = holder.user;
            if (user != null) {
                final BaseFeatureActivity context = (BaseFeatureActivity) v.getContext();
                if (!user.isBroadcasting()) {
                    AppUtils.openUserProfile(context, user.getId());
                } else {
                    AppUtils.openBroadcast(context, user, "browse", appSpecifics);
                }
            }

            // Updated even when the cell has no user, so an empty tap also starts the one-second
            // window.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup rowView = (ViewGroup) convertView;
        boolean newView = rowView == null;
        System.currentTimeMillis();
        final int firstCellIdx = position * columns;

        if (newView) {
            LinearLayout row = new LinearLayout(activity);
            rowView = row;
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(params);
            row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }

        // row item count was changed or views are new, so we will create the views
        if (columns != rowView.getChildCount()) {
            // previous views are for different count
            for (int i = 0; i < rowView.getChildCount(); i++) {
                clearView(rowView.getChildAt(i));
            }
            rowView.removeAllViews();
            newView = true;
        }

        if (newView) {
            // Each cell is a square whose side is gridHeight / columns. For example, 1800 px with
            // 3 columns gives 600 x 600 px cells.
            final LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(gridHeight / columns, gridHeight / columns);
            // create layout params that we will use on images
            final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(gridHeight / columns, gridHeight / columns);

            for (int j = 0; j < columns; j++) {
                RelativeLayout cell = (RelativeLayout) LayoutInflater.from(activity).inflate(
                        R.layout.meet_people_grid_item, null);
                cell.setOnClickListener(itemClickListener);

                cell.setLayoutParams(containerParams);
                rowView.addView(cell);

                final ViewHolder holder = new ViewHolder();
                holder.counter = (TextView) cell.findViewById(R.id.explore_button_counter);
                holder.onlineIcon = (ImageView) cell.findViewById(R.id.explore_button_online);
                holder.name = (EmojiTextView) cell.findViewById(R.id.explore_button_name);
                holder.image = (ExploreButton) cell.findViewById(R.id.explore_button_image);
                holder.image.setLayoutParams(imageParams);
                holder.image2 = (ImageView) cell.findViewById(R.id.explore_button_image2);
                holder.image2.setLayoutParams(imageParams);
                holder.planeIcon = cell.findViewById(R.id.explore_button_plane_icon);
                holder.meetMeIcon = cell.findViewById(R.id.explore_button_meetme);
                holder.liveViews.add(cell.findViewById(R.id.explore_button_live_image));
                holder.liveViews.add(cell.findViewById(R.id.explore_button_live_text));
                holder.badge = (PhotoVerificationBadgeView) cell.findViewById(R.id.photoVerificationBadge);
                cell.setTag(holder);

                prepareView(cell);
            }
        } else {
            // update image sources if they were forced to cleanup
            for (int i = 0; i < rowView.getChildCount(); i++) {
                prepareView(rowView.getChildAt(i));
            }
        }

        // prepare cells with cache images
        for (int j = 0; j < columns; j++) {
            final RelativeLayout cell = (RelativeLayout) rowView.getChildAt(j);
            final int userIndex = firstCellIdx + j;
            // Cells past the end of the list are INVISIBLE rather than GONE. They keep their
            // layout space, so the last row's filled cells stay in their columns.
            if (userIndex >= users.size()) {
                cell.setVisibility(View.INVISIBLE);
            } else {
                cell.setVisibility(View.VISIBLE);
            }
            bind(cell, userIndex);
        }

        return rowView;
    }

    @Override
    protected void bindLazyImage(View cell) {

        final ViewHolder holder = (ViewHolder) cell.getTag();

        // Loads only cells still showing a placeholder. Cells with a bitmap already set, or a
        // cached result, are skipped.
        if (holder != null && !holder.imageLoaded && !holder.hasCachedImage) {
            // The list may have shrunk since this cell was bound, so its position is rechecked.
            if (holder.position > -1 && holder.position < users.size()) {
                final User user = users.get(holder.position);
                if (user != null && user.getPictureUrl() != null) {
                    Bitmap b = ImageUtils.loadUserPicture(user,
                            true);
                    if (b != null) {
                        holder.image.setImage(b);
                        holder.image.invalidate();
                        holder.imageLoaded = true;
                    }
                }
            }

        }

    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    private void bind(RelativeLayout container, int pos) {
        // Returns before touching the holder, so hidden trailing cells keep whatever they showed
        // last.
        if (pos >= users.size()) {
            return;
        }
        final ViewHolder holder = (ViewHolder) container.getTag();
        holder.position = pos;
        final User user = users.get(pos);
        // reloadUsers can store null entries. Their cells keep their previous contents.
        if (user == null) {
            return;
        }

        Integer result = AppUtils.getDefaultPicture(user.getPictureUrl(), "_tn248.jpg");
        Bitmap b = null;
        int defPicId = 0;

        // Any non-null result marks the image as cached. Only the three listed IDs select a
        // preloaded bitmap; any other value leaves b null.
        if (result != null) {
            holder.hasCachedImage = true;
            switch (result) {
                case 2131231267:
                    b = BelranixApp.placeholderBitmap2;
                    break;
                case 2131231274:
                    b = BelranixApp.placeholderBitmap1;
                    break;
                case 2131231280:
                    b = BelranixApp.placeholderBitmap3;
                    break;
            }
        } else {
            holder.hasCachedImage = false;
        }

        // imageLoaded = bitmap downloaded
        // b = bitmap from cache previously
        if (!useThumbnails && b == null) {
            b = ImageUtils.loadUserPicture(user, true);
            if (b != null)
                holder.imageLoaded = true;
        }

        if (b == null) {
            holder.imageLoaded = false;

            // getSex() must not return null. Any value other than "Female" or "Male" gets the
            // third placeholder.
            String sex = user.getSex();
            if (sex.equals("Female")) {
                b = BelranixApp.placeholderBitmap2;
                defPicId = 2131231267;
            } else if (sex.equals("Male")) {
                b = BelranixApp.placeholderBitmap1;
                defPicId = 2131231274;
            } else {
                b = BelranixApp.placeholderBitmap3;
                defPicId = 2131231280;
            }
        }

        // defPicId stays 0 when a bitmap was found above. It then reaches setPlaceholder
        // unchanged.
        holder.image.setImage(b);

        // In thumbnail mode the ExploreButton is hidden, and image2 loads the 124 px thumbnail,
        // falling back to the 80 px one.
        if (useThumbnails) {
            holder.image.setVisibility(View.GONE);
            String thumb = user.getPictureUrl() + "_tn124.jpg";
            String smallThumb = user.getPictureUrl() + "_tn80.jpg";
            AvatarRequest request = new AvatarRequest(holder.image2, thumb).setFallbackUrl(smallThumb).setPlaceholder(defPicId);
            BitmapMemoryCache.getInstance().load(request);
        }

        int newMessages = BaseMessagesCache.getInstance().getUnreadCount(user.getId());

        String fullName = StringUtils2.formatName(user.getFirstName(), activity);
        if (newMessages > 0) {
            holder.counter.setText("" + newMessages);
            holder.counter.setVisibility(View.VISIBLE);
        } else {
            holder.counter.setVisibility(View.GONE);
        }

        if (user.isOnline()) {
            holder.onlineIcon.setVisibility(View.VISIBLE);
        } else {
            holder.onlineIcon.setVisibility(View.GONE);
        }

        if (user.isUserTraveling()) {
            holder.planeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.planeIcon.setVisibility(View.GONE);
        }

        if (user.isMeetMeUser() && AppSettings2.getInstance().isMeetMeEnabled()) {
            holder.meetMeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.meetMeIcon.setVisibility(View.GONE);
        }

        if (user.isBroadcasting()) {
            for (View liveView : holder.liveViews) {
                liveView.setVisibility(View.VISIBLE);
            }
        } else {
            for (View liveView : holder.liveViews) {
                liveView.setVisibility(View.GONE);
            }
        }

        // Users with no flag yet are shown as not verified.
        boolean isPhotoVerified = badgeFlags.containsKey(user.getId()) ? badgeFlags.get(user.getId()) : false;
        holder.badge.setVisibility(isPhotoVerified ? View.VISIBLE : View.GONE);
        holder.badge.enableClickNavigation(((BaseFeatureActivity)(features.getActivity())).getSupportFragmentManager());

        holder.name.setEmojiText(fullName);
        // Set last so click handling sees the user only once the cell is fully bound.
        holder.user = user;

    }

    public void setColumnCount(int count) {
        columns = count;

        // Cell size comes from the screen height minus the top bar, so it is recomputed whenever
        // the column count changes.
        int topBarHeight = AppUtils.dpToPx(CustomImageView.topBarHeightDp);
        gridHeight = AppUtils.getScreenHeight(activity) - topBarHeight;

        notifyDataSetChanged();
    }

    /**
     * start and end are row indices, with end exclusive. For example, with 3 columns, rows 1 to 3
     * check users 3 through 8. Positions past the list and null users are skipped.
     */
    public boolean hasUnreadInRange(int start, int end) {
        int startPos = features.getColumnCount() * start;
        int endPos = features.getColumnCount() * end;
        for (int i=startPos; i<endPos; ++i) {
            if (i < users.size() && users.get(i) != null && BaseMessagesCache.getInstance().getUnreadCount(users.get(i).getId()) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the list in the order of the feature's IDs. Duplicates are kept, and lookups that
     * return null stay as null entries.
     */
    public void reloadUsers() {
        clear();
        for (Long userId : features.getUserIds()) {
            users.add(BelranixApp.getUser2(userId));
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base notification so stored cell positions are cleared for the new data.
        super.resetPositions();
        BelranixLog2.logVerbose("skoutfindflirts", "find flirts - notifydatasetchanged");
    }

    /**
     * Merges into the existing flags. Users absent from the argument keep their earlier value.
     */
    public void updateBadgeFlags(Map<Long,Boolean> userIdBadgeFlagsMap) {
        for (Long userId : userIdBadgeFlagsMap.keySet()) {
            badgeFlags.put(userId, userIdBadgeFlagsMap.get(userId));
        }
        // An empty map changes nothing, so no redraw is triggered.
        if (!userIdBadgeFlagsMap.isEmpty())
            notifyDataSetChanged();
    }
}

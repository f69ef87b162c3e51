/*
 * List adapter for the notifications screen that keeps items ordered newest first and binds each
 * one into a recycled row. bindView builds or reuses a ViewHolder stored as the row's tag. It then
 * runs the binding steps in order: avatar, time, text, read styling, unlock button, media
 * thumbnail and click listeners. Locked status, worked out in isLocked, decides whether the time
 * shows, whether the unlock button shows and whether avatars are blurred. Unlock clicks branch by
 * type and premium state into opening the item, running an unlock task from the fragment, or
 * showing a premium or upsell screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.upsell_carousel.PremiumCarouselActivity;
import com.belranix.android.activities.wcmo_wfm.WhosInterestedInMe;
import com.belranix.android.connector.User;
import com.belranix.android.connector.enums.Features;
import com.belranix.android.connector.notifications.base.NotificationInfoStatus;
import com.belranix.android.connector.notifications.base.NotificationType;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.MeasurementUtils;

import io.wondrous.sns.SnsAppSpecifics;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsAdapter extends BaseArrayAdapter {

    /**
     * Caches a row's child views so rebinding skips repeated lookups; the holder is also passed to
     * the fragment's unlock task, which receives unlockButton and progressBar with it.
     */
    public class ViewHolder {
        EmojiTextView line1;
        TextView line2;
        TextView time;
        ImageView icon;
        TextView liveText;
        public View unlockButton;
        public View progressBar;
        TextView unlockPoints;
        TextView unlockText;
    }

    private NotificationsFragment actionHandler;
    private SnsAppSpecifics appSpecifics;
    private LayoutInflater inflater;

    public NotificationsAdapter(Context context, NotificationsFragment actionHandler, SnsAppSpecifics appSpecifics, boolean isPushNotification) {
        // The layout resource given to the base adapter is 0 because rows are inflated in bindView
        // instead.
        super(context, 0);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.actionHandler = actionHandler;
        this.appSpecifics = appSpecifics;
    }

    private int getUnlockButtonVisibility(NotificationItem item) {
        return isLocked(item) ? View.VISIBLE : View.GONE;
    }

    /**
     * A CheckedYouOut item counts as locked only if its status is Locked and neither the app
     * setting nor the user's premium allowance makes that feature free. Every other type is locked
     * exactly when its status is Locked.
     */
    private boolean isLocked(NotificationItem item) {
        if (item.getType() == NotificationType.CheckedYouOut) {
            return item.getStatus() == NotificationInfoStatus.Locked && !AppSettings.getInstance().isCheckedYouOutFree() && !PremiumUtils.isCheckedYouOutAllowed(getContext());
        } else {
            return item.getStatus() == NotificationInfoStatus.Locked;
        }
    }

    private void openProfile(NotificationItem item, User user, View v) {
        trackPushClick(item);
        AppUtils.startProfileActivity((BaseFeatureActivity) getContext(), user, "notificationsScreen", appSpecifics);
    }

    private void onItemClicked(NotificationItem item, View v) {
        trackPushClick(item);
        item.open(getContext(), item.getTargetId());
    }

    /**
     * hasPremium is the value read when the row was bound, not at click time.
     */
    private void onUnlockClicked(NotificationItem item, boolean hasPremium, ViewHolder holder, View v) {
        if (item.getType() == NotificationType.CheckedYouOut) {
            // When a subscription exists but premium is not allowed, the premium carousel opens
            // with the "wcmo" source instead of any unlock.
            if (hasPremium && !PremiumUtils.isPremiumAllowed()) {
                Intent i = PremiumCarouselActivity.getBelranixPremiumIntent(getContext(), "wcmo", item.getTargetId());
                getContext().startActivity(i);
            } else {
                BaseNotification notification = (BaseNotification) item;

                // points stays -1 when there is no current user, so any price of zero or more
                // fails the points check below and leads to the upsell.
                int points = -1;
                try {
                    points = UserService.getCurrentUser().getPoints();
                } catch (NullPointerException e) {
                }
                int price = notification.getUnlockInfo().getPoints();

                if (notification.isUnlocked() || PremiumUtils.isPremiumAllowed()) {
                    trackPushClick(item);
                    item.open(getContext(), item.getTargetId());
                } else if (points >= price) {
                    // The button is swapped for the progress bar while the fragment's unlock task
                    // runs; bindUnlockButton hides the bar again on the next bind.
                    holder.unlockButton.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);

                    actionHandler.createUnlockTask((BaseNotification2) notification, holder).execute(new Void[0]);
                } else {
                    Features feature = item.getType() == NotificationType.CheckedYouOut ? Features.WCMO : Features.WFM;
                    UpsellLauncher.showUpsell((BaseFeatureActivity) getContext(), 9982, notification.getUnlockInfo().getPoints(),
                            "notifications", notification.getUnlockInfo().getFeatureName(), feature);
                }
            }
        } else if (item.getType() == NotificationType.WhosInterestedInMe) {
            // Who's-interested items open directly only when premium isn't required; otherwise the
            // carousel opens with the "wiim" source.
            if (WhosInterestedInMe.isPremiumRequired()) {
                Intent i = PremiumCarouselActivity.getBelranixPremiumIntent(getContext(), "wiim", item.getTargetId());
                getContext().startActivity(i);
            } else {
                trackPushClick(item);
                item.open(getContext(), item.getTargetId());
            }
        } else {
            trackPushClick(item);
            item.open(getContext(), item.getTargetId());
        }
    }

    /**
     * Called before each direct open of an item or profile. A JSONException only prints its stack
     * trace, and the event is still sent without the pushtype field.
     */
    private void trackPushClick(NotificationItem item) {
        JSONObject data = AnalyticsMessages.createBaseObject();
        try {
            data.put("pushtype", item.getType().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsMessages.sendObject("push.android.list.click", data);
    }

    /**
     * Requires a non-null user. By default the row opens the item. If the user is broadcasting, a
     * FavoritesBlast row opens the profile instead; for other types only the icon opens the
     * profile and the row still opens the item. The live label shows whenever the user is
     * broadcasting.
     */
    private void bindClickListeners(NotificationItem item, View view, ViewHolder holder) {
        final User user = item.getUser();
        final View.OnClickListener startProfileActivityForItem = v -> openProfile(item, user, v);
        final View.OnClickListener openFromClick = v -> onItemClicked(item, v);

        // Reset first because rows are recycled; only the broadcasting branches below show the
        // label again.
        holder.liveText.setVisibility(View.GONE);
        view.setOnClickListener(openFromClick);

        if (user.isBroadcasting() && item.getType() == NotificationType.FavoritesBlast) {
            holder.liveText.setVisibility(View.VISIBLE);
            view.setOnClickListener(startProfileActivityForItem);
        } else if (!user.isBroadcasting()) {

        } else {
            holder.liveText.setVisibility(View.VISIBLE);
            holder.icon.setOnClickListener(startProfileActivityForItem);
        }
    }

    /**
     * Read and unread rows differ only in the style resources used for the title, subtitle and
     * time.
     */
    private void applyTextAppearance(ViewHolder holder, boolean isRead) {
        Context context = holder.line1.getContext();
        holder.line1.setTextAppearance(context, isRead ? R.style.NotificationTitleTextRead : R.style.NotificationTitleTextUnread);
        holder.line2.setTextAppearance(context, isRead ? R.style.NotificationSubtitleTextRead : R.style.NotificationSubtitleTextUnread);
        holder.time.setTextAppearance(context, isRead ? R.style.NotificationDetailsTextRead : R.style.NotificationDetailsTextUnread);
    }

    private void bindTime(NotificationItem item, ViewHolder holder) {
        // Locked items hide their timestamp; unlocked ones show the time elapsed since it.
        if (!isLocked(item)) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(MeasurementUtils.getTimeDifferenceFromNow(true, item.getTimestamp()));
        } else {
            holder.time.setVisibility(View.GONE);
        }
    }

    /**
     * With no title, the description moves into line1 and line2 is hidden. With a title, line2
     * shows the description unless it contains "24" and a type rule hides it: CheckedYouOut when
     * unlocked or allowed, WhosInterestedInMe when unlocked, and Favorited always.
     */
    private void bindText(NotificationItem item, ViewHolder holder) {
        if (StringUtils2.isEmpty(item.getTitle())) {
            holder.line1.setEmojiText(item.getDescription());
            holder.line2.setVisibility(View.GONE);
        } else {
            holder.line1.setEmojiText(item.getTitle());


            boolean descriptionIs24 = item.getDescription().contains("24");
            if (!StringUtils2.isEmpty(item.getDescription())) {
                if (item.getType() == NotificationType.CheckedYouOut && descriptionIs24) {
                    if (item.getStatus() == NotificationInfoStatus.Unlocked || PremiumUtils.isCheckedYouOutAllowed(getContext())) {
                        holder.line2.setVisibility(View.GONE);
                    }

                } else if (item.getType() == NotificationType.WhosInterestedInMe && descriptionIs24) {
                    if (item.getStatus() == NotificationInfoStatus.Unlocked) {
                        holder.line2.setVisibility(View.GONE);
                    }
                } else if (item.getType() == NotificationType.Favorited && descriptionIs24) {
                    holder.line2.setVisibility(View.GONE);
                } else {
                    holder.line2.setText(item.getDescription());
                    holder.line2.setVisibility(View.VISIBLE);
                }
            } else {
                holder.line2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility first follows locked status. CheckedYouOut shows the point cost unless premium
     * applies, in which case the text label shows instead. WhosInterestedInMe shows the label or
     * the points depending on whether premium is required. All other types hide the button.
     */
    private void bindUnlockButton(NotificationItem item, ViewHolder holder, boolean hasPremium) {
        holder.unlockButton.setVisibility(getUnlockButtonVisibility(item));

        if (item.getType() == NotificationType.CheckedYouOut) {
            holder.unlockPoints.setVisibility(hasPremium || PremiumUtils.isPremiumAllowed() ? View.GONE : View.VISIBLE);
            holder.unlockText.setVisibility(hasPremium || PremiumUtils.isPremiumAllowed() ? View.VISIBLE : View.GONE);

            BaseNotification notification = (BaseNotification) item;
            // The point cost text is written only when unlock info exists.
            if (notification.getUnlockInfo() != null) {
                int pointCost = notification.getUnlockInfo().getPoints();
                holder.unlockPoints.setText(pointCost + "");
            }
        } else if (item.getType() == NotificationType.WhosInterestedInMe) {
            holder.unlockPoints.setVisibility(WhosInterestedInMe.isPremiumRequired() ? View.GONE : View.VISIBLE);
            holder.unlockText.setVisibility(WhosInterestedInMe.isPremiumRequired() ? View.VISIBLE : View.GONE);
        } else {
            holder.unlockButton.setVisibility(View.GONE);
        }

        // The listener captures this bind's item, premium flag and holder, replacing any listener
        // from an earlier bind of the recycled row.
        holder.unlockButton.setOnClickListener(v -> onUnlockClicked(item, hasPremium, holder, v));
        // Hiding the bar on every bind clears a spinner that a recycled row may still show from an
        // unlock started on a different item.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void add(Object object) {
        // Every add goes through insertSorted, so items added this way stay in timestamp order
        // whatever order they arrive in.
        insertSorted((NotificationItem) object);
    }

    public void insertSorted(NotificationItem item) {
        if (getCount() > 0) {
            int startPos = getCount();
            // Walks from the end toward the front while the new item is newer than its
            // predecessor. Example: with timestamps [30, 20, 10], a new 25 stops at position 1,
            // giving [30, 25, 20, 10]. A new item with an equal timestamp goes after the existing
            // ones.
            while (startPos > 0
                    && item.getTimestamp() > ((NotificationItem) getItem(startPos - 1)).getTimestamp()) {
                startPos--;
            }
            super.insert(item,  startPos);
        } else {
            super.add(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView((NotificationItem) getItem(position), convertView);
    }

    public View bindView(NotificationItem item, View view) {
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply the layout params of the
            // row's root view.
            view = inflater.inflate(R.layout.notifications_list_item, null);
        }
        // A row without a tag gets its holder once; later binds of the same row reuse it.
        if (view.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.notifications_list_item_icon);
            holder.line1 = (EmojiTextView) view.findViewById(R.id.notifications_list_item_line_1);
            holder.line2 = (TextView) view.findViewById(R.id.notifications_list_item_line_2);
            holder.time = (TextView) view.findViewById(R.id.notifications_list_item_time);
            holder.unlockButton = view.findViewById(R.id.notifications_list_item_unlock_button);
            holder.unlockPoints = (TextView) view.findViewById(R.id.notifications_list_item_unlock_button_points);
            holder.unlockText = (TextView) view.findViewById(R.id.notifications_list_item_unlock_button_text);
            holder.progressBar = view.findViewById(R.id.notifications_list_item_unlock_button_progress_bar);
            holder.liveText = (TextView) view.findViewById(R.id.notifications_list_item_live_text);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        bindAvatar(item, holder);
        bindTime(item, holder);
        bindText(item, holder);
        applyTextAppearance(holder, !NotificationUtils.isUnread(item));
        // The premium subscription is read once per bind and captured by the unlock listener.
        bindUnlockButton(item, holder, PremiumManager.getInstance().hasPremiumSubscription());

        // For picture-approved and friend-uploaded-picture types that have media, the icon is
        // reloaded from the media URL after bindAvatar; the null item means this image is never
        // blurred.
        if (item.getMedia() != null &&
            (item.getType() == NotificationType.PictureApproved ||
                    item.getType() == NotificationType.FriendOrFavUploadedPic)) {
            loadImage(holder.icon, item.getMedia().getUrl(), null);
        }

        bindClickListeners(item, view, holder);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * An avatar id is resolved to a full URL. Any other non-empty id becomes a thumbnail URL by
     * appending "_tn80.jpg", so "abc" becomes "abc_tn80.jpg". Locked items get a blurred image
     * unless the id contains "default". An empty id hides the view.
     */
    protected void loadImage(ImageView imageView, String imageId, NotificationItem item) {
        if (AvatarUrlResolver.isAvatarId(imageId)) {
            imageView.setVisibility(View.VISIBLE);
            loadRequest(new AvatarRequest(imageView, "")
                    .setUrl(AvatarUrlResolver.resolveUrl(imageId))
                    .setCircular(true));
        } else if (!StringUtils2.isEmpty(imageId)) {
            imageView.setVisibility(View.VISIBLE);
            String avatarUrl = imageId + "_tn80.jpg";
            if (item != null && isLocked(item) && !imageId.contains("default")) {
                loadRequest(new AvatarRequest(imageView, avatarUrl)
                        .setCircular(true)
                        .setBlurred(true));
            } else {
                loadRequest(new AvatarRequest(imageView, avatarUrl)
                        .setCircular(true));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The first image URL takes priority over the user's picture. With neither, the icon becomes
     * INVISIBLE and keeps its space.
     */
    protected void bindAvatar(NotificationItem item, ViewHolder holder) {
        User user = item.getUser();
        // bindClickListeners, which runs later in bindView, sets the final visibility of this
        // label.
        holder.liveText.setVisibility(View.INVISIBLE);
        if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
            if (item.getImageUrls().size() > 0) {
                loadImage(holder.icon, (String) item.getImageUrls().get(0), item);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
        } else if (user != null) {
            loadImage(holder.icon, user.getPictureUrl(), item);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
    }
}

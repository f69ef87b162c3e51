package unnamed;

import com.belranix.android.base.BelranixApp;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.TmgMatchBadge;
import com.belranix.android.connector.TmgMatchBadgeType;
import com.belranix.android.connector.User;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.utils.MeasurementUtils;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.caches.UsersCache;
import com.belranix.android.widgets.LoadingAnimationTextView;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import belranix.res.R;
import androidx.core.content.ContextCompat;

/**
 * Adapter for the chat inbox. Rows come from the ChatUserList. When the ad row is enabled, at most
 * one ad row is inserted at index adHelper.getCount().
 */
public class ChatListAdapter extends ActivityListAdapter {

    /**
     * Caches a row's child views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        ImageView userPic;
        TextView unreadCounter;
        ProgressBar cImage;
        EmojiTextView userName;
        EmojiTextView officialUserName;
        Button deleteButton;
        TextView conversationTime;
        ImageView giftIcon;
        TextView message;
        LoadingAnimationTextView messageLoading;
        ImageView onlineIndicator;
        User user;
        TextView sponsoredLabel;
        View rowLayout;
        View liveIndicator;
        PhotoVerificationBadgeView photoVerificationBadge;
        ImageView matchedBadge;
        ImageView boostedBadge;

        public void bindViews(View view) {
            this.userPic = (ImageView) view.findViewById(com.flurv.android.R.id.user_pic);
            this.cImage = (ProgressBar) view.findViewById(com.flurv.android.R.id.user_pic_progress);
            this.unreadCounter = (TextView) view.findViewById(com.flurv.android.R.id.user_counter);
            this.userName = (EmojiTextView) view.findViewById(com.flurv.android.R.id.user_name);
            this.officialUserName = (EmojiTextView) view.findViewById(com.flurv.android.R.id.user_name_official);
            this.conversationTime = (TextView) view.findViewById(com.flurv.android.R.id.user_conversation_time);
            this.giftIcon = (ImageView) view.findViewById(com.flurv.android.R.id.user_gift_received_icon);
            // bindLastMessage casts this view to EmojiTextView, so the chat_row layout must supply
            // one under this id.
            this.message = (TextView) view.findViewById(com.hbb20.R.id.message);
            this.messageLoading = (LoadingAnimationTextView) view.findViewById(com.flurv.android.R.id.message_loading);
            this.onlineIndicator = (ImageView) view.findViewById(com.flurv.android.R.id.user_online);
            this.deleteButton = (Button) view.findViewById(com.flurv.android.R.id.chat_delete_button);
            this.sponsoredLabel = (TextView) view.findViewById(com.flurv.android.R.id.chats_belranix_sponsored);
            this.rowLayout = view.findViewById(com.flurv.android.R.id.chat_row_layout);
            this.liveIndicator = view.findViewById(com.flurv.android.R.id.list_view_row_live);
            this.matchedBadge = (ImageView) view.findViewById(com.flurv.android.R.id.tmg_match_matched_badge);
            this.boostedBadge = (ImageView) view.findViewById(com.flurv.android.R.id.tmg_match_boosted_badge);
            this.photoVerificationBadge = (PhotoVerificationBadgeView) view.findViewById(com.flurv.android.R.id.photoVerificationBadge);
        }
    }

    /**
     * Keyed by user id. A true value shows the photo verification badge on that user's row. It is
     * filled only through mergeRowStates.
     */
    private final Map rowStates = new HashMap();
    private SnsAppSpecifics appSpecifics;
    private ChatListFragment host;
    private LayoutInflater inflater;
    private ChatUserList users;
    private ChatRowView adHelper;

    public ChatListAdapter(ChatListFragment fragment, ChatUserList chatUserList, Activity activity, SnsAppSpecifics specifics) {
        super(activity);
        this.host = fragment;
        this.users = chatUserList;
        this.appSpecifics = specifics;
        this.inflater = activity.getLayoutInflater();
        this.adHelper = new ChatRowView(activity);
    }

    /**
     * Adds an ad partner id to the host's list at most once. Does nothing while that list is null.
     */
    private void trackUser(User user) {
        long user_id = user.getId();
        if (this.host.pendingChats != null && !this.host.pendingChats.contains(user_id)) {
            this.host.pendingChats.add(user_id);
        }
    }

    /**
     * Maps a list position to an index in users by stepping over the ad slot. With the slot at 3,
     * positions 0 to 3 keep their value and position 4 maps to 3.
     */
    private int toDataPosition(int i) {
        return (!this.adHelper.isPromoEnabled() || i <= this.adHelper.getCount()) ? i : i - 1;
    }

    private User userAt(int i) {
        int c = 0;
        User user = null;
        // Iterates while holding the list's monitor. It advances i + 1 times to land on index i,
        // and returns null when the list has fewer than i elements.
        synchronized (this.users) {
            Iterator iterator = this.users.iterator();
            while (true) {
                if (c > i || !iterator.hasNext()) {
                    break;
                }
                c++;
                user = (User) iterator.next();
            }
            if (c < i) {
                return null;
            }
            return user;
        }
    }


    /**
     * Side effect: every ad row found here is also recorded through trackUser.
     */
    private boolean isAdRow(User user) {
        boolean isAdRow = user.getLastMessage().getMessageType() == Message.Type.ADPARTNER || user.isUserAdPartner();
        if (isAdRow) {
            trackUser(user);
        }
        return isAdRow;
    }

    private void openChat(ViewHolder holder, View view) {
        AppUtils.openBroadcast(this.host.getHostActivity(), holder.user, "chat", this.appSpecifics);
    }

    private static boolean hasMatchBadge(TmgMatchBadge badge) {
        return badge.getType().equals(TmgMatchBadgeType.MATCH);
    }

    private static boolean hasBoostBadge(TmgMatchBadge badge) {
        return badge.getType().equals(TmgMatchBadgeType.BOOST);
    }

    /**
     * Fills the time and preview text. An unread gift overrides the message colour and typeface
     * that getView sets before this call.
     */
    private void bindLastMessage(ViewHolder holder, User user) {
        if (user.getLastMessage() != null) {
            long cur_time = System.currentTimeMillis();
            long message_time = user.getLastMessage().getTimestamp();

            // Elapsed milliseconds since the last message, formatted for display.
            String timeString = MeasurementUtils.getTimeString(cur_time - message_time, true);
            holder.conversationTime.setText(timeString);

            Message lastMessage = user.getLastMessage();
            String text = lastMessage.getDescriptionText();
            // While the host reports a load for this user, the preview keeps its space but is
            // hidden, and the loading animation runs in its place.
            if (this.host.isMessageLoading(user.getId())) {
                holder.message.setVisibility(View.INVISIBLE);
                holder.messageLoading.setVisibility(View.VISIBLE);
                holder.messageLoading.startLoading();
            } else {
                holder.message.setVisibility(View.VISIBLE);
                holder.messageLoading.setVisibility(View.INVISIBLE);

                // Messages sent by the current user are wrapped in the "from you" string around
                // the description text.
                boolean isMine = lastMessage.getFromUserId() == CurrentUserHolder.getUserId();
                String latestText = isMine
                    ? getContext().getResources().getString(R.string.chat_inbox_from_you_prefix, text)
                    : text;

                ((EmojiTextView) holder.message).setCharSequenceEmojiText(latestText, true);
                if (user.hasUnreadGift()) {
                    holder.message.setTextColor(getContext().getResources().getColor(R.color.chat_message_unread_gift));
                    holder.message.setTypeface(null, Typeface.BOLD);

                    // An unread gift replaces the timestamp with the gift icon. The else branch
                    // restores both, because rows are recycled.
                    holder.conversationTime.setVisibility(View.GONE);
                    holder.giftIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.conversationTime.setVisibility(View.VISIBLE);
                    holder.giftIcon.setVisibility(View.GONE);
                }
            }
        } else {
            holder.message.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the ad look or the default look. Every path sets the background, the sponsored label
     * and the name margins, because a recycled row keeps the previous row's values.
     */
    private void applyRowStyle(ViewHolder viewHolder) {
        ViewGroup.MarginLayoutParams nameParams = (RelativeLayout.LayoutParams) viewHolder.userName.getLayoutParams();
        User user = viewHolder.user;

        // An ad style only applies to ad rows; any other row falls through to the default style.
        switch (AppSettings2.get().getChatAdStyle()) {
            // When a case has no break, a non-ad row drops into the next case and isAdRow runs
            // again. trackUser skips ids already listed, so the repeats add nothing.
            case TYPE_A:
                boolean typeA = isAdRow(user);
                if (typeA) {
                    // setMargins takes raw pixels, so this 50 is not scaled for screen density.
                    nameParams.setMargins(50, 0, 0, 0);

                    viewHolder.rowLayout.setBackgroundResource(com.flurv.android.R.drawable.chats_list_selector);
                    viewHolder.sponsoredLabel.setVisibility(View.VISIBLE);
                    break;
                }

            case TYPE_B:
                boolean typeB = isAdRow(user);
                if (typeB) {
                    viewHolder.rowLayout.setBackgroundResource(R.color.background);
                    viewHolder.sponsoredLabel.setVisibility(View.VISIBLE);

                    nameParams.setMargins(50, 0, 0, 0);
                    break;
                }

            case TYPE_C:
                boolean typeC = isAdRow(user);
                if (typeC) {
                    nameParams.setMargins(50, 0, 0, 0);

                    viewHolder.rowLayout.setBackgroundResource(R.color.background);
                    viewHolder.sponsoredLabel.setVisibility(View.GONE);
                    break;
                }

            case TYPE_D:
                boolean typeD = isAdRow(user);
                if (typeD) {
                    nameParams.setMargins(50, 0, 0, 0);

                    viewHolder.rowLayout.setBackgroundResource(com.flurv.android.R.drawable.chats_list_selector);
                    viewHolder.sponsoredLabel.setVisibility(View.GONE);
                    break;
                }

            default:
                viewHolder.rowLayout.setBackgroundResource(com.flurv.android.R.drawable.chats_list_selector);
                viewHolder.sponsoredLabel.setVisibility(View.GONE);

                // Resets the name's top margin from a dimension. This undoes the 50px left inset
                // that an ad row may have left on a recycled view.
                int marginTop = viewHolder.rowLayout.getResources().getDimensionPixelOffset(com.flurv.android.R.dimen.chat_preview_name_top_margin);
                nameParams.setMargins(0, marginTop, 0, 0);
                break;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
        // Example: 10 users with the ad slot at 3 give 11 rows. With the slot at 10 or beyond, no
        // extra row is counted.
        return
            (adHelper.isPromoEnabled() && adHelper.getCount() < users.getCount()) ? users.getCount() + 1 : users.getCount();
    }

    @Override
    public final long getItemId(int position) {
        User item = getItem(position);
        return item != null ? item.getId() : 0;
    }

    @Override
    public int getItemViewType(int adpos) {
        if (isAdPosition(adpos)) {
            // Ad rows take the last view type, which is 1 with two types.
            return getViewTypeCount() - 1;
        }
        return super.getItemViewType(adpos);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (isAdPosition(i)) {
            // The ad view always comes from adHelper, and convertView is ignored.
            return this.adHelper.getView();
        }
        if (view == null) {
            ViewHolder newHolder = new ViewHolder();
            View inflated = this.inflater.inflate(com.flurv.android.R.layout.chat_row, null);
            newHolder.bindViews(inflated);
            inflated.setTag(newHolder);
            view = inflated;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        User user = getItem(i);
        // When no user is found, the row is returned without rebinding. The debug toast reports
        // the data index, not the list position.
        if (user == null) {
            if (Constants.DEBUG_LOG) {
                Toast.makeText(
                        this.inflater.getContext(),
                        "PROBLEM: user is null for position: " + toDataPosition(i),
                        Toast.LENGTH_LONG
                ).show();
            }

            CrashLogger.log("getItem returns null in chats");

            return view;

        } else {
            // The holder keeps the user, because the avatar click and applyRowStyle read it from
            // there.
            holder.user = user;
            applyRowStyle(holder);
            String userName = UserDisplayText.getDisplayName(user);
            bindAvatar(
                new AvatarRequest(holder.userPic, userName)
                        .withProgress(holder.cImage)
                        .withUrl(AvatarUrlResolver.getAvatarUrl(user))
                        .circular(true)
            );
            int unread_msg_count = BaseMessagesCache.getInstance().getUnreadCount(user.getId());
            boolean isRead = unread_msg_count <= 0;
            holder.liveIndicator.setVisibility(View.GONE);

            if (!isRead) {
                // Counts above 99 are capped, so 150 unread messages show as "99".
                holder.unreadCounter.setText(unread_msg_count > 99 ? "99" : String.valueOf(unread_msg_count));
                holder.unreadCounter.setVisibility(View.VISIBLE);

            } else {
                holder.unreadCounter.setVisibility(View.GONE);
            }

            // A live broadcast hides the unread counter and makes the avatar open the broadcast.
            // The else branch clears any listener left on a recycled row.
            if (holder.user.isBroadcasting()) {
                holder.unreadCounter.setVisibility(View.GONE);
                holder.liveIndicator.setVisibility(View.VISIBLE);
                holder.userPic.setOnClickListener(v -> ChatListAdapter.this.openChat(holder, v));
            } else {
                holder.userPic.setOnClickListener(null);
            }

            // Unread rows get bold text and the unread colour for both message and time.
            int mainTextStyle = !isRead ? Typeface.BOLD : Typeface.NORMAL;

            int color = ContextCompat.getColor(this.getContext(), isRead ?
                    R.color.list_item_secondary_read_text : R.color.list_item_secondary_unread_text);

            holder.message.setTextColor(color);
            holder.message.setTypeface(null, mainTextStyle);
            holder.conversationTime.setTextColor(color);
            holder.conversationTime.setTypeface(null, mainTextStyle);
            String display = StringUtils2.formatFirstName(user.getFirstName(),
                    BelranixApp.getInstance().getApplicationContext());
            boolean isAdmin = UsersCache.get().isAdminId(user.getId());
            // INVISIBLE keeps the hidden name view's space, so both name views occupy the same
            // slot.
            holder.userName.setVisibility(isAdmin ? View.INVISIBLE : View.VISIBLE);
            holder.officialUserName.setVisibility(isAdmin ? View.VISIBLE : View.INVISIBLE);

            if (isAdmin) {
                holder.officialUserName.setEmojiText(display);

            } else {
                holder.userName.setEmojiText(display);
            }

            // Runs after the read-state colour and typeface are set, so an unread gift's styling
            // wins.
            bindLastMessage(holder, user);
            boolean is_online = user.isOnline();
            holder.onlineIndicator.setVisibility(is_online ? View.VISIBLE : View.GONE);

            // The delete listener captures position i. The else branch clears it, so a recycled
            // row does not keep a stale one.
            if (this.host.inActionMode) {
                ChatListFragment.SlideDeleteListener slideDeleteListener =
                        new ChatListFragment.SlideDeleteListener(this.host, view, i);

                holder.deleteButton.setOnClickListener(slideDeleteListener);
                holder.deleteButton.setOnTouchListener(slideDeleteListener);
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {

                holder.deleteButton.setOnClickListener(null);
                holder.deleteButton.setOnTouchListener(null);
                holder.deleteButton.setVisibility(View.GONE);
            }

            // Each badge shows when any of the user's match badges has that type.
            holder.matchedBadge.setVisibility(user.getTmgMatchBadges().stream().anyMatch(ChatListAdapter::hasMatchBadge) ? View.VISIBLE : View.GONE);
            holder.boostedBadge.setVisibility(user.getTmgMatchBadges().stream().anyMatch(ChatListAdapter::hasBoostBadge) ? View.VISIBLE : View.GONE);

            // Users without an entry leave the badge visibility as it was.
            if (this.rowStates.containsKey(user.getId())) {
                boolean a = (Boolean) this.rowStates.get(user.getId());
                holder.photoVerificationBadge.setVisibility(a ? View.VISIBLE : View.GONE);
                if (a) {
                    holder.photoVerificationBadge.enableClickNavigation(this.host.getHostActivity().getSupportFragmentManager());
                }
            }
            return view;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public final User getItem(int i) {
        return userAt(toDataPosition(i));
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

    /**
     * True when the ad row is enabled and adpos is its slot. When the slot lies past the data, the
     * last position is reported instead.
     */
    public boolean isAdPosition(int adpos) {
        if (this.adHelper.isPromoEnabled()) {
            if (this.adHelper.getCount() < getCount()) {
                return this.adHelper.getCount() == adpos;
            }
            if (adpos == getCount() - 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty map triggers no refresh.
     */
    public void mergeRowStates(Map map) {
        if (!map.isEmpty()) {
            this.rowStates.putAll(map);
            notifyDataSetChanged();
        }
    }
}

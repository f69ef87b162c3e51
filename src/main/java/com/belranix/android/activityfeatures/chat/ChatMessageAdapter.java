/*
 * Shows one conversation with one other user as a list of chat rows. It copies that user's
 * messages from the message cache, adds prompt rows for favourites and push notifications, and
 * gives each entry one of fourteen view types. updateContent2 rebuilds the list and the set of
 * timestamps to show. getView then picks a layout, reuses or inflates the row with its ViewHolder
 * kept in the view tag, and binds text, photos, GIFs, YouTube links, stickers, gifts, audio or ad
 * content. A message counts as received when its sender equals otherUserId. Clicks go back to the
 * ChatFeature host, the gift callback or new activities, and a message found out of order starts
 * the background history service.
 */
package com.belranix.android.activityfeatures.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meetme.gif.GifView;
import com.belranix.android.R;
import com.belranix.android.activities.Browser;
import com.belranix.android.activities.GifMessageActivity;
import com.belranix.android.activities.PictureGallery;
import com.belranix.android.connector.Constants;
import com.belranix.android.widgets.soundvisualization.ChatSoundManager;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.Picture;
import com.belranix.android.connector.User;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.emojitextview.EmojiTextView;
import com.belranix.android.services.BackgroundChatHistoryService;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.DisplayUtils;
import com.belranix.android.utils.MeasurementUtils;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.widgets.soundvisualization.SoundPlayVisualizationView;

import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AnalyticsMessages;
import unnamed.AppSettings2;
import unnamed.AppUtils;
import unnamed.AvatarRequest;
import unnamed.AvatarUrlResolver;
import unnamed.BaseArrayAdapter;
import unnamed.MessageContentUtils;
import unnamed.NetworkUtils;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;
import unnamed.UserFrequencyCapper;
import unnamed.YoutubeUtils;

/**
 * List adapter whose backing list is the messages field, not the superclass's own storage;
 * getCount and getItem both read that field.
 */
public class ChatMessageAdapter extends BaseArrayAdapter {
    /**
     * Suffix added to a user's picture URL to load the small avatar; it is public, static and not
     * final, so a change applies to every adapter.
     */
    public static String thumbnailSuffix = "_tn80.jpg";
    /**
     * Listener set through setChatListener and used only for the gift counter click; it is
     * separate from chatHost, which the constructor sets.
     */
    private ChatFeature chatListener;

    private Activity activity;
    /**
     * Host given to the constructor; it handles profile opening, gift refreshes, resending and row
     * clicks, and its activity field supplies the fragment manager for the verification badge.
     */
    private ChatFeature chatHost;

    private LayoutInflater inflater = null;
    private GiftsRepository giftsRepository;
    private User otherUser;
    private Profile profile;

    /**
     * Fixed pixel size for received photo thumbnails, read once from AppSettings2 in the
     * constructor.
     */
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Controls whether received rows that have a verification badge view show it.
     */
    private boolean showBadge;

    /**
     * Backing list of Message objects, including prompt rows that are not in the cache; it is also
     * the lock object for rebuilds and for getCount.
     */
    private List messages = new ArrayList();

    /**
     * Boxed Long timestamps whose rows show their time header; a message within five minutes after
     * any entry here hides its header.
     */
    private List shownTimestamps = new ArrayList();

    /**
     * Id of the other user; a sender equal to it makes a row received, any other sender makes it
     * sent.
     */
    private long otherUserId = -1;
    /**
     * Time of the latest message, set only when UserFrequencyCapper records an event; -1 means
     * none, and only a positive value lets updateContent2 insert the favourites prompt.
     */
    private long latestMessageTime = -1;
    /**
     * When true, sent text rows whose status is Sending show a "sending" label.
     */
    private boolean showSendingStatus;
    private View.OnClickListener addToFavsClickListener = null;
    private View.OnClickListener pushPromptClickListener = null;
    /**
     * Ids of ad messages whose view event has already been sent, so each ad is reported once until
     * clearViewedAds.
     */
    private List viewedAdIds = new ArrayList();
    /**
     * Position where the push prompt was last drawn; -1 means it has not been drawn, and then
     * insertPushPrompt appends it at the end.
     */
    private int pushPromptIndex = -1;
    /**
     * Set by hasPendingChatRequest once the cache holds more than one message; nothing in this
     * class sets it back to false, so from then on updateContent2 no longer adds the push prompt.
     */
    private boolean unreadOverflow = false;

    /**
     * Receives the gift id when a gift image in a row is tapped.
     */
    private final StringCallback giftClickHandler;

    /**
     * The list starts empty; updateContent2 must be called before any rows appear.
     */
    public ChatMessageAdapter(Activity context, ChatFeature chatFeature, long otherUserId, User otherUser,
                              final StringCallback giftClickHandler,
                              GiftsRepository giftsRepository) {
        super(context, 0);

        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.chatHost = chatFeature;
        this.otherUserId = otherUserId;
        this.otherUser = otherUser;
        this.giftClickHandler = giftClickHandler;
        this.giftsRepository = giftsRepository;

        // Read once, so later changes in AppSettings2 only affect adapters built afterwards.
        thumbWidth = AppSettings2.get().getChatThumbnailWidth();
        thumbHeight = AppSettings2.get().getChatThumbnailHeight();
    }

    /**
     * Notifies the list so visible received rows are bound again and their badge visibility is
     * updated.
     */
    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
        notifyDataSetChanged();
    }

    /**
     * Reloads the messages from the cache and rebuilds the shown timestamps and prompt rows.
     */
    public void updateContent2() {
        // Rebuilds messages and shownTimestamps from scratch, then inserts the favourites and push
        // prompts, in that order, so the push prompt index can land after the favourites row.
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "updateContent()");

        // Locks the list for the whole rebuild; getCount takes the same lock and so never sees a
        // half-built list.
        synchronized (messages) {
            // Change notifications stay off while rows are cleared and added, so the list gets one
            // notifyDataSetChanged at the end instead of one per change.
            this.setNotifyOnChange(false);

            messages.clear();


            // The cache returns a TreeSet, so messages come out in that set's sort order; a null
            // result leaves the list empty.
            TreeSet newMessages = BaseMessagesCache.getInstance().getMessages(otherUserId);
            if (newMessages != null) {
                messages.addAll(newMessages);
            }

            // Timestamps are worked out again for the new list so that old entries from a
            // different history cannot hide headers.
            shownTimestamps.clear();

            boolean showTimestamp;
            // first pass, determine all the timestamps you should show
            Iterator it = messages.iterator();
            // Example with the set yielding 10:00:00, 10:03:00, 10:06:00: 10:00 is added; 10:03 is
            // 3 minutes after 10:00, so it is hidden; 10:06 is 6 minutes after 10:00, not under 5,
            // so it is added.
            while (it.hasNext()) {
                Message nextMessage = (Message) it.next();
                long nextMessageTimestamp = nextMessage.getTimestamp();
                showTimestamp = true;
                Iterator it2 = shownTimestamps.iterator();
                while (it2.hasNext()) {
                    long timestamp = (Long) it2.next();
                    // Only a shown timestamp strictly earlier than this message and less than
                    // 300000 ms (five minutes) before it hides it; an equal timestamp does not.
                    if (timestamp < nextMessageTimestamp && nextMessageTimestamp - timestamp < 5 * 60 * 1000) {
                        showTimestamp = false;
                        break;
                    }
                }
                // The indexOf check keeps two messages with the same timestamp from adding that
                // time twice.
                if (showTimestamp && (shownTimestamps.indexOf(nextMessageTimestamp) < 0)) {
                    shownTimestamps.add(nextMessageTimestamp);
                }
            }

            // The favourites prompt needs a latest message time, which only updateLatestSentTime
            // or updateLatestReceivedTime set.
            if (latestMessageTime > 0) {
                insertAddToFavsPrompt();
            }

            // insert push notification prompt only for disabled devices
            if (AppSettings2.get().isPushPromptEnabled() && !unreadOverflow && hasPendingChatRequest()) {
                // hasPendingChatRequest can set unreadOverflow as a side effect, so the
                // unreadOverflow test above reads its value from earlier calls.
                insertPushPrompt();
            }

            // Turning notifications back on before the explicit notify makes later changes through
            // the adapter notify again.
            setNotifyOnChange(true);
            notifyDataSetChanged();

            // When nothing is cached for this user, a gap is marked before the last-message
            // marker, and the history service starts only if the cache reports that the mark was
            // made.
            if ((messages == null || messages.size() == 0) && getCount() == 0) {
                if (BaseMessagesCache.getInstance().markGapBefore(Message.LAST_MESSAGE, otherUserId)) {
                    BackgroundChatHistoryService.start(activity);
                }
            }
        }
    }

    protected boolean isCacheable() {
        return true;
    }

    @Override
    public final int getCount() {
        synchronized (messages) {
            return messages.size();
        }
    }

    /**
     * Positions past the end are clamped to the last row, so with 3 rows position 5 returns row 2;
     * an empty list returns null.
     */
    @Override
    public final Message getItem(int position) {
        if (messages.size() > 0) {
            if (position > messages.size() - 1) position = messages.size() - 1;
            return (Message) messages.get(position);
        } else {
            return null;
        }
    }

    /**
     * Hides the "sending" label and rebuilds the list so the rows are drawn again without it.
     */
    public void resetSendingStatus() {
        showSendingStatus = false;
        updateContent2();
    }

    /**
     * Counts the other user's unexpired messages each way; if UserFrequencyCapper records the
     * click for those counts, the newest timestamp is stored, which lets the next rebuild place
     * the favourites prompt.
     */
    public void updateLatestSentTime() {
        Set messageSet = BaseMessagesCache.getInstance().getMessages(otherUserId);
        if (messageSet != null && !messageSet.isEmpty()) {
            int messagesFrom = countMessagesFrom(otherUserId, messageSet);
            int messagesTo = countMessagesTo(otherUserId, messageSet);
            // A false result leaves latestMessageTime unchanged, so an earlier value keeps its
            // effect.
            if (UserFrequencyCapper.tryRecordClick(otherUserId, messagesFrom, messagesTo)) {
                latestMessageTime = getLatestTimestamp(messageSet);
            }
        }
    }

    /**
     * Same as updateLatestSentTime but recorded as an impression instead of a click.
     */
    public void updateLatestReceivedTime() {
        Set messageSet = BaseMessagesCache.getInstance().getMessages(otherUserId);
        if (messageSet != null && !messageSet.isEmpty()) {
            int messagesFrom = countMessagesFrom(otherUserId, messageSet);
            int messagesTo = countMessagesTo(otherUserId, messageSet);
            if (UserFrequencyCapper.tryRecordImpression(otherUserId, messagesFrom, messagesTo)) {
                latestMessageTime = getLatestTimestamp(messageSet);
            }
        }
    }

    /**
     * Does not redraw; the label appears on the next bind of each text row.
     */
    public void enableSendingStatus() {
        showSendingStatus = true;
    }

    public void setAddToFavsClickListener(View.OnClickListener addToFavsClickListener) {
        this.addToFavsClickListener = addToFavsClickListener;
    }

    /**
     * Must be set before a gift counter is tapped, since onCounterClicked calls it without a null
     * check.
     */
    public void setChatListener(ChatFeature chatListener) {
        this.chatListener = chatListener;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setPushPromptClickListener(View.OnClickListener pushPromptClickListener) {
        this.pushPromptClickListener = pushPromptClickListener;
    }

    /**
     * Returns the largest timestamp in the set, or 0 for an empty set; starting at 0 means
     * timestamps of 0 or below never count.
     */
    private long getLatestTimestamp(Set messageSet) {
        long latestTimestamp = 0;
        for (Message message : (Set<Message>) messageSet) {
            if (message.getTimestamp() > latestTimestamp) {
                latestTimestamp = message.getTimestamp();
            }
        }
        return latestTimestamp;
    }

    /**
     * Counts messages sent by userId whose timestamps AppUtils.isExpired does not treat as expired
     * at the current time.
     */
    private static int countMessagesFrom(long userId, Set messageSet) {
        long now = System.currentTimeMillis();
        int messageCount = 0;
        for (Message message : (Set<Message>) messageSet) {
            if (message.getFromUserId() == userId && !AppUtils.isExpired(message.getTimestamp(), now)) {
                messageCount++;
            }
        }
        return messageCount;
    }

    /**
     * Counts messages sent to userId, using the same expiry test against the current time as
     * countMessagesFrom.
     */
    private static int countMessagesTo(long userId, Set messageSet) {
        long now = System.currentTimeMillis();
        int messageCount = 0;
        for (Message message : (Set<Message>) messageSet) {
            if (message.getToUserId() == userId && !AppUtils.isExpired(message.getTimestamp(), now)) {
                messageCount++;
            }
        }
        return messageCount;
    }

    /**
     * True when the FCM manager reports notifications as enabled for this context; a true result
     * stops the push prompt.
     */
    private boolean isPushEnabled(Context context) {
        return DependencyRegistry.getInstance().getFcmManager().areNotificationsEnabled(context);
    }

    /**
     * Prefers the app's cached copy of the other user and falls back to the one held here; with
     * neither, the user is treated as not a friend or favourite.
     */
    private boolean isFriendOrFavorite() {
        User cachedUser = BelranixApp.getUser2(otherUserId);
        User user = cachedUser != null ? cachedUser : otherUser;
        return user != null && (user.isFriend() || user.isFavorite());
    }

    /**
     * Uses the message timestamp as the row id, so two rows with equal timestamps share an id; a
     * null item gives 0.
     */
    @Override
    public final long getItemId(int position) {

        if (getItem(position) != null) {
            return getItem(position).getTimestamp();
        } else {
            return 0;
        }
    }

    /**
     * View type ids run from 0 to 13, and the list requires every id to be below getViewTypeCount.
     */
    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_GIFT_SENT = 2;
    private static final int TYPE_PUSH_PROMPT = 3;
    private static final int TYPE_ADD_FAVS_PROMPT = 4;
    private static final int TYPE_GIFT_RECEIVED = 5;
    private static final int TYPE_RICH_RECEIVED = 6;
    private static final int TYPE_AUDIO_SENT = 7;
    private static final int TYPE_AUDIO_RECEIVED = 8;
    private static final int TYPE_ADPARTNER = 9;
    private static final int TYPE_REQUEST_ACCEPTED_RECEIVED = 10;
    private static final int TYPE_INTERESTED_MATCH = 11;
    private static final int TYPE_IMAGE_LIKE_SENT = 12;
    private static final int TYPE_IMAGE_LIKE_RECEIVED = 13;
    /**
     * Must stay one above the largest type id; a new type needs this raised or the list cannot
     * keep a recycle pool for it.
     */
    private static final int TYPE_COUNT = 14;

    /**
     * The message type decides the layout first, then the sender picks the sent or received
     * variant; rich, accepted-request, prompt, interested-match and ad messages use one layout
     * whoever sent them.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        if (message.getMessageType() == Message.Type.ADPARTNER) {
            return TYPE_ADPARTNER;
        } else if (message.getMessageType() == Message.Type.GIFT) {
            // Gift, audio, image-like and plain rows are received when the sender is otherUserId;
            // any other sender, including the current user, gives the sent layout.
            return (message.getFromUserId() == otherUserId) ? TYPE_GIFT_RECEIVED : TYPE_GIFT_SENT;
        } else if (message.getMessageType() == Message.Type.AUDIO) {
            return (message.getFromUserId() == otherUserId) ? TYPE_AUDIO_RECEIVED : TYPE_AUDIO_SENT;
        } else if (message.getMessageType() == Message.Type.ACCEPTED_CHAT_REQUEST) {
            return TYPE_REQUEST_ACCEPTED_RECEIVED;
        } else if (message.getMessageType() == Message.Type.ADD_TO_FAVORITES_PROMPT) {
            return TYPE_ADD_FAVS_PROMPT;
        } else if (message.getMessageType() == Message.Type.RICH) {
            return TYPE_RICH_RECEIVED;
        } else if (message.getMessageType() == Message.Type.INTERESTED_MATCH) {
            return TYPE_INTERESTED_MATCH;
        } else if (message.getMessageType() == Message.Type.ENABLE_PUSH_NOTIFICATIONS_PROMPT) {
            return TYPE_PUSH_PROMPT;
        } else if (message.getMessageType() == Message.Type.IMAGE_LIKE) {
            return (message.getFromUserId() == otherUserId) ? TYPE_IMAGE_LIKE_RECEIVED : TYPE_IMAGE_LIKE_SENT;
        } else {
            return (message.getFromUserId() == otherUserId) ? TYPE_RECEIVED : TYPE_SENT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Ids come from getItemId, so they hold steady for a message only while its timestamp does.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses convertView when the list offers one of the same type, otherwise inflates a new row;
     * the ViewHolder kept in the row's tag lets the bind methods reach its child views without
     * looking them up again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // The favourites prompt is always inflated again, because its text and button visibility
        // are only set when it is created and no bind step updates them.
        if (getItemViewType(position) == TYPE_ADD_FAVS_PROMPT) {
            row = null;
        }

        // Drawing the push prompt records its position, so the next updateContent2 puts the prompt
        // back at the same index.
        if (getItemViewType(position) == TYPE_PUSH_PROMPT) {
            pushPromptIndex = position;
            row = null;
        }

        if (row == null) {
            switch (getItemViewType(position)) {
                case TYPE_SENT:
                    row = createSentView();
                    break;
                case TYPE_RECEIVED:
                    row = createReceivedView();
                    break;
                case TYPE_GIFT_SENT:
                    row = createGiftSentView();
                    break;
                case TYPE_GIFT_RECEIVED:
                    row = createGiftReceivedView();
                    break;
                case TYPE_RICH_RECEIVED:
                    row = createReceivedTextView();
                    break;
                case TYPE_AUDIO_SENT:
                    row = createAudioSentView();
                    break;
                case TYPE_AUDIO_RECEIVED:
                    row = createAudioReceivedView();
                    break;
                case TYPE_ADPARTNER:
                    row = createAdPartnerView();
                    break;
                case TYPE_REQUEST_ACCEPTED_RECEIVED:
                    row = createAcceptedRequestView();
                    break;
                case TYPE_ADD_FAVS_PROMPT:
                    row = createAddToFavoritesView();
                    break;
                case TYPE_PUSH_PROMPT:
                    row = createPushPromptView();
                    break;
                case TYPE_INTERESTED_MATCH:
                    row = createInterestedMatchView();
                    break;
                case TYPE_IMAGE_LIKE_SENT:
                    row = createImageLikeSentView();
                    break;
                case TYPE_IMAGE_LIKE_RECEIVED:
                    row = createImageLikeReceivedView();
                    break;
            }
        }

        // Clears any click listener left from an earlier use of this row before the one for the
        // current message is set.
        if (row != null) {
            row.setOnClickListener(null);
        }

        Message message = getItem(position);
        // Every row, prompts included, passes taps to onMessageClicked, which asks the host to
        // resend the message and reports the row click.
        row.setOnClickListener(view -> onMessageClicked(message, view));

        // A message with a server id that is not marked ordered shows a gap in the history; when
        // online, the gap is marked in the cache and the history service is started to fill it.
        if (!message.isOrdered() && message.getMessageId() > 0 && NetworkUtils.isConnected()) {
            if (Constants.DEBUG_LOG)
                BelranixLog2.logVerbose("appcache", "found a gap, before message: " + message.getMessage().substring(0, Math.min(10, message.getMessage().length())));
            BaseMessagesCache.getInstance().markGapBefore(message.getId(), otherUserId);

            BackgroundChatHistoryService.start(activity);
        }

        // Prompt rows have no bind step; everything else binds by type group, and image-like rows
        // first go through bindMessageRow inside bindPictureLikeRow.
        int messageType = getItemViewType(position);
        switch (messageType) {
            case TYPE_SENT:
            case TYPE_RECEIVED:
            case TYPE_REQUEST_ACCEPTED_RECEIVED:
            case TYPE_RICH_RECEIVED:
            case TYPE_INTERESTED_MATCH:
                bindMessageRow(row, message);
                break;
            case TYPE_ADD_FAVS_PROMPT:
            case TYPE_PUSH_PROMPT:
                break;
            case TYPE_GIFT_SENT:
            case TYPE_GIFT_RECEIVED:
                bindGiftRow(row, message);
                break;
            case TYPE_AUDIO_RECEIVED:
            case TYPE_AUDIO_SENT:
                bindAudioRow(row, message);
                break;
            case TYPE_ADPARTNER:
                bindAdPartnerRow(row, message);
                break;
            case TYPE_IMAGE_LIKE_SENT:
            case TYPE_IMAGE_LIKE_RECEIVED:
                bindPictureLikeRow(row, message);
                break;
        }
        return row;
    }

    /**
     * Fills an ad row from the ad part of the message; when that part is null, only the avatar,
     * status text and timestamp are set.
     */
    private void bindAdPartnerRow(final View row, final Message message) {

        ViewHolder viewHolder = (ViewHolder) row.getTag();

        // Reported once per message id, on a separate thread, before any content is drawn.
        markAdViewed(message.getId());


        if (message.getAdPartnerMessage() != null) {

            String adMessageText = message.getAdPartnerMessage().getMessage();
            // Ad text of 60 characters or fewer is shown at 20sp bold, longer text at 15sp plain;
            // null text keeps whatever style the reused row had.
            if (adMessageText != null && adMessageText.length() <= 60) {
                viewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                viewHolder.messageText.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (adMessageText != null) {
                viewHolder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                viewHolder.messageText.setTypeface(Typeface.DEFAULT);
            }

            viewHolder.messageText.setText(message.getAdPartnerMessage().getMessage());
            viewHolder.photoView.setVisibility(View.VISIBLE);
            // The ad image loads from its URL plus "_tn320.jpg", with the row's progress bar and
            // the default picture as placeholder.
            loadRequest(new AvatarRequest(viewHolder.photoView, message.getAdPartnerMessage().getImageUrl() + "_tn320.jpg")
                    .withProgressBar(viewHolder.uploadProgress)
                    .withPlaceholder(getPlaceholderResId()));

            String actionText = message.getAdPartnerMessage().getActionText();
            if (actionText != null) {
                viewHolder.installButton.setText(actionText);
            } else {
                viewHolder.installButton.setText(belranix.res.R.string.install_now);
            }

            viewHolder.installButton.setOnClickListener(view -> openAdPartner(message, view));

        }

        bindAvatar(message, viewHolder);

        // The status line of an ad row always shows the sponsored label rather than a send status.
        viewHolder.statusText.setText(AppUtils.getString(belranix.res.R.string.sponsored_by_belranix));
        viewHolder.timestampView.setText(MeasurementUtils.getTimestampStringForChat(message.getTimestamp()));
        // Called after the text is set, so a timestamp within five minutes of an earlier shown one
        // is then hidden.
        bindTimestamp(message, viewHolder);
    }

    /**
     * Hands the message to the sound view, which the layout wires to its counter, play button and
     * progress bar at creation.
     */
    private void bindAudioRow(View row, Message message) {

        if (Constants.DEBUG_LOG) BelranixLog2.logVerbose("appsoundvis", "converting audio row");
        ViewHolder viewHolder = (ViewHolder) row.getTag();

        if (viewHolder != null && viewHolder.soundView != null) {
            viewHolder.soundView.setMessage(message);
        }

        bindAvatar(message, viewHolder);
        viewHolder.timestampView.setText(MeasurementUtils.getTimestampStringForChat(message.getTimestamp()));
        bindTimestamp(message, viewHolder);
    }

    /**
     * Looks up the gift in the repository; if it is known the row shows its image and value,
     * otherwise it asks the host to refresh gifts and shows a placeholder until refreshGifts
     * redraws the list.
     */
    private void bindGiftRow(final View row, final Message message) {
        ViewHolder viewHolder = (ViewHolder) row.getTag();
        bindAvatar(message, viewHolder);
        viewHolder.timestampView.setText(MeasurementUtils.getTimestampStringForChat(message.getTimestamp()));
        final String giftId = message.getGiftId();

        bindTimestamp(message, viewHolder);

        // An empty gift id leaves the image and value from the row's earlier use in place.
        if (StringUtils2.isEmpty(giftId)) {
            BelranixLog2.logVerbose("appgifts", "empty gift!");
        } else {
            if (giftsRepository.getChatGiftById(giftId) != null) {
                Product gift = giftsRepository.getChatGiftById(giftId);
                loadRequest(new AvatarRequest(viewHolder.giftImage, gift.getProductImageUrl()));
                // The value is cut to a whole number, so an amount of 25.7 shows as "+25".
                viewHolder.messageText.setText("+" + (int) gift.getExchangeValue().getAmount());
                viewHolder.giftImage.setOnClickListener(view -> onGiftClicked(giftId, view));
            } else {
                // With no click listener the placeholder cannot send an unknown id to
                // giftClickHandler.
                chatHost.refreshGifts(message.getGiftId());
                viewHolder.giftImage.setImageResource(belranix.res.R.drawable.ic_chat_gift_placeholder);
                viewHolder.messageText.setText("...");
                viewHolder.giftImage.setOnClickListener(null);

            }
        }

        // The value text opens the diamond explanation through chatListener in both cases above.
        viewHolder.messageText.setOnClickListener(view -> onCounterClicked(view));

    }

    /**
     * Binds text, photo, GIF, YouTube and sticker rows sharing one layout: avatar and timestamp
     * first, then one content branch, then the bubble background.
     */
    private void bindMessageRow(View row, Message message) {

        ViewHolder viewHolder = (ViewHolder) row.getTag();

        bindAvatar(message, viewHolder);
        bindTimestamp(message, viewHolder);

        long senderId = message.getFromUserId();
        // Any sender other than otherUserId counts as the current user here, which picks the
        // right-hand blue bubble and the sender's photo handling.
        boolean isSender = (senderId != otherUserId);

        boolean isStickerRow = false;
        // A picture URL takes priority over every other content check, so a photo message whose
        // text looks like a GIF or link still shows as a photo.
        boolean isPhotoRow = message.getPictureUrl() != null;

        viewHolder.timestampView.setText(MeasurementUtils.getTimestampStringForChat(message.getTimestamp()));


        // only update if necessary:
        boolean isGif = MessageContentUtils.isGif(message.getMessage());
        // Compares the GIF view's current URI with the message text so a row bound again to the
        // same GIF does not reload it and restart the animation.
        boolean isSameAlreadyLoadedGif = isGif && TextUtils.equals(viewHolder.gifView.getCurrentUri(), message.getMessage());

        // A non-null load listener marks the row as last used for a GIF; when it now shows
        // something else the animation stops and any pending retry is removed, so a late error
        // cannot turn the row into text.
        if (!isGif && viewHolder.gifLoadListener != null) {
            if (viewHolder.gifView != null) {
                viewHolder.gifView.stop();
                viewHolder.gifView.removeCallbacks(viewHolder.gifRetryAction);
            }

            viewHolder.gifLoadListener = null;
            viewHolder.gifRetryAction = null;
        } else if (isSameAlreadyLoadedGif) {
            // Returning here skips the content branch and the bubble update; avatar and timestamp
            // are already bound above.
            return;
        }

        // Order of checks: photo, GIF, YouTube link, sticker, then plain text; a sticker needs
        // both the STICKER type and content that MessageContentUtils accepts as one.
        if (isPhotoRow) {
            bindPictureRow(message, viewHolder, isSender);
        } else if (isGif) {
            bindGifRow(message, viewHolder);
        } else if (MessageContentUtils.isYoutubeLink(message.getMessage())) {
            bindYoutubeRow(message, viewHolder);
        } else if (message.getMessageType() == Message.Type.STICKER && MessageContentUtils.isSticker(message.getMessage())) {
            isStickerRow = true;
            bindStickerRow(message, viewHolder);
        } else {
            // a text row. bind it as the default
            bindTextRow(message, viewHolder);
        }

        // stickers get no bubble; clearing the background also resets a recycled row
        if (viewHolder.bubbleView != null) {
            if (isStickerRow) {
                viewHolder.bubbleView.setBackground(null);
            } else if (isSender) {
                viewHolder.bubbleView.setBackgroundResource(R.drawable.chat_bubbles_android_blue_right);
            } else {
                viewHolder.bubbleView.setBackgroundResource(R.drawable.chat_bubbles_android_grey_left);
            }
        }
    }

    /**
     * Applies the same five-minute rule as the first pass in updateContent2, so rows bound after a
     * rebuild agree with it; a timestamp shown here is added when not yet listed.
     */
    private void bindTimestamp(Message message, ViewHolder viewHolder) {

        // visible by default
        viewHolder.timestampLayout.setVisibility(View.VISIBLE);

        // Visibility is set to VISIBLE first on every call, so a reused row whose header was
        // hidden can show it again.
        long messageTimestamp = message.getTimestamp();
        boolean hideTimestamp = false;
        Iterator it2 = shownTimestamps.iterator();
        while (it2.hasNext()) {
            long timestamp = (Long) it2.next();
            // Example: shown 12:00:00, message 12:04:59 is 299000 ms later and hidden; 12:05:00 is
            // exactly 300000 ms later and kept.
            if (timestamp < messageTimestamp && messageTimestamp - timestamp < 5 * 60 * 1000) {
                hideTimestamp = true;
                break;
            }
        }

        if (hideTimestamp) {
            viewHolder.timestampLayout.setVisibility(View.GONE);
        }

        // Adding here means later rows within five minutes of this one hide their header, even if
        // the rebuild pass did not list this time.
        if (!hideTimestamp && shownTimestamps.indexOf(messageTimestamp) < 0) {
            shownTimestamps.add(messageTimestamp);
        }
    }

    /**
     * Loads the sender's small circular avatar and sets the matching profile click; rows without
     * an avatar view are left alone.
     */
    private void bindAvatar(Message message, ViewHolder viewHolder) {
        User currentUser = UserService.getCurrentUser();
        long senderId = message.getFromUserId();
        // Sent rows use the current user's picture and open their own profile; received rows use
        // otherUser and open that profile.
        boolean isSender = (senderId != otherUserId);

        if (viewHolder.avatarView != null) {
            if (isSender) {
                loadAvatar(currentUser, viewHolder.avatarView, currentUser.getPictureUrl() + thumbnailSuffix);
                viewHolder.avatarView.setOnClickListener(selfAvatarClickListener);
            } else {
                loadAvatar(otherUser, viewHolder.avatarView, otherUser.getPictureUrl() + thumbnailSuffix);
                viewHolder.avatarView.setOnClickListener(avatarClickListener);

                // The badge appears only on received rows whose layout has it and only while
                // showBadge is true.
                if (viewHolder.verificationBadge != null) {
                    viewHolder.verificationBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
                    if (showBadge) {
                        // Navigation on badge tap uses the host activity's fragment manager.
                        viewHolder.verificationBadge.enableClickNavigation(chatHost.activity.getSupportFragmentManager());
                    }
                }
            }
        }
    }

    /**
     * Loads the URL as a circular image with a placeholder that AvatarUrlResolver picks for this
     * user.
     */
    private void loadAvatar(User user, ImageView target, String url) {
        loadRequest(new AvatarRequest(target, url)
                .withPlaceholder(AvatarUrlResolver.getPlaceholderResId(user))
                .withCircular(true));
    }

    /**
     * Each create method inflates its layout with no parent and stores a ViewHolder in the row's
     * tag; fields a layout does not have stay null, and the bind methods test some of them for
     * null.
     */
    private View createAdPartnerView() {
        View row = inflater.inflate(R.layout.ad_partner_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.messageText = (TextView) row.findViewById(R.id.msgText);
        viewHolder.photoView = (ImageView) row.findViewById(R.id.chatPhoto);
        viewHolder.uploadProgress = (ProgressBar) row.findViewById(R.id.picUploadProgress);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.statusText = (TextView) row.findViewById(R.id.adpartner_sponsored);
        viewHolder.installButton = (Button) row.findViewById(R.id.adpartner_msg_install_btn);

        row.setTag(viewHolder);
        return row;
    }

    private View createAcceptedRequestView() {
        View row = inflater.inflate(R.layout.msg_accepted_chat_request, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.messageText = (TextView) row.findViewById(R.id.msgText);
        // A null avatar view makes bindAvatar skip this row, so no picture or profile click is
        // set.
        viewHolder.avatarView = null;
        viewHolder.uploadProgress = null;

        row.setTag(viewHolder);
        return row;
    }

    private View createInterestedMatchView() {
        View row = inflater.inflate(R.layout.msg_interested_match, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.messageText = (TextView) row.findViewById(R.id.msgText);
        viewHolder.avatarView = null;
        viewHolder.uploadProgress = null;

        row.setTag(viewHolder);
        return row;
    }

    // Add to favs prompt, hidden for friends and favorites
    private View createAddToFavoritesView() {
        View row = inflater.inflate(R.layout.add_to_favorites_prompt, null);
        Button addFavsButton = (Button) row.findViewById(R.id.btn_chat_add_to_favs);
        TextView addToFavsText = (TextView) row.findViewById(R.id.add_to_favs_text);
        if (!isFriendOrFavorite()) {
            // The other user's first name is wrapped in bold coloured font tags and the whole
            // string is parsed as HTML.
            addToFavsText.setText(Html.fromHtml(activity.getString(belranix.res.R.string.having_a_great_chat_noshake, "<font color='#0066A4'><b>" + otherUser.getFirstName() + "</b></font>")));
            addFavsButton.setOnClickListener(addToFavsClickListener);

            // hide text when there are no messages besides the prompt
            if (getCount() != 0 && !(getCount() == 1 && getItemViewType(0) == TYPE_ADD_FAVS_PROMPT)) {
                // The count includes this prompt row, so a list holding only the prompt at
                // position 0 is treated as having no messages.
                addToFavsText.setVisibility(View.VISIBLE);
                addFavsButton.setVisibility(View.VISIBLE);
            } else {
                addToFavsText.setVisibility(View.GONE);
                addFavsButton.setVisibility(View.GONE);
            }
        } else {
            addToFavsText.setVisibility(View.GONE);
            addFavsButton.setVisibility(View.GONE);
        }

        return row;
    }

    /**
     * Button clicks go to pushPromptClickListener, which must be set before the row is drawn to
     * have an effect.
     */
    private View createPushPromptView() {
        View row = inflater.inflate(R.layout.push_notifications_prompt, null);
        Button promptButton = (Button) row.findViewById(R.id.btn_push_notifications_prompt);
        TextView textView = (TextView) row.findViewById(R.id.txt_push_notifications_prompt_title);

        // The prompt title is the string resource formatted with the other user's first name.
        textView.setText(String.format(activity.getString(belranix.res.R.string.chat_feature_enable_push_notifications_prompt_title), otherUser.getFirstName()));

        promptButton.setOnClickListener(pushPromptClickListener);
        return row;
    }

    /**
     * Shows the message as text and hides every other content view a reused row may still show,
     * then sets or hides the sending label.
     */
    private void bindTextRow(Message message, ViewHolder viewHolder) {

        // need to set some common elements
        if (viewHolder.uploadProgress != null) {
            viewHolder.uploadProgress.setVisibility(View.GONE);
        }

        // Rich messages are sanitized, turned into HTML spans and made tappable as links; accepted
        // requests show a fixed string whatever their text.
        if (message.getMessageType().equals(Message.Type.RICH)) {
            Spanned html = StringUtils2.toHtml(AppUtils.sanitize(message.getMessage()));
            viewHolder.messageText.setText(html);
            viewHolder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (message.getMessageType().equals(Message.Type.ACCEPTED_CHAT_REQUEST)) {
            viewHolder.messageText.setText(BelranixApp.getInstance().getResources().getString(com.flurv.android.R.string.chat_request_accepted));
        } else {
            ((EmojiTextView) viewHolder.messageText).setCharSequenceEmojiText(message.getMessage(), true);
        }
        // Made visible again because photo, GIF, YouTube and sticker binds hide it on reused rows.
        viewHolder.messageText.setVisibility(View.VISIBLE);

        if (viewHolder.photoView != null) {
            viewHolder.photoView.setVisibility(View.GONE);
        }

        if (viewHolder.gifView != null) {
            viewHolder.gifView.setVisibility(View.GONE);
        }

        if (viewHolder.youtubeContainer != null) {
            viewHolder.youtubeContainer.setVisibility(View.GONE);
        }

        if (viewHolder.stickerView != null) {
            viewHolder.stickerView.setVisibility(View.GONE);
        }

        // bind the statuses
        boolean showText = false;

        // Only a message whose status is Sending shows the label, and only while showSendingStatus
        // is on and the layout has a status view.
        if (showSendingStatus) {
            if (viewHolder.statusText != null) {
                if (message.getSendStatus() != Message.SendStatus.Sending) {
                    showText = false;
                } else {
                    viewHolder.statusText.setText(belranix.res.R.string.sending);
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    showText = true;
                }
            }
        }

        // Hides the label in every other case, so a reused row does not keep an old "sending"
        // text.
        if (!showText && viewHolder.statusText != null) {
            viewHolder.statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the other content views and loads the photo; sent photos still uploading show local
     * bytes or the raw URL, ready and received photos show the thumbnail.
     */
    private void bindPictureRow(Message message, ViewHolder viewHolder, boolean isSender) {

        // bind the 'photo' row
        viewHolder.messageText.setVisibility(View.GONE);
        if (viewHolder.gifView != null) {
            viewHolder.gifView.setVisibility(View.GONE);
        }

        if (viewHolder.youtubeContainer != null) {
            viewHolder.youtubeContainer.setVisibility(View.GONE);
        }

        if (viewHolder.stickerView != null) {
            viewHolder.stickerView.setVisibility(View.GONE);
        }

        String photoUrl = message.getPictureUrl();
        // Example: a URL containing the picture host fragment becomes that URL plus "_tn248.jpg";
        // an empty URL is returned unchanged.
        String thumbUrl = buildPictureUrl(photoUrl, "_tn248.jpg");

        // Sent photos can still be uploading; received photos are always loaded from the server
        // thumbnail.
        if (isSender) {
            BelranixLog2.logVerbose("appchatpic", "convertPhoto sent row");
            // Until the picture is ready the progress bar stays visible while the image is shown.
            if (!message.isPictureReadyForDownload()) {
                BelranixLog2.logVerbose("appchatpic", "show progress");

                viewHolder.uploadProgress.setVisibility(View.VISIBLE);
                viewHolder.photoView.setVisibility(View.VISIBLE);

                // Bytes kept for the upload are decoded straight into the view, so the picture
                // appears before any network load.
                if (message.getTempImageToUpload() != null) {
                    byte[] arr = message.getTempImageToUpload();
                    viewHolder.photoView.setImageBitmap(
                            BitmapFactory.decodeByteArray(arr, 0, arr.length));
                } else {
                    if (!StringUtils2.isEmpty(photoUrl)) {
                        loadRequest(new AvatarRequest(viewHolder.photoView, photoUrl)
                                .withProgressBar(viewHolder.uploadProgress));
                    } else {
                        // no picture yet, clear any previously shown image
                        viewHolder.photoView.setImageDrawable(null);
                    }
                }
            } else {
                // Once ready, the thumbnail loads with the full-size URL passed along as well.
                BelranixLog2.logVerbose("appchatpic", "showing photo instead, and loading if needed");
                viewHolder.photoView.setVisibility(View.VISIBLE);

                loadRequest(new AvatarRequest(viewHolder.photoView, thumbUrl)
                        .withProgressBar(viewHolder.uploadProgress)
                        .withFullSizeUrl(photoUrl));
            }
        } else {
            BelranixLog2.logVerbose("appchatpic", "showing photo: " + thumbUrl);

            // Received photos hide the progress bar and load at the fixed thumbnail size from the
            // settings, with the default picture as placeholder.
            viewHolder.uploadProgress.setVisibility(View.GONE);
            viewHolder.photoView.setVisibility(View.VISIBLE);

            loadRequest(new AvatarRequest(viewHolder.photoView, thumbUrl)
                    .withPlaceholder(getPlaceholderResId())
                    .withSize(thumbWidth, thumbHeight));
        }

        // A new listener holding this message is set on each bind, so a reused row opens the right
        // picture.
        viewHolder.photoView.setOnClickListener(new PictureClickListener(message));

    }

    /**
     * Binds the row as an ordinary message first, then replaces the text with the description and
     * the photo tap with the image-like dialog.
     */
    private void bindPictureLikeRow(View row, Message message) {
        bindMessageRow(row, message);
        ViewHolder viewHolder = (ViewHolder) row.getTag();
        viewHolder.messageText.setText(message.getDescriptionText());
        viewHolder.messageText.setVisibility(View.VISIBLE);
        // Replaces any PictureClickListener that bindMessageRow set on a photo row.
        viewHolder.photoView.setOnClickListener(view -> onLikeClicked(view));
    }

    /**
     * Opens the gallery showing a single chat picture, if the device is online;
     * NetworkUtils.isOnlineOrNotify handles the offline case.
     */
    private class PictureClickListener implements View.OnClickListener {
        Message message;

        public PictureClickListener(Message message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {

            // opens the picture in the gallery
            if (NetworkUtils.isOnlineOrNotify(ChatMessageAdapter.this.getContext())) {
                // The gallery opens at index 0 of a one-item list, marked as a chat call and
                // titled with the sender's name.
                Intent intent = new Intent(ChatMessageAdapter.this.activity, PictureGallery.class);
                intent.putExtra("current", 0);
                intent.putExtra("isChatCall", true);
                intent.putExtra("title_override", getSenderName(message));
                Bundle b = new Bundle();

                ArrayList chatPictures = new ArrayList(1);
                Picture chatPhoto = new Picture();
                chatPhoto.setImageUrl(message.getPictureUrl());
                // A picture not yet in the cache is marked not visible and given the message's raw
                // URI instead.
                chatPhoto.setVisible(message.isPictureInCache());
                if (!message.isPictureInCache()) {
                    chatPhoto.setImageUri(message.getRawUri());
                }
                chatPhoto.setUserId(otherUserId);
                chatPictures.add(chatPhoto);

                b.putParcelableArrayList("pictures", chatPictures);
                intent.putExtras(b);
                ChatMessageAdapter.this.activity.startActivity(intent);
            }
        }

    }

    /**
     * Unlike the rest of the adapter, this compares the sender with the current user's id; any
     * other sender gets the other user's first name in the title.
     */
    private String getSenderName(Message message) {
        User currentUser = UserService.getCurrentUser();
        long senderId = message.getFromUserId();
        boolean isSender = (senderId == currentUser.getId());
        if (isSender) {
            return activity.getString(belranix.res.R.string.someones_picture, currentUser.getFirstName());
        } else {
            return activity.getString(belranix.res.R.string.someones_picture, otherUser.getFirstName());
        }
    }

    private int getPlaceholderResId() {
        return R.drawable.default_picture_bg160;
    }

    /**
     * Returns the URL with the suffix added unless it already is a full-size CDN picture; empty or
     * null input is returned as is.
     */
    private String buildPictureUrl(String url, String suffix) {
        if (StringUtils2.isEmpty(url)) {
            return url;
        }

        String hostFragment = AppSettings2.get().getPictureHostFragment();
        String cdnFragment = AppSettings2.get().getCdnFragment();
        String suffixCheck = AppSettings2.get().getFullPictureSuffix();

        // A URL containing the picture host fragment always gets the suffix, even if it also
        // matches the CDN test below.
        if (url.contains(hostFragment)) {
            return url + suffix;
        }
        // A URL that ends with the full-picture suffix and contains the CDN fragment is returned
        // unchanged.
        if (url.endsWith(suffixCheck) && url.contains(cdnFragment)) {
            return url;
        }
        return url + suffix;
    }

    /**
     * Hides the other content views and loads the GIF whose URL is the message text, keeping it
     * within a box scaled to the screen.
     */
    private void bindGifRow(Message message, ViewHolder viewHolder) {
        viewHolder.messageText.setVisibility(View.GONE);
        viewHolder.photoView.setVisibility(View.GONE);
        viewHolder.uploadProgress.setVisibility(View.GONE);
        viewHolder.youtubeContainer.setVisibility(View.GONE);
        viewHolder.stickerView.setVisibility(View.GONE);

        viewHolder.gifView.setVisibility(View.VISIBLE);
        // The tag stores the URL for gifClickListener, which opens it full screen.
        viewHolder.gifView.setTag(message.getMessage());

        viewHolder.gifView.setOnClickListener(gifClickListener);

        viewHolder.gifView.setDominantDimension(0);
        viewHolder.gifView.setResizeOnLoad(true);
        // Example: on a 1080×1920 screen the GIF is at most 810 px wide and 576 px tall.
        viewHolder.gifView.setMaxWidth((int) (0.75f * DisplayUtils.getScreenWidth()));
        viewHolder.gifView.setMaxHeight((int) (0.3f * DisplayUtils.getScreenHeight()));

        // With known media size the ratio is height over width, so 480×270 gives 0.5625; with a
        // zero size no ratio is set.
        if (message.mediaWidth > 0 && message.mediaHeight > 0) {
            viewHolder.gifView.setAspectRatio((float) message.mediaHeight / (float) message.mediaWidth);
        }

        // Both are kept in the holder so bindMessageRow can tell that the row shows a GIF and can
        // cancel the retry when the row is reused.
        viewHolder.gifRetryAction = () -> rebindGifRow(message, viewHolder);
        viewHolder.gifLoadListener = (e, v) -> retryOnGifError(viewHolder, e, v);

        // The listener is called when loading ends; on error it posts the retry action, which
        // shows the row as text instead.
        viewHolder.gifView.load(message.getMessage(), viewHolder.gifLoadListener);
    }

    /**
     * Falls back to showing the GIF URL as text; the GIF view is stopped and set INVISIBLE after
     * bindTextRow has set it to GONE.
     */
    private void rebindGifRow(Message message, ViewHolder viewHolder) {
        bindTextRow(message, viewHolder);
        viewHolder.gifView.stop();
        viewHolder.gifView.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only when an error is passed, and posts to the view's queue so the fallback runs
     * outside the load callback.
     */
    private static void retryOnGifError(ViewHolder viewHolder, Throwable e, GifView v) {
        if (e != null) {
            v.post(viewHolder.gifRetryAction);
        }
    }

    /**
     * Hides other content, tags the thumbnail with the link for pictureClickListener and loads the
     * thumbnail URL built from the video id.
     */
    private void bindYoutubeRow(Message message, ViewHolder viewHolder) {
        viewHolder.messageText.setVisibility(View.GONE);
        viewHolder.photoView.setVisibility(View.GONE);
        viewHolder.uploadProgress.setVisibility(View.GONE);
        viewHolder.gifView.setVisibility(View.GONE);
        viewHolder.stickerView.setVisibility(View.GONE);

        viewHolder.youtubeContainer.setVisibility(View.VISIBLE);
        viewHolder.youtubeThumb.setTag(message.getMessage());
        viewHolder.youtubeThumb.setOnClickListener(pictureClickListener);
        String youtubeId = YoutubeUtils.extractVideoId(message.getMessage());
        String thumbnailUrl = YoutubeUtils.getThumbnailUrl(youtubeId);

        loadRequest(new AvatarRequest(viewHolder.youtubeThumb, thumbnailUrl));
    }

    /**
     * The message text is the sticker image URL; it is stored in the tag and loaded into the
     * sticker view.
     */
    private void bindStickerRow(Message message, ViewHolder viewHolder) {
        viewHolder.messageText.setVisibility(View.GONE);
        viewHolder.photoView.setVisibility(View.GONE);
        viewHolder.uploadProgress.setVisibility(View.GONE);
        viewHolder.gifView.setVisibility(View.GONE);
        viewHolder.youtubeContainer.setVisibility(View.GONE);

        viewHolder.stickerView.setVisibility(View.VISIBLE);
        viewHolder.stickerView.setTag(message.getMessage());
        loadRequest(new AvatarRequest(viewHolder.stickerView, message.getMessage()));
    }

    /**
     * Despite its name, this opens a YouTube video from the link kept in the thumbnail's tag.
     */
    View.OnClickListener pictureClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            String youtubeLink = (String) view.getTag();
            YoutubeUtils.openVideo(activity, youtubeLink);
        }
    };

    /**
     * Reads the GIF URL from the tag set in bindGifRow and opens GifMessageActivity with it.
     */
    View.OnClickListener gifClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            String gifUrl = (String) view.getTag();
            activity.startActivity(GifMessageActivity.createIntent(activity, gifUrl));
        }
    };

    /**
     * Used for rich messages; it has the same views as the received layout but no verification
     * badge is looked up.
     */
    private View createReceivedTextView() {
        View row = inflater.inflate(R.layout.received_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.messageText = (TextView) row.findViewById(R.id.msgText);
        viewHolder.photoView = (ImageView) row.findViewById(R.id.chatPhoto);
        viewHolder.gifView = (GifView) row.findViewById(R.id.chatGif);
        viewHolder.youtubeContainer = (FrameLayout) row.findViewById(R.id.chatYoutubeContainer);
        viewHolder.youtubeThumb = (ImageView) row.findViewById(R.id.chatYoutubeThumbnail);
        viewHolder.stickerView = (ImageView) row.findViewById(R.id.chatSticker);
        viewHolder.uploadProgress = (ProgressBar) row.findViewById(R.id.picUploadProgress);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);

        row.setTag(viewHolder);
        return row;
    }

    /**
     * Received audio uses the left green bubble for both the normal and played state, with a
     * waveform margin.
     */
    private View createAudioReceivedView() {
        View row = inflater.inflate(R.layout.chat_row_audio_received, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.soundView = (SoundPlayVisualizationView) row.findViewById(R.id.chat_row_sound_play_view);
        viewHolder.soundView.setCounterText((TextView) row.findViewById(R.id.sound_play_counter_text));
        viewHolder.soundView.setPlayPauseButton((ImageView) row.findViewById(R.id.sound_play_pause_button));
        viewHolder.soundView.setProgressBar((ProgressBar) row.findViewById(R.id.sound_play_holder_progressbar));
        viewHolder.soundView.set9PatchLeft(R.drawable.chat_bubbles_android_green_left);
        viewHolder.soundView.set9PatchPlayed(R.drawable.chat_bubbles_android_green_left);
        viewHolder.soundView.setWaveformMargin(true);
        viewHolder.soundView.setWaveformColor(Color.WHITE);


        row.setTag(viewHolder);
        return row;
    }

    /**
     * Sent audio uses the right green bubble for both states and no waveform margin.
     */
    private View createAudioSentView() {
        BelranixLog2.logVerbose("appsoundvis", "setting up audio sent row");
        View row = inflater.inflate(R.layout.chat_row_audio_sent, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.soundView = (SoundPlayVisualizationView) row.findViewById(R.id.chat_row_sound_play_view);
        viewHolder.soundView.setCounterText((TextView) row.findViewById(R.id.sound_play_counter_text));
        viewHolder.soundView.setPlayPauseButton((ImageView) row.findViewById(R.id.sound_play_pause_button));
        viewHolder.soundView.setProgressBar((ProgressBar) row.findViewById(R.id.sound_play_holder_progressbar));
        viewHolder.soundView.set9PatchLeft(R.drawable.chat_bubbles_android_green_right);
        viewHolder.soundView.set9PatchPlayed(R.drawable.chat_bubbles_android_green_right);
        viewHolder.soundView.setWaveformMargin(false);
        viewHolder.soundView.setWaveformColor(Color.WHITE);

        row.setTag(viewHolder);
        return row;
    }

    /**
     * Only the sent layout has a status label and a bubble container, so only sent rows get the
     * sending label and bubble colour.
     */
    private View createSentView() {
        View row = inflater.inflate(R.layout.sent_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        // Cast to EmojiTextView here; bindTextRow relies on that for plain text.
        viewHolder.messageText = (EmojiTextView) row.findViewById(R.id.msgText);
        viewHolder.photoView = (ImageView) row.findViewById(R.id.chatPhoto);
        viewHolder.gifView = (GifView) row.findViewById(R.id.chatGif);
        viewHolder.youtubeContainer = (FrameLayout) row.findViewById(R.id.chatYoutubeContainer);
        viewHolder.youtubeThumb = (ImageView) row.findViewById(R.id.chatYoutubeThumbnail);
        viewHolder.stickerView = (ImageView) row.findViewById(R.id.chatSticker);
        viewHolder.uploadProgress = (ProgressBar) row.findViewById(R.id.picUploadProgress);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.statusText = (TextView) row.findViewById(R.id.msgStatusText);
        viewHolder.bubbleView = row.findViewById(R.id.bubble_container);

        row.setTag(viewHolder);
        return row;
    }

    /**
     * Received rows have a verification badge but no status label or bubble container.
     */
    private View createReceivedView() {
        View row = inflater.inflate(R.layout.received_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.messageText = (TextView) row.findViewById(R.id.msgText);
        viewHolder.photoView = (ImageView) row.findViewById(R.id.chatPhoto);
        viewHolder.gifView = (GifView) row.findViewById(R.id.chatGif);
        viewHolder.youtubeContainer = (FrameLayout) row.findViewById(R.id.chatYoutubeContainer);
        viewHolder.youtubeThumb = (ImageView) row.findViewById(R.id.chatYoutubeThumbnail);
        viewHolder.stickerView = (ImageView) row.findViewById(R.id.chatSticker);
        viewHolder.uploadProgress = (ProgressBar) row.findViewById(R.id.picUploadProgress);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.verificationBadge = (PhotoVerificationBadgeView) row.findViewById(R.id.photoVerificationBadge);

        row.setTag(viewHolder);
        return row;
    }

    /**
     * In gift layouts messageText points at the gift value view, which bindGiftRow fills with "+"
     * and the amount.
     */
    private View createGiftSentView() {
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "setup gift sent row");
        View row = inflater.inflate(R.layout.gift_sent_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.messageText = (TextView) row.findViewById(R.id.gift_value);
        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.giftImage = (ImageView) row.findViewById(R.id.gift);
        row.setTag(viewHolder);
        return row;
    }

    private View createGiftReceivedView() {
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "setup gift received row");
        View row = inflater.inflate(R.layout.gift_received_msg, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.messageText = (TextView) row.findViewById(R.id.gift_value);
        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.giftImage = (ImageView) row.findViewById(R.id.gift);
        viewHolder.verificationBadge = (PhotoVerificationBadgeView) row.findViewById(R.id.photoVerificationBadge);
        row.setTag(viewHolder);
        return row;
    }

    /**
     * Shows the image-like dialog unless AppSettings2 disables it; the activity must be a
     * FragmentActivity for the cast.
     */
    private void showImageLikeDialog() {
        if (BelranixLog2.debugEnabled)
            BelranixLog2.logVerbose("appchatadapter", "showImageLikeDialog");
        if (!AppSettings2.get().isImageLikeDialogDisabled()) {
            ChatImageLikeDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /**
     * Both image-like layouts share the same view lookups in setupImageLikeViews.
     */
    private View createImageLikeSentView() {
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "setup gift received row");
        View row = inflater.inflate(R.layout.chat_image_like_sent_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        setupImageLikeViews(row, viewHolder);
        row.setTag(viewHolder);
        return row;
    }

    private View createImageLikeReceivedView() {
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "setup gift received row");
        View row = inflater.inflate(R.layout.chat_image_like_received_msg, null);
        ViewHolder viewHolder = new ViewHolder();
        setupImageLikeViews(row, viewHolder);
        row.setTag(viewHolder);
        return row;
    }

    /**
     * Click listeners are set once at creation; a reused row keeps them, and bindPictureLikeRow
     * sets the photo tap again on each bind.
     */
    private void setupImageLikeViews(View row, ViewHolder viewHolder) {
        if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("ChatAdapter", "setupImageLike");
        TextView messageText = (TextView) row.findViewById(R.id.msgText);
        messageText.setOnClickListener(view -> onTextClicked(view));

        ImageView photoImage = (ImageView) row.findViewById(R.id.chatPhoto);
        photoImage.setOnClickListener(view -> onPhotoClicked(view));

        viewHolder.messageText = messageText;
        viewHolder.photoView = photoImage;
        viewHolder.timestampView = (TextView) row.findViewById(R.id.timestamp);
        viewHolder.timestampLayout = (RelativeLayout) row.findViewById(R.id.timestampLayout);
        viewHolder.avatarView = (ImageView) row.findViewById(R.id.pic32);
        viewHolder.uploadProgress = (ProgressBar) row.findViewById(R.id.picUploadProgress);
        viewHolder.verificationBadge = (PhotoVerificationBadgeView) row.findViewById(R.id.photoVerificationBadge);
    }

    /**
     * Forwards the gift id to the callback given to the constructor.
     */
    private void onGiftClicked(String giftId, View target) {
        giftClickHandler.onResult(giftId);
    }

    /**
     * Calls chatListener, so setChatListener must have run before gift rows can be tapped.
     */
    private void onCounterClicked(View target) {
        chatListener.showDiamondExplanation();
    }

    private void onLikeClicked(View target) {
        showImageLikeDialog();
    }

    private void onPhotoClicked(View target) {
        showImageLikeDialog();
    }

    private void onTextClicked(View target) {
        showImageLikeDialog();
    }

    /**
     * Opens the current user's own profile from avatars on sent rows.
     */
    View.OnClickListener selfAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chatHost.openProfile(UserService.getCurrentUser().getId());
        }
    };

    /**
     * Opens the other user's profile from avatars on received rows.
     */
    View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chatHost.openProfile(otherUserId);
        }
    };

    /**
     * Asks the host to resend the message first, then reports the row click; a null message does
     * nothing.
     */
    private void onMessageClicked(Message message, View target) {
        if (message == null) {
            return;
        }
        chatHost.resendFailedMessage(message);
        chatHost.onChatRowClicked();
    }

    /**
     * True only when notifications are off and the cache holds exactly one message, sent to the
     * other user and not an accepted request.
     */
    public boolean hasPendingChatRequest() {
        // Notifications already enabled means no prompt is needed, and unreadOverflow is left
        // unchanged.
        if (isPushEnabled(activity)) {
            return false;
        }

        int messageCount = BaseMessagesCache.getInstance().getMessageCount(otherUserId);
        // More than one cached message sets unreadOverflow and returns false; zero messages also
        // return false.
        if (messageCount > 1) {
            unreadOverflow = true;
        } else if (messageCount == 1) {
            Message lastMessage = BaseMessagesCache.getInstance().getLastMessage(otherUserId);
            return lastMessage != null
                    && lastMessage.getToUserId() == otherUserId
                    && lastMessage.getMessageType() != Message.Type.ACCEPTED_CHAT_REQUEST;
        }

        return false;
    }

    /**
     * A null user is ignored; otherwise the id follows the new user and latestMessageTime is
     * reset, so the favourites prompt waits for a new capper record.
     */
    public void setOtherUser(User otherUser) {
        if (otherUser != null) {
            this.otherUser = otherUser;
            this.otherUserId = otherUser.getId();
            latestMessageTime = -1;
        }
    }

    /** Gifts that were missing from the repository may be there now: their rows are drawn again. */
    public void refreshGifts() {
        // No rebuild is done; only the rows are bound again, so bindGiftRow looks the gifts up
        // once more.
        notifyDataSetChanged();
    }

    /** The messages are reloaded from the cache and drawn again. */
    public void refresh() {
        // updateContent2 already notifies at its end, so this second call only triggers one more
        // redraw.
        updateContent2();
        notifyDataSetChanged();
    }

    /** A message came in: the messages are reloaded from the cache. */
    public void onNewMessage() {
        refresh();
    }

    /** Stops the voice message that is playing, if any. */
    public void stopAudio() {
        ChatSoundManager.getInstance().stopAllSounds(0);
    }

    /**
     * Lets ad rows shown again send their view event once more.
     */
    public void clearViewedAds() {
        if (viewedAdIds != null) {
            viewedAdIds.clear();
        }
    }

    /**
     * The id is boxed to a Long, so contains matches by value; each new id starts its own thread
     * for the analytics call.
     */
    private void markAdViewed(final long messageId) {
        if (viewedAdIds != null && !viewedAdIds.contains(messageId)) {
            viewedAdIds.add(messageId);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsMessages.sendAdPartner(messageId, "ads.adpartner.view");
                }
            }).start();
        }
    }

    /**
     * Sends the message's sender id, not the message id, with the click event.
     */
    private static void trackAdClick(Message message) {
        AnalyticsMessages.sendAdPartner(message.getFromUserId(), "ads.adpartner.click");
    }

    /**
     * Sends the click on a background thread and opens the sanitized install link in the in-app
     * Browser, not an external one.
     */
    private void openAdPartner(final Message message, View view) {

        new Thread(() -> trackAdClick(message)).start();

        Intent intent = new Intent(activity, Browser.class);
        intent.putExtra("open_in_external", false);
        Uri uri = Uri.parse(AppUtils.sanitize(message.getAdPartnerMessage().getInstallLink()));

        intent.setData(uri);
        activity.startActivity(intent);

    }

    /**
     * Adds a prompt message at the remembered index, or at the end when none is stored, and stores
     * that index for the next rebuild.
     */
    private void insertPushPrompt() {
        Message message = new Message();
        message.setMessageType(Message.Type.ENABLE_PUSH_NOTIFICATIONS_PROMPT);
        int index = pushPromptIndex == -1 ? messages.size() : pushPromptIndex;
        pushPromptIndex = index;
        messages.add(index, message);
    }

    /**
     * Puts the favourites prompt before the first message newer than latestMessageTime, but only
     * with at least three older messages before it and while the profile is set and not already
     * followed.
     */
    private void insertAddToFavsPrompt() {
        if (profile == null || profile.isFollowing()) {
            return;
        }
        int insertAddToFaveAfterIndex;
        Message message;

        // find the first message after the time of the last user action
        for (insertAddToFaveAfterIndex = 0; insertAddToFaveAfterIndex < messages.size(); ++insertAddToFaveAfterIndex) {
            message = (Message) messages.get(insertAddToFaveAfterIndex);
            // Null messages and those with a timestamp of 0 or less never stop the search; with no
            // newer message the index ends at the list size.
            if (message != null && message.getTimestamp() > 0 && latestMessageTime < message.getTimestamp()) {
                break;
            }
        }

        // Example: older, older, older, newer gives index 3, so the prompt goes just before the
        // newer message; two older messages give index 2 and no prompt.
        if (insertAddToFaveAfterIndex >= 3) {
            Message promptMessage = new Message();
            promptMessage.setMessageType(Message.Type.ADD_TO_FAVORITES_PROMPT);
            messages.add(insertAddToFaveAfterIndex, promptMessage);
        }
    }

    /**
     * Child views of one row, kept in its tag; which fields are set depends on the create method
     * that built the row.
     */
    public static class ViewHolder {
        public TextView timestampView;
        public RelativeLayout timestampLayout;
        public TextView messageText;
        public ImageView photoView;
        public ImageView avatarView;

        public ProgressBar uploadProgress;
        public ImageView giftImage;
        public TextView statusText;
        public Button installButton;
        public SoundPlayVisualizationView soundView;
        public GifView gifView;
        public FrameLayout youtubeContainer;
        public ImageView youtubeThumb;
        public ImageView stickerView;
        public View bubbleView;

        /**
         * Non-null only while the row shows a GIF; bindMessageRow uses this to stop the GIF and
         * drop the retry when the row is reused.
         */
        public GifView.LoadListener gifLoadListener = null;
        public Runnable gifRetryAction = null;

        public PhotoVerificationBadgeView verificationBadge;
    }
}

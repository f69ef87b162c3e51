/*
 * Shows chat messages in a RecyclerView, letting ChatViewHolderFactory pick the view type and
 * build the holder while each holder draws its own message. It also edits messages already in the
 * list in place: it copies a participant's new viewer level onto their earlier messages, marks a
 * participant's messages banned and clears highlights, then asks RecyclerView to rebind the rows
 * it touched. The gifting flag kept between calls makes checkParticipantLevelAndGiftingStatus
 * depend on the order in which incoming messages are passed to it.
 */
package io.wondrous.sns;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvetor.widget.adapter.ArrayRecyclerAdapter;

import io.wondrous.sns.data.model.ChatHighlightType;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.data.model.levels.Level;
import io.wondrous.sns.livechat.ChatHolder;
import io.wondrous.sns.livechat.ChatViewHolderFactory;
import io.wondrous.sns.ui.adapters.IAdapterCallback;

import java.util.List;

public class ChatMessageAdapter extends ArrayRecyclerAdapter<ChatHolder, ChatMessage> {

    /**
     * The maximum number of items in the RecyclerView to check whenever a participant's level may have changed
     */
    private static final int MESSAGES_MAX_COUNT_FOR_LEVEL_UPDATE = 100;

    private final SnsImageLoader mImageLoader;
    private IAdapterCallback mCallback;
    private String mChatName;
    /**
     * Gift status of the message passed to the previous checkParticipantLevelAndGiftingStatus
     * call; a matching row is refreshed for gifting only when this was false and the new sender
     * has now sent a gift.
     */
    private boolean previousMessageHasSentGift = false;

    public ChatMessageAdapter(IAdapterCallback callback, SnsImageLoader imageLoader) {
        mCallback = callback;
        mImageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        return ChatViewHolderFactory.getItemViewType(getItem(position));
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The factory both chooses the type and builds the holder for it, so the two must agree
        // for every type getItemViewType can return.
        return ChatViewHolderFactory.create(viewType, viewGroup, mCallback, mImageLoader);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        holder.renderChatMessage(getItem(position));
    }

    @Override
    public void onDestroy() {
        // Holders created after this point are built with a null callback.
        mCallback = null;
    }

    public void setChatName(String name) {
        mChatName = name;
    }

    public void checkParticipantLevelAndGiftingStatus(ParticipantChatMessage participantChatMessage) {
        SnsChatParticipant participant = participantChatMessage.getParticipant();

        if (participant != null) {
            // Only the first 100 positions are scanned; with 250 items, positions 100 to 249 keep
            // whatever level they already had.
            for (int i = 0; i < Math.min(getItemCount(), MESSAGES_MAX_COUNT_FOR_LEVEL_UPDATE); i++) {
                ChatMessage message = getItem(i);

                if (!(message instanceof ParticipantChatMessage)) {
                    continue;
                }

                ParticipantChatMessage other = (ParticipantChatMessage) message;
                SnsChatParticipant otherParticipant = other.getParticipant();

                if (otherParticipant != null && participant.getObjectId().equals(otherParticipant.getObjectId())) {
                    Level newLevel = participantChatMessage.viewerLevel();
                    Level oldLevel = other.viewerLevel();

                    // Refreshes when the level was added, removed or changed id; for example, an
                    // old id A and a new id B make the third test true, so row i takes the new
                    // level and is rebound.
                    if ((oldLevel == null && newLevel != null) || (oldLevel != null && newLevel == null)
                        || (newLevel != null && !TextUtils.equals(newLevel.getId(), oldLevel.getId()))) {

                        other.setViewerLevel(newLevel);
                        notifyItemChanged(i);
                    }

                    if ((!previousMessageHasSentGift) && participant.hasSentGift()) {
                        notifyItemChanged(i);
                    }
                }
            }

            // Saved after the loop so every matching row in this call is compared with the
            // previous message's status, not this one's.
            previousMessageHasSentGift = participantChatMessage.hasSentGift();
        }
    }

    public void banParticipant(String participantId) {
        List<ChatMessage> items = getItems();
        for (int i = 0, size = items.size(); i < size; i++) {
            ChatMessage item = items.get(i);
            if (!(item instanceof ParticipantChatMessage)) continue;
            ParticipantChatMessage participantChatMessage = (ParticipantChatMessage) item;
            // Rows already banned are skipped so they are not rebound again.
            if (participantChatMessage.isBanned()) continue;
            SnsChatParticipant participant = participantChatMessage.getParticipant();
            if (participant == null) continue;

            if (participant.getObjectId().equals(participantId)) {
                participantChatMessage.setBanned(true);
                notifyItemChanged(i);
            }
        }
    }

    public void removeChatHighLights() {
        List<ChatMessage> items = getItems();
        for (ChatMessage item : items) {
            if (item instanceof ParticipantChatMessage) {
                ParticipantChatMessage participantChatMessage = (ParticipantChatMessage) item;
                participantChatMessage.setChatHighlightType(ChatHighlightType.NONE);
            }
        }
        // One full refresh after the loop, since every participant row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public String toString() {
        return super.toString() + " {chatName=" + mChatName + ", size=" + getItemCount() + "}";
    }
}

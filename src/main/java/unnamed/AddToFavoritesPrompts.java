package unnamed;

/**
 * The add-to-favourites prompt state of one conversation (a row of add_tofavorites_prompts): the
 * messages sent and received in the current day window, when that window began, when the prompt
 * was last shown and how often it was shown in the conversation.
 */
public class AddToFavoritesPrompts {

    public long firstMessageForDayTimestamp;
    public long lastPromptTimestamp;
    public int messagesReceivedForDayCount;
    public int messagesSentForDayCount;
    public int promptsTotalForConversation;

    /** A new state whose window starts now. */
    public static AddToFavoritesPrompts create() {
        AddToFavoritesPrompts prompts = new AddToFavoritesPrompts();
        prompts.firstMessageForDayTimestamp = System.currentTimeMillis();
        return prompts;
    }
}

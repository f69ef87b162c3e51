package unnamed;

/**
 * Told when a chat upload (a picture or a voice message) was sent.
 */
public interface ChatSuccessListener {

    void onSuccess();
}

package unnamed;

/**
 * The app's chat messages, as the profile's send-message use case reaches them
 * (BelranixSendMessageUseCase).
 */
public class MessageRepository {

    public MessageRepository() {
    }
}

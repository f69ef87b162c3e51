/*
 * Holds one MessagingClientEvent and encodes it through MessageEncoder. Instances come from the
 * Builder, whose event stays null unless setMessagingClientEvent is called, so DEFAULT_INSTANCE
 * wraps a null event.
 */
package unnamed;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class ClientEventWrapper {

  private final MessagingClientEvent event;

  private static final ClientEventWrapper DEFAULT_INSTANCE =
      ClientEventWrapper.builder().build();

  ClientEventWrapper(MessagingClientEvent event) {
    this.event = event;
  }

    /*
     * {@link ClientEventWrapper} Builder class.
     */
    public static final class Builder {

        private MessagingClientEvent event = null;

        Builder() {
        }

        /**
         * Returns the builder itself so the setter can be chained into build.
         */
        public Builder setMessagingClientEvent(MessagingClientEvent event) {
            this.event = event;
            return this;
        }

        public ClientEventWrapper build() {
            return new ClientEventWrapper(this.event);
        }
    }

    /*
     * Returns the encoded bytes of this {@link ClientEventWrapper}.
     */
    public byte[] encode() {
        return MessageEncoder.encode(this);
    }

    /*
     * Creates a new {@link Builder}.
     */
    public static Builder builder() {
        return new Builder();
    }

    public MessagingClientEvent getEvent() {
        return event;
    }

}

package unnamed;

/**
 * Told when the accept or deny button under a card is tapped.
 */
public interface CardActionListener {

    void handleAcceptClick();

    void handleDenyClick();
}

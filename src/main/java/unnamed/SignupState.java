package unnamed;

/**
 * A user who has just signed up: their first screen shows no popup.
 */
public final class SignupState {

    private SignupState() {
    }

    public static void markNewUser() {
        FirstPopupState.getInstance().setFirstLogin(true);
    }
}

package sns.verification.zoom;

public final class R {
    private R() {
    }
}

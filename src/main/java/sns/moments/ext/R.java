package sns.moments.ext;

public final class R {
    private R() {
    }
}

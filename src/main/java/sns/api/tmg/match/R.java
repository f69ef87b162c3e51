package sns.api.tmg.match;

public final class R {
    private R() {
    }
}

package sns.ads.analytics;

public final class R {
    private R() {
    }
}

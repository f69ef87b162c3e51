package sns.match.data.tmg;

public final class R {
    private R() {
    }
}

package sns.match.boost.data.tmg;

public final class R {
    private R() {
    }
}

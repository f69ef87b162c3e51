package sns.match.card.data.tmg;

public final class R {
    private R() {
    }
}

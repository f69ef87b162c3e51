package sns.match.card;

public final class R {
    private R() {
    }
}

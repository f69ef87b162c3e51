package sns.match.card.data;

public final class R {
    private R() {
    }
}

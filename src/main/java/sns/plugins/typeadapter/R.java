package sns.plugins.typeadapter;

public final class R {
  private R() {
  }
}

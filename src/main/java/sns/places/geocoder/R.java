package sns.places.geocoder;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int fragment_container = 2131362924;

    public static final int sns_toolbar = 2131366530;

    private id() {
    }
  }

  public static final class layout {
    public static final int sns_geocoder_search_activity = 2131559241;

    public static final int sns_location_search = 2131559392;

    private layout() {
    }
  }

  public static final class string {
    public static final int sns_places_hint_text = 2132020342;

    private string() {
    }
  }
}

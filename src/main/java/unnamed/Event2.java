/*
 * Abstract event carrying a payload, a transport Priority and an optional transformer. The static
 * factories build Event2Impl with null as the first argument and differ only in priority or in
 * passing a transformer.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public abstract class Event2 {

  public static Event2 ofDefault(Object payload) {
    return new Event2Impl(null, payload, Priority.DEFAULT, null);
  }

  /**
   * Only factory that sets a transformer; priority stays DEFAULT.
   */
  public static Event2 ofWithTransformer(Object payload, EventTransformer transformer) {
    return new Event2Impl(null, payload, Priority.DEFAULT, transformer);
  }

  public static Event2 ofVeryLow(Object payload) {
    return new Event2Impl(null, payload, Priority.VERY_LOW, null);
  }

  public static Event2 ofHighest(Object payload) {
    return new Event2Impl(null, payload, Priority.HIGHEST, null);
  }

  public abstract Integer getCode();

  public abstract Object getPayload();

  public abstract Priority getPriority();

  public abstract EventTransformer getTransformer();
}

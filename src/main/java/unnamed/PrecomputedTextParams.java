package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Helper for accessing features in {@link PrecomputedText.Params}
 */
public abstract class PrecomputedTextParams {

  /**
   * Create a {@link PrecomputedText.Params.Builder} from a {@link TextPaint}.
   *
   * @param paint the TextPaint used to render and measure the text.
   * @return a new instance of {@link PrecomputedText.Params.Builder}.
   */
  public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
    // PrecomputedText.Params.Builder exists only from API level 28, so callers must check the SDK
    // level first.
    return new PrecomputedText.Params.Builder(paint);
  }

}

/*
 * Keeps an MlKitContext together with the names of the base, translate and custom model
 * directories.
 */
package unnamed;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * The file helper for the model files.
 */
public class ModelFileHelper {
  private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");

  /**
   * Expands to "com.google.mlkit.base.models", and the other two names follow the same pattern.
   */
  static final String BASE_MODEL_DIR = String.format("com.google.mlkit.%s.models", "base");
  public static final String TRANSLATE_MODEL_DIR =
      String.format("com.google.mlkit.%s.models", "translate");
  public static final String CUSTOM_MODEL_DIR =
      String.format("com.google.mlkit.%s.models", "custom");

  private final MlKitContext modelFileStore;

  public ModelFileHelper(MlKitContext modelFileStore) {
    this.modelFileStore = modelFileStore;
  }
}

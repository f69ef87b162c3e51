package unnamed;

import com.google.protobuf.b1;

/**
 * Read-only view of a single float value.
 */
public interface
FloatValueOrBuilder extends uw7 {

  
  float getValue();

  @Override
  b1 getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}

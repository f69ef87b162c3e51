/*
 * Read-only view of a message that holds one float value.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface
FloatValueOrBuilder extends uw7 {

  
  float getValue();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}

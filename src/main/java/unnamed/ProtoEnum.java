/*
 * Declares a protobuf contract exposing an int value, a default MessageLite and an initialization
 * check.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface ProtoEnum extends ProtoMessageOrBuilder {
  @Override
  MessageLite getDefaultInstanceForType();

  int getValue();

  @Override
  boolean isInitialized();
}

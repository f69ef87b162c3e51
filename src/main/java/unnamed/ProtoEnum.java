package unnamed;

import com.google.protobuf.b1;

public interface ProtoEnum extends ProtoMessageOrBuilder {
  /**
   * Overrides the default-instance type declared by ProtoMessageOrBuilder.
   */
  @Override
  b1 getDefaultInstanceForType();

  int getValue();

  @Override
  boolean isInitialized();
}

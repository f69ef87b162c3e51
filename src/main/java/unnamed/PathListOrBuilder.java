/*
 * Read access to a protobuf message's repeated string paths field, as a list, a count, by index,
 * or as raw UTF-8 bytes.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import java.util.List;

public interface PathListOrBuilder extends
    MessageOrBuilder {

  List<String>
      getPathsList();

  int getPathsCount();

  String getPaths(int index);

  ByteString
      getPathsBytes(int index);

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}

/*
 * Read access to a message holding an ordered list of protobuf Value elements, available whole, by
 * index or as a count.
 */
package unnamed;

import com.google.protobuf.Value;
import com.google.protobuf.MessageLite;

import java.util.List;

public interface ListValueOrBuilder extends ProtoMessageOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    List<Value> getValuesList();

    Value getValues(int index);

    int getValuesCount();

    @Override
    boolean isInitialized();
}

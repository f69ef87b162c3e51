/*
 * Converts InfoMessage objects to and from a tagged binary form using tags 1 to 27. computeSize
 * adds up the byte count, encode writes the fields, and decode rebuilds a message from a
 * MessageReader. All three treat a null scalar field as absent. All three always handle the two
 * repeated fields: tag 15 holds InfoItem entries read and written through InfoItem.ADAPTER, and
 * tag 26 holds strings. decode re-encodes any unknown tags it meets into a side buffer and keeps
 * them as the message's unknown-field bytes; computeSize counts those bytes and encode writes them
 * back after the known fields. Adding a field means changing all three methods and the InfoMessage
 * constructor call together.
 */
package unnamed;

import com.tapjoy.internal.ByteData;
import com.tapjoy.internal.InfoMessage;

import java.io.IOException;

public final class MessageProtoAdapter extends FieldAdapter {
    public MessageProtoAdapter() {
        super(3, InfoMessage.class);
    }

    @Override
    public final int computeSize(Object o) {
        InfoMessage message = (InfoMessage) o;
        // Starts at 0 and is set below only when field 25 is present, which gives the same result
        // as the ternaries used for the other scalars.
        int size25 = 0;
        // A null scalar adds 0 bytes, matching encode, which writes nothing for it. The terms are
        // listed in constructor order rather than tag order, which does not change the sum.
        int size1 = (message.longField1 != null ? FieldAdapter.INT64.sizeWithTag(1, message.longField1) : 0);
        int size2 = (message.stringField2 != null ? FieldAdapter.STRING.sizeWithTag(2, message.stringField2) : 0);
        int size13 = (message.intField13 != null ? FieldAdapter.INT32.sizeWithTag(13, message.intField13) : 0);
        int size14 = (message.intField14 != null ? FieldAdapter.INT32.sizeWithTag(14, message.intField14) : 0);
        // Repeated fields have no null test; the whole list is sized through the adapter's
        // repeated view.
        int size15 = com.tapjoy.internal.InfoItem.ADAPTER.asRepeated().sizeWithTag(15, message.itemsField15);
        int size16 = (message.intField16 != null ? FieldAdapter.INT32.sizeWithTag(16, message.intField16) : 0);
        int size17 = (message.longField17 != null ? FieldAdapter.INT64.sizeWithTag(17, message.longField17) : 0);
        int size18 = (message.longField18 != null ? FieldAdapter.INT64.sizeWithTag(18, message.longField18) : 0);
        int size27 = (message.longField27 != null ? FieldAdapter.INT64.sizeWithTag(27, message.longField27) : 0);
        int size19 = (message.longField19 != null ? FieldAdapter.INT64.sizeWithTag(19, message.longField19) : 0);
        int size20 = (message.stringField20 != null ? FieldAdapter.STRING.sizeWithTag(20, message.stringField20) : 0);
        int size3 = (message.intField3 != null ? FieldAdapter.INT32.sizeWithTag(3, message.intField3) : 0);
        int size21 = (message.doubleField21 != null ? FieldAdapter.DOUBLE.sizeWithTag(21, message.doubleField21) : 0);
        int size4 = (message.longField4 != null ? FieldAdapter.INT64.sizeWithTag(4, message.longField4) : 0);
        int size22 = (message.doubleField22 != null ? FieldAdapter.DOUBLE.sizeWithTag(22, message.doubleField22) : 0);
        int size23 = (message.stringField23 != null ? FieldAdapter.STRING.sizeWithTag(23, message.stringField23) : 0);
        int size24 = (message.boolField24 != null ? FieldAdapter.BOOL.sizeWithTag(24, message.boolField24) : 0);
        int size5 = (message.stringField5 != null ? FieldAdapter.STRING.sizeWithTag(5, message.stringField5) : 0);
        int size6 = (message.intField6 != null ? FieldAdapter.INT32.sizeWithTag(6, message.intField6) : 0);
        int size7 = (message.intField7 != null ? FieldAdapter.INT32.sizeWithTag(7, message.intField7) : 0);
        int size8 = (message.stringField8 != null ? FieldAdapter.STRING.sizeWithTag(8, message.stringField8) : 0);
        int size9 = (message.stringField9 != null ? FieldAdapter.STRING.sizeWithTag(9, message.stringField9) : 0);
        int size10 = (message.stringField10 != null ? FieldAdapter.STRING.sizeWithTag(10, message.stringField10) : 0);
        int size11 = (message.stringField11 != null ? FieldAdapter.STRING.sizeWithTag(11, message.stringField11) : 0);
        int size12 = (message.stringField12 != null ? FieldAdapter.STRING.sizeWithTag(12, message.stringField12) : 0);

        int size26 = FieldAdapter.STRING.asRepeated().sizeWithTag(26, message.stringsField26);
        if (message.boolField25 != null) {
            size25 = FieldAdapter.BOOL.sizeWithTag(25, message.boolField25);
        }

        // The sum includes the raw unknown-field bytes kept by decode, since encode writes them
        // out unchanged at the end.
        return size1 + size2 + size13 + size14 + size15 + size16 + size17 + size18 + size27 + size19 + size20 + size3 + size21 + size4 + size22 + size23 + size24 + size5 + size6 +
                size7 + size8 + size9 + size10 + size11 + size12 + size26 + size25 + message.unknownFields().size();
    }

    @Override
    public final Object decode(MessageReader protoReader) {
        // The repeated fields get their lists before reading starts, so an absent field 15 or 26
        // still reaches the constructor as a list from ListFactory.newList rather than as null.
        com.tapjoy.internal.ItemList itemsField15 = ListFactory.newList();
        com.tapjoy.internal.ItemList stringsField26 = ListFactory.newList();
        // Scalar locals start null and stay null when their tag never appears; encode and
        // computeSize then treat that field as absent.
        Long longField1 = null;
        String stringField2 = null;
        Integer intField3 = null;
        Long longField4 = null;
        String stringField5 = null;
        Integer intField6 = null;
        Integer intField7 = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        String stringField11 = null;
        String stringField12 = null;
        Integer intField13 = null;
        Integer intField14 = null;
        Integer intField16 = null;
        Long longField17 = null;
        Long longField18 = null;
        Long longField27 = null;
        Long longField19 = null;
        String stringField20 = null;
        Double doubleField21 = null;
        Double doubleField22 = null;
        String stringField23 = null;
        Boolean boolField24 = null;
        Boolean boolField25 = null;
        // Both stay null until the first unknown tag, so buffer2 == null after the loop means
        // there are no unknown fields to keep.
        Buffer2 buffer2 = null;
        MessageWriter protoWriter = null;

        // The token from beginMessage is handed back to endMessage after the loop. The two calls
        // frame this message, and nested items decoded under tag 15 use the same reader.
        long token = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // -1 is the reader's end-of-message signal for the current frame and the only way out
            // of the loop.
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    longField1 = protoReader.readVarint64();
                    break;
                case 2: {
                    // Length-delimited string: the length prefix is read first, then exactly that
                    // many bytes are decoded as UTF-8 from the reader's source.
                    long length = protoReader.readLength();
                    stringField2 = protoReader.source.readUtf8(length);
                    break;
                }
                case 3:
                    intField3 = protoReader.readVarint32();
                    break;
                case 4:
                    longField4 = protoReader.readVarint64();
                    break;
                case 5: {
                    long length = protoReader.readLength();
                    stringField5 = protoReader.source.readUtf8(length);
                    break;
                }
                case 6:
                    intField6 = protoReader.readVarint32();
                    break;
                case 7:
                    intField7 = protoReader.readVarint32();
                    break;
                case 8: {
                    long length = protoReader.readLength();
                    stringField8 = protoReader.source.readUtf8(length);
                    break;
                }
                case 9: {
                    long length = protoReader.readLength();
                    stringField9 = protoReader.source.readUtf8(length);
                    break;
                }
                case 10: {
                    long length = protoReader.readLength();
                    stringField10 = protoReader.source.readUtf8(length);
                    break;
                }
                case 11: {
                    long length = protoReader.readLength();
                    stringField11 = protoReader.source.readUtf8(length);
                    break;
                }
                case 12: {
                    long length = protoReader.readLength();
                    stringField12 = protoReader.source.readUtf8(length);
                    break;
                }
                case 13:
                    intField13 = protoReader.readVarint32();
                    break;
                case 14:
                    intField14 = protoReader.readVarint32();
                    break;
                case 15:
                    // Each tag 15 occurrence decodes one nested InfoItem with the same reader and
                    // appends it to the list.
                    itemsField15.add((com.tapjoy.internal.InfoItem) com.tapjoy.internal.InfoItem.ADAPTER.decode(protoReader));
                    break;
                case 16:
                    intField16 = protoReader.readVarint32();
                    break;
                case 17:
                    longField17 = protoReader.readVarint64();
                    break;
                case 18:
                    longField18 = protoReader.readVarint64();
                    break;
                case 19:
                    longField19 = protoReader.readVarint64();
                    break;
                case 20: {
                    long length = protoReader.readLength();
                    stringField20 = protoReader.source.readUtf8(length);
                    break;
                }
                case 21:
                    // Fixed 64-bit field whose raw bits are reinterpreted as an IEEE double, not
                    // converted numerically.
                    doubleField21 = Double.longBitsToDouble(protoReader.readFixed64());
                    break;
                case 22:
                    doubleField22 = Double.longBitsToDouble(protoReader.readFixed64());
                    break;
                case 23: {
                    long length = protoReader.readLength();
                    stringField23 = protoReader.source.readUtf8(length);
                    break;
                }
                case 24:
                    // Booleans go through the BOOL adapter rather than a raw varint read, so that
                    // adapter's decoding rules apply.
                    boolField24 = (Boolean) FieldAdapter.BOOL.decode(protoReader);
                    break;
                case 25:
                    boolField25 = (Boolean) FieldAdapter.BOOL.decode(protoReader);
                    break;
                case 26: {
                    long length = protoReader.readLength();
                    // Unlike the scalar strings, each occurrence appends, so repeated tag 26
                    // values keep their stream order.
                    stringsField26.add(protoReader.source.readUtf8(length));
                    break;
                }
                case 27:
                    longField27 = protoReader.readVarint64();
                    break;
                default: {
                    // unknown tags are kept and written back as raw bytes
                    int encoding = protoReader.nextFieldEncoding;
                    // nextFieldEncoding, which the reader sets for the current tag, selects the
                    // adapter that both reads the value and writes it back with the same wire
                    // encoding.
                    Object value = FieldRegistry.adapterFor(encoding).decode(protoReader);
                    if (protoWriter == null) {
                        // The writer and buffer are created once and reused for every later
                        // unknown tag, so all unknown fields end up in one byte sequence in the
                        // order they were read.
                        buffer2 = new Buffer2();
                        protoWriter = new MessageWriter(buffer2);
                    }
                    try {
                        // keeps the IOException catch legal for the compiler
                        if (false) {
                            throw (IOException) null;
                        }
                        // Re-encoding with the original tag number keeps the bytes
                        // self-describing, which lets encode write them straight out later.
                        FieldRegistry.adapterFor(encoding).encodeWithTag(protoWriter, nextTag, value);
                        // This break leaves only the switch, so the loop goes on to the next tag.
                        break;
                    } catch (IOException ex) {
                        throw new AssertionError();
                    }
                }
            }
        }

        protoReader.endMessage(token);
        Object messageConstant = InfoMessage.SHARED;

        ByteData fields;
        // If no unknown tags were seen, the shared ByteData.EMPTY is used. Otherwise the buffered
        // bytes are read from a clone of buffer2 into a new ByteData.
        if (buffer2 == null) {
            fields = ByteData.EMPTY;
        } else {
            Buffer2 copy = buffer2.clone();
            Object byteDataConstant = ByteData.SHARED;
            byte[] bytes = copy.readByteArray();
            fields = new ByteData(bytes);
        }

        // The arguments follow the InfoMessage constructor order, not tag order: 1, 2, 13, 14, 15,
        // 16, 17, 18, 27, 19, 20, 3, 21, 4, 22, 23, 24, 5 to 12, 26, 25, then the unknown fields.
        // Swapping two arguments of the same type would still compile but would store values under
        // the wrong fields.
        return new InfoMessage(longField1, stringField2, intField13, intField14, itemsField15, intField16, longField17, longField18, longField27, longField19, stringField20, intField3, doubleField21, longField4, doubleField22, stringField23, boolField24, stringField5, intField6, intField7, stringField8, stringField9, stringField10, stringField11, stringField12, stringsField26, boolField25, fields);
    }

    @Override
    public final void encode(MessageWriter protoWriter, Object o) {
        InfoMessage message = (InfoMessage) o;
        if (message.longField1 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 1, message.longField1);
        }
        if (message.stringField2 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 2, message.stringField2);
        }
        if (message.intField13 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 13, message.intField13);
        }
        if (message.intField14 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 14, message.intField14);
        }
        // Repeated field: written whole through the item adapter's repeated view with no null
        // test, as in computeSize.
        com.tapjoy.internal.InfoItem.ADAPTER.asRepeated().encodeWithTag(protoWriter, 15, message.itemsField15);
        if (message.intField16 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 16, message.intField16);
        }
        if (message.longField17 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 17, message.longField17);
        }
        if (message.longField18 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 18, message.longField18);
        }
        if (message.longField27 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 27, message.longField27);
        }
        if (message.longField19 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 19, message.longField19);
        }
        if (message.stringField20 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 20, message.stringField20);
        }
        if (message.intField3 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 3, message.intField3);
        }
        if (message.doubleField21 != null) {
            FieldAdapter.DOUBLE.encodeWithTag(protoWriter, 21, message.doubleField21);
        }
        if (message.longField4 != null) {
            FieldAdapter.INT64.encodeWithTag(protoWriter, 4, message.longField4);
        }
        if (message.doubleField22 != null) {
            FieldAdapter.DOUBLE.encodeWithTag(protoWriter, 22, message.doubleField22);
        }
        if (message.stringField23 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 23, message.stringField23);
        }
        if (message.boolField24 != null) {
            FieldAdapter.BOOL.encodeWithTag(protoWriter, 24, message.boolField24);
        }
        if (message.stringField5 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 5, message.stringField5);
        }
        if (message.intField6 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 6, message.intField6);
        }
        if (message.intField7 != null) {
            FieldAdapter.INT32.encodeWithTag(protoWriter, 7, message.intField7);
        }
        if (message.stringField8 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 8, message.stringField8);
        }
        if (message.stringField9 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 9, message.stringField9);
        }
        if (message.stringField10 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 10, message.stringField10);
        }
        if (message.stringField11 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 11, message.stringField11);
        }
        if (message.stringField12 != null) {
            FieldAdapter.STRING.encodeWithTag(protoWriter, 12, message.stringField12);
        }
        FieldAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 26, message.stringsField26);
        if (message.boolField25 != null) {
            FieldAdapter.BOOL.encodeWithTag(protoWriter, 25, message.boolField25);
        }
        ByteData unknownFields = message.unknownFields();
        // Unknown fields go to the sink as raw bytes rather than through an adapter, because
        // decode already stored them with their tags. They always come after the known fields,
        // wherever they appeared in the input.
        protoWriter.sink.write(unknownFields);
    }
}

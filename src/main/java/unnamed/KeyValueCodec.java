/*
 * Protobuf adapter for l2 values with a required string at tag 1 and a required int64 at tag 2.
 * read collects those two fields, copies every other field into a side buffer and passes the
 * buffered bytes to l2 as a p0; write emits the two fields and then appends the bytes from a().
 * getSerializedSize adds the two tagged field sizes to b() of that same p0.
 */
package unnamed;

import com.tapjoy.internal.l2;
import com.tapjoy.internal.p0;

import java.io.IOException;

@SuppressWarnings("all")
public final class KeyValueCodec extends ProtoAdapter {
    public KeyValueCodec() {
        super(3, (Class<?>) l2.class);
    }

    @Override
    public final int getSerializedSize(Object obj) {
        l2 l2Var = (l2) obj;
        int i = ProtoAdapter.STRING.encodedSizeWithTag(1, l2Var.c) + ProtoAdapter.INT64.encodedSizeWithTag(2, l2Var.d);
        p0 lVar = l2Var.a();
        return i + (lVar.b());
    }

    @Override
    public final Object read(ProtoReader protoReader) {
        String str = null;
        long d = protoReader.beginMessage();
        Long l = null;
        Buffer2 pVar = null;
        ProtoWriter tVar = null;
        while (true) {
            // A tag of -1 from nextTag marks the end of the message.
            int g = protoReader.nextTag();
            if (g == -1) {
                break;
            } else if (g == 1) {
                long length = protoReader.beginLengthDelimited();
                str = protoReader.source.readUtf8(length);
            } else if (g != 2) {
                // An unknown tag is decoded with the adapter for its wire encoding and re-encoded
                // with the same tag into the side buffer, which is created on the first such
                // field.
                int i = protoReader.fieldEncoding;
                Object c = FieldRegistry.adapterFor(i).read(protoReader);
                // unknown fields are copied into a side buffer
                if (tVar == null) {
                    pVar = new Buffer2();
                    tVar = new ProtoWriter(pVar);
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    FieldRegistry.adapterFor(i).encodeWithTag(tVar, g, c);
                } catch (IOException e) {
                    // An IOException while writing to the side buffer is turned into an
                    // AssertionError.
                    throw new AssertionError();
                }
            } else {
                l = protoReader.readVarint64();
            }
        }
        protoReader.endMessage(d);
        // Name and value are both required; if either is missing, reading ends with an exception
        // instead of returning an l2.
        if (str == null || l == null) {
            ListFactory.missingRequiredFields(str, "name", l, "value");
            throw null;
        }
        p0 q0Var;
        if (pVar != null) {
            Buffer2 clone = pVar.clone();
            q0Var = new p0(clone.readByteArray());
        } else {
            // With no unknown fields the shared p0.e is used instead of a new p0.
            q0Var = p0.e;
        }
        return new l2(str, l, q0Var);
    }

    @Override
    public final void write(ProtoWriter protoWriter, Object obj) {
        l2 l2Var = (l2) obj;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, l2Var.c);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, l2Var.d);
        protoWriter.sink.write(l2Var.a());
    }
}

/*
 * FieldAdapter for p0 values, built with 3 and p0.class. The size is taken from the value itself,
 * decoding passes a long read from the reader to the reader's decoder, and encoding passes the
 * value to the writer's encoder.
 */
package unnamed;

import com.tapjoy.internal.p0;

public final class TapjoyValueAdapter extends FieldAdapter {

    public TapjoyValueAdapter() {
        super(3, p0.class);
    }

    @Override
    public final int encodedSize(Object obj) {
        // obj must be a p0, or the cast throws ClassCastException.
        return ((p0)obj).b();
    }

    @Override
    public final Object decode(FieldReader reader) {
        long value = reader.readLong();
        return reader.decoder.decode(value);
    }

    @Override
    public final void encode(FieldWriter writer, Object obj) {
        p0 proto = (p0)obj;
        writer.encoder.write(proto);
    }

}

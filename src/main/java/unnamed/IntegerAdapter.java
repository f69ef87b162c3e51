/*
 * Adapts Integer values for a serializer, sending non-negative and negative values down separate
 * write and size paths.
 */
package unnamed;

public final class IntegerAdapter extends kxf {
    public IntegerAdapter() {
        super(1, Integer.class);
    }

    @Override
    public final Object c(zyf reader) {
        return reader.j();
    }

    @Override
    public final void f(p0g writer, Object obj) {
        int intValue = (Integer) obj;
        // Zero goes down the non-negative branch, like any positive value.
        if (intValue >= 0) {
            writer.c(intValue);
        } else {
            writer.d(intValue);
        }
    }

    @Override
    public final int b(Object obj) {
        int intValue = (Integer) obj;
        // Negative values always take 10 bytes.
        return intValue >= 0 ? p0g.a(intValue) : 10;
    }
}

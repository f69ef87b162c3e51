package unnamed;

/**
 * An adapter that says how many grid columns each of its items spans.
 */
public interface SpanSizeProvider {

    int getSpanSize(int position);
}

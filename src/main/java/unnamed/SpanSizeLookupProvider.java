package unnamed;

/**
 * An adapter that says how many grid columns each of its items spans (SpanSizeProvider).
 */
public interface SpanSizeLookupProvider extends SpanSizeProvider {
}

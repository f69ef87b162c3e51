package unnamed;

/**
 * A colour filter effect, applied from its FaceUnity bundle.
 */
public class FilterEffect extends EffectBase {
    public static final String TYPE = "filters";

    public FilterEffect() {
        super(TYPE);
    }
}

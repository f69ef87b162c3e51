package unnamed;

/**
 * A makeup effect, applied from its FaceUnity bundle.
 */
public class MakeupEffect extends EffectBase {
    public static final String TYPE = "makeup";

    public MakeupEffect() {
        super(TYPE);
    }
}

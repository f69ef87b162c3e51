package unnamed;

/**
 * The face touch-up (beauty) effect; its type is "touch-ups".
 */
public class TouchUpEffect extends EffectBase {
    public static final String TYPE = "touch-ups";

    public TouchUpEffect() {
        super(TYPE);
    }
}

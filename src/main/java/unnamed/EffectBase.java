package unnamed;

/**
 * A face effect that the FaceUnity manager applies to the camera frames. Its type names the group
 * it belongs to ("touch-ups", a filter, a makeup): the streamer removes effects by type.
 */
public abstract class EffectBase {
    private final String type;

    protected EffectBase(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

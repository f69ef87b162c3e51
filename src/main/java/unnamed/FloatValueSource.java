/*
 * Float source whose steps are PlaybackStepImpl objects built from its values list.
 */
package unnamed;

import java.util.List;

public class FloatValueSource extends FloatSource {
    FloatValueSource() {
        // Passes a single 0.0f value to the parent.
        super(Float.valueOf(0.0f));
    }

    @Override
    public PlaybackStep createStep() {
        return new PlaybackStepImpl(this.values);
    }

    public FloatValueSource(List list) {
        super(list);
    }
}

/*
 * A converter step that sets the state's force setting to true and ignores the context.
 */
package unnamed;

public class ForceFlagSetter implements ConverterStep {
    @Override
    public void apply(ConverterContext reactContext, ConverterState converter) {
        converter.settings.force = true;
    }
}

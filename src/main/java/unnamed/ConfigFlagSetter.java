/*
 * Interceptor that sets configState.settings.enabled to true whatever the context holds.
 */
package unnamed;

public class ConfigFlagSetter implements ConfigInterceptor {

    @Override
    public void apply(
        ConfigContext configContext,
        ConfigState configState
    ) {
        configState.settings.enabled = true;
    }
}

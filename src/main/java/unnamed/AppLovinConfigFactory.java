/*
 * Returns an AppLovin SDK initialization configuration builder for the given SDK key and context
 * by constructing the SDK's own builder implementation directly.
 */
package unnamed;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public abstract class AppLovinConfigFactory {
    public static AppLovinSdkInitializationConfiguration.Builder createInitConfigBuilder(String sdkKey, Context context) {
        return new AppLovinSdkInitializationConfigurationImpl.BuilderImpl(sdkKey, context);
    }
}

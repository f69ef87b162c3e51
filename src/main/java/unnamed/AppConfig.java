package unnamed;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants;

/**
 * The app's settings that the server's configuration gives: the least password length
 * ("PasswordLengthMin"), the ANR watchdog ("EnableAnrWatchdog") and the network accelerator SDK
 * ("EnableVelsaRex").
 */
public final class AppConfig {

    static final String ENABLE_TWIN_PRIME = "EnableVelsaRex";

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getMinPasswordLength() {
        return ServerConfiguration.getInstance().getInt(ServerConfigurationConstants.PASSWORD_LENGTH_MIN, 6);
    }

    public boolean isAnrWatchdogEnabled() {
        return ServerConfiguration.getInstance().getBoolean(ServerConfigurationConstants.ENABLE_ANR_WATCHDOG, false);
    }

    public boolean isTwinPrimeEnabled() {
        return ServerConfiguration.getInstance().getBoolean(ENABLE_TWIN_PRIME, false);
    }
}

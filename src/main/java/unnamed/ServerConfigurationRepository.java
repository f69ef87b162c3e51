package unnamed;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.connector.serverconfiguration.ServerConfigurationStore;

import io.reactivex.Observable;

/**
 * The server's configuration as a stream: once a configuration is stored (fetched first when there
 * is none yet), the current one. When none can be fetched, the defaults of the empty one.
 */
public class ServerConfigurationRepository {

    public ServerConfigurationRepository() {
    }

    public Observable<ServerConfiguration> configuration() {
        return ServerConfigurationStore.waitForConfig(false)
                .onErrorComplete()
                .andThen(Observable.fromCallable(ServerConfiguration::getInstance));
    }
}

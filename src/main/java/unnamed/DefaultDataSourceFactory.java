/*
 * Builds DefaultDataSource instances that wrap a data source from an upstream factory and attach
 * the optional listener to each one. The two shorter constructors chain into the three-argument
 * one, with no listener by default and a DefaultHttpDataSourceFactory built from the user agent.
 */
package unnamed;

import android.content.Context;

import androidx.media2.exoplayer.external.upstream.DefaultDataSource;
import androidx.media2.exoplayer.external.upstream.DefaultHttpDataSourceFactory;

public final class DefaultDataSourceFactory implements DataSource3.Factory {

    private final Context appContext;
    private final LoadEventListener transferListener;
    private final DataSource3.Factory upstreamFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    public DefaultDataSourceFactory(Context context, String userAgent, LoadEventListener listener) {
        this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
    }

    public DefaultDataSourceFactory(
            Context context,
            LoadEventListener listener,
            DataSource3.Factory upstreamFactory) {
        // The application context is stored instead of the given one, so the factory does not keep
        // a shorter-lived context alive.
        this.appContext = context.getApplicationContext();
        this.transferListener = listener;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DefaultDataSource createDataSource() {
        DefaultDataSource dataSource =
                new DefaultDataSource(
                        appContext, upstreamFactory.createDataSource());
        // A null listener is simply not attached.
        if (transferListener != null) {
            dataSource.g(transferListener);
        }
        return dataSource;
    }
}

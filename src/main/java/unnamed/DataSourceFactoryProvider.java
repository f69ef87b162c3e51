package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Provides an {@link a} for the given type.
 */
public interface DataSourceFactoryProvider {

    /**
     * Returns the factory for the given type.
     */
    DataSource createDataSourceFactory(int type);

}

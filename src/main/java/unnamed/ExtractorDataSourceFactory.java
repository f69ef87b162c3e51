/*
 * Adapts an ExoPlayer DataSource.Factory to DataSourceFactoryProvider; createDataSource ignores
 * its flags argument and just asks the wrapped factory for a new source.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorDataSourceFactory implements DataSourceFactoryProvider {
  private final DataSource.Factory factory;

  public ExtractorDataSourceFactory(DataSource.Factory factory) {
    this.factory = factory;
  }

  @Override
  public DataSource createDataSource(int flags) {
    return factory.createDataSource();
  }
}

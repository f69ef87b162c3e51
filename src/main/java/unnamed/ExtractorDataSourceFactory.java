package unnamed;

import com.google.android.exoplayer2.upstream.a;

public final class ExtractorDataSourceFactory implements DataSourceFactoryProvider {
  private final a.a_2 factory;

  public ExtractorDataSourceFactory(a.a_2 factory) {
    this.factory = factory;
  }

  @Override
  public a createDataSource(int flags) {
    // flags is ignored; every call delegates to the wrapped factory.
    return factory.a();
  }
}

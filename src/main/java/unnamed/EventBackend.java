package unnamed;

import com.google.android.datatransport.runtime.backends.BackendResponse;

/**
 * The interface which each backend should implement.
 */
public interface EventBackend {
  /**
   * Filters the given {@link TransportRequest}.
   *
   * @param request the {@link TransportRequest} to filter.
   * @return the resulting {@link TransportRequest}.
   */
  TransportRequest filterRequest(TransportRequest request);

  /**
   * Processes the given {@link RawResponse} and maps it to a {@link BackendResponse}.
   *
   * @param response the {@link RawResponse} to process.
   * @return mapped into {@link BackendResponse}.
   */
  BackendResponse process(RawResponse response);
}

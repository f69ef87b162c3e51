package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.ArrayList;
import java.util.List;
import androidx.core.util.Pair;

/**
 * WebViewAssetLoader serves local content to a WebView through path handlers registered
 * under a configurable domain.
 */
public final class WebViewAssetLoader {

  /**
   * Interface to be implemented by per-path handlers.
   *
   * <p>Each handler is responsible for fully handling any request for any URL beginning with a
   * matching registered path.
   */
  public interface PathHandler {
    /**
     * Handle a given request and return a {@link WebResourceResponse} that can be returned to the
     * WebView.
     */
    WebResourceResponse handle(String path);
  }

  /** Builder class for {@link WebViewAssetLoader}. */
  public static final class Builder {
    private final List<Pair<String, PathHandler>> pathHandlers = new ArrayList<>();
    /**
     * Used as the exact authority each route must match.
     */
    private String domain = "appassets.androidplatform.net";

    private boolean httpAllowed;

    /**
     * Sets the host used to capture navigations and XHR calls.
     *
     * <p>Defaults to {@code appassets.androidplatform.net}.
     */
    public Builder setDomain(String domain) {
      this.domain = domain;
      return this;
    }

    /**
     * Registers a handler for a particular path prefix.
     *
     * @param path The path under which this handler will be called; e.g. {@code "/app/"}.
     */
    public Builder addPathHandler(String path, PathHandler handler) {
      pathHandlers.add(Pair.create(path, handler));
      return this;
    }

    /** Builds the {@link WebViewAssetLoader} with the provided configuration. */
    public WebViewAssetLoader build() {
      List<Route> handlers = new ArrayList<>();

      for (Pair<String, PathHandler> pair : pathHandlers) {
        String pathPrefix = pair.first;
        PathHandler r = pair.second;
        // Every route takes the domain and http flag in effect at build time, and keeps
        // registration order.
        handlers.add(
            new Route(domain, pathPrefix, httpAllowed, r));
      }

      return new WebViewAssetLoader(handlers);
    }
  };

  static class Route {
    final String authority;
    final String pathPrefix;
    final boolean httpAllowed;

    final WebViewAssetLoader.PathHandler handler;

    Route(
        String authority, String pathPrefix, boolean httpAllowed, PathHandler handler) {
      // A prefix must be non-empty and start and end with '/'. "/app/" passes; "/app" and "app/"
      // are rejected.
      if (pathPrefix.isEmpty() || pathPrefix.charAt(0) != '/') {
        throw new IllegalArgumentException("Path should start with a slash '/'.");
      }

      if (!pathPrefix.endsWith("/")) {
        throw new IllegalArgumentException("Path should end with a slash '/'");
      }
      this.authority = authority;
      this.pathPrefix = pathPrefix;
      this.httpAllowed = httpAllowed;
      this.handler = handler;
    }

    public String stripPrefix(String path) {
      // Removes the first occurrence, so "/app/img/a.png" with prefix "/app/" becomes "img/a.png".
      return path.replaceFirst(pathPrefix, "");
    }
    
    public WebViewAssetLoader.PathHandler matchHandler(Uri uri) {
      // Plain http passes only when allowed, and any scheme other than http or https never
      // matches.
      if (uri.getScheme().equals("http") && !httpAllowed) {
        return null;
      }

      if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
        return null;
      }

      // The authority must equal the configured one exactly, port included.
      if (!uri.getAuthority().equals(authority)) {
        return null;
      }

      // This is a plain string prefix test on the URI path.
      if (!uri.getPath().startsWith(pathPrefix)) {
        return null;
      }

      return handler;
    }
  }

  private final List<Route> routes;

  WebViewAssetLoader(
      List<Route> routes) {
    this.routes = routes;
  }

  /** Attempt to retrieve the WebResourceResponse associated with the given <code>uri</code>. */
  public WebResourceResponse shouldInterceptRequest(
      Uri uri) {
    // Routes are tried in registration order. A null response falls through to the next route, and
    // null comes back when none answers.
    for (Route r : routes) {
      WebViewAssetLoader.PathHandler handler = r.matchHandler(uri);
      if (handler == null) {
        continue;
      }

      String path = r.stripPrefix(uri.getPath());
      WebResourceResponse response = handler.handle(path);
      if (response == null) {
        continue;
      }
      return response;
    }
    return null;
  }
}

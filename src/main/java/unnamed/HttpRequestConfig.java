/*
 * Holds the settings for one HTTP request: url, content type, header and parameter maps, an
 * optional tag, and read and connect timeouts that start at 60000 and can be changed by setters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestConfig {
    String url;
    String contentType;
    Map headers;
    Map params;
    int readTimeout;
    String tag;
    int connectTimeout;

    public HttpRequestConfig(String url, String contentType, Map headers, Map params) {
        this.readTimeout = 60000;
        this.connectTimeout = 60000;
        this.url = url;
        this.contentType = contentType;
        // A null map becomes a new empty HashMap, so addHeader never hits null; a map that is
        // passed in is stored, not copied, so addHeader also changes the caller's map.
        this.headers = headers == null ? new HashMap() : headers;
        this.params = params == null ? new HashMap() : params;
    }

    /**
     * Delegates with the given header and parameter maps, then sets the tag.
     */
    public HttpRequestConfig(String url, String contentType, Map headers, Map params, String tag) {
        this(url, contentType, headers, params);
        this.tag = tag;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}

/*
 * Holds a response's URL, two status codes, header lists, timing and content type. It adds one
 * lookup for the first value of a header.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ResponseInfo {
  public String url;
  public int primaryCode;
  public int secondaryCode;
  public Map headers;
  public long timestamp;
  public long duration;
  public String contentType;


  public String getFirstHeader(String key) {
    String value = "";

    // A null map, a missing key or a null first value all give the empty string. Each list stored
    // in headers must have at least one element, because get(0) is called on every non-null list.
    if (headers != null) {
      List<String> values = (List<String>) headers.get(key);
      if (values != null && values.get(0) != null) {
        value = values.get(0);
      }
    }

    return value;
  }
}

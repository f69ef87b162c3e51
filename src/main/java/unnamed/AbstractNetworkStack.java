/*
 * Abstract base for NetworkStack implementations that declares performRequest, which takes a
 * Volley request plus extra headers and returns an HttpResponse3.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.io.IOException;
import java.util.Map;

public abstract class AbstractNetworkStack implements NetworkStack {
    public abstract HttpResponse3 performRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError, IOException;

}

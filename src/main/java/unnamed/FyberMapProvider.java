/*
 * Returns the credential map read from the Fyber SDK, or an immutable empty map when
 * MapUtils.isEmpty reports it empty.
 */
package unnamed;

import com.fyber.Fyber;

import java.util.Collections;
import java.util.Map;

public class FyberMapProvider implements HeadersProvider {

    @Override
    public synchronized Map getCredentials() {
        Map data = Fyber.a().a.a;
        if (MapUtils.isEmpty(data))
            return Collections.emptyMap();
        return data;
    }
}

package unnamed;

import java.net.MalformedURLException;
import java.util.LinkedHashMap;

public abstract class SdkRequestBase extends RequestBase {

    /**
     * Builds the common SDK parameters sent with the request.
     *
     * @return A map of the parameters and their values.
     */
    @Override
    public LinkedHashMap getParams() {
        // LinkedHashMap keeps insertion order, so parameters come out as sdk_ver, api_key, then
        // debug.
        final LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        SdkConfig sdkConfig = SdkConfig.instance;
        linkedHashMap.put("sdk_ver", sdkConfig.sdkVersion + "/Android");
        linkedHashMap.put("api_key", sdkConfig.apiKey);
        // The debug key is present only when the flag is set. It is never sent as false.
        if (DebugFlags.debug) {
            linkedHashMap.put("debug", Boolean.TRUE);
        }
        return linkedHashMap;
    }

    @Override
    public Object parseResponse(ResponseReader responseReader) throws com.tapjoy.internal.t5, MalformedURLException {
        // The response body is skipped, and the result is always null.
        responseReader.skipValue();
        return null;
    }
}

// Stand-in for ksoap2-android's HTTPS transport (org.ksoap2.transport.HttpsTransportSE).
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {
    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}

/*
 * Carries an HTTP request's method, URL, headers, params and optional body; a request starts
 * enabled until disable is called.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequestData
{
	String url;
	String method;
	Map headers;
	Map params;
	boolean enabled;
	String body;

	public HttpRequestData(String method, String url, Map headers, Map params)
	{
		this.enabled = true;
		this.method = method;
		this.url = url;

		// Null header or param maps become empty ones, so later puts never hit null.
		if (headers == null)
			headers = new HashMap();
		this.headers = headers;

		if (params == null)
			params = new HashMap();
		this.params = params;
	}

	public final void enableGzipEncoding()
	{
		this.headers.put("content-encoding", "gzip");
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final void disable()
	{
		this.enabled = false;
	}

	/**
	 * The body constructor always uses POST.
	 */
	public HttpRequestData(String url, Map headers, Map params, String body)
	{
		this("POST", url, headers, params);
		this.body = body;
	}
}

/*
 * Collects a request's settings in public fields for Request's constructor. priority starts at
 * MEDIUM, and timeouts left at zero are replaced with DownloadConfig values when build creates the
 * Request.
 */
package request;

import download.Priority;
import java.util.HashMap;
import java.util.List;

public class RequestBuilder {
    public String url;
    public String method;
    public String userAgent;
    public String headers;
    public HashMap<String, List<String>> params;
    public Priority priority = Priority.MEDIUM;
    public Object tag;
    public int timeoutMs;
    public int connectTimeout;

    public RequestBuilder(String url, String method, String headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public Request build() {
        return new Request(this);
    }
}

/*
 * Abstracts a connection that is opened from a Request and then read for its status code, headers,
 * body or error body; clone yields another source of the same kind.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import request.Request;

public interface DataSource extends Cloneable {
    long getContentLength();
    Map<String, List<String>> getHeaderFields();
    InputStream openStream() throws IOException;

    int getResponseCode2() throws IOException;
    DataSource clone();
    InputStream getErrorStream2() throws IOException;
    String getHeaderField(String name);
    void close();
    void connect(Request request) throws IOException;

}

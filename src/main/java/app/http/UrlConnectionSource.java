/*
 * Implements DataSource over a java.net URLConnection. connect opens the connection for the
 * request's URL, sets both timeouts, a Range header, User-Agent and the request's own headers,
 * then connects; the other methods read from that connection. The connection field stays null
 * until connect runs, so connect must be called before any getter.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import request.Request;

public class UrlConnectionSource implements DataSource {

    public URLConnection connection;

    public UrlConnectionSource() {
    }

    @Override
    public long getContentLength() {
        final String lengthValue = connection.getHeaderField("Content-Length");
        // Long.parseLong also throws NumberFormatException on null, so a missing header and a
        // non-numeric one both give -1, while "2048" gives 2048.
        try {
            return Long.parseLong(lengthValue);
        } catch (final NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public InputStream openStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public int getResponseCode2() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        } else {
            // only HTTP connections carry a response code
            return 0;
        }
    }

    /**
     * Sends every value of each parameter as a request header. addRequestProperty appends rather
     * than replaces, so a name with two values is sent twice. Names whose value list is null are
     * skipped.
     */
    public final void applyRequestHeaders(Request request) {
        final HashMap<String, List<String>> headerMap = request.getParams();

        if (headerMap != null) {
            for (final Map.Entry<String, List<String>> entry : headerMap.entrySet()) {

                final String headerName = entry.getKey();
                final List<String> valueSet = entry.getValue();

                if (valueSet == null) {
                    continue;
                }

                for (final String headerValue : valueSet) {
                    connection.addRequestProperty(headerName, headerValue);
                }
            }
        }
    }

    @Override
    public DataSource clone() {
        // The copy starts unconnected: it shares no connection with this one and needs its own
        // connect call.
        return new UrlConnectionSource();
    }

    @Override
    public InputStream getErrorStream2() {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getErrorStream();
        }
        return null;
    }

    @Override
    public String getHeaderField(String headerName) {
        return connection.getHeaderField(headerName);
    }

    @Override
    public void close() {
        // do nothing
    }


    @Override
    public void connect(Request request) throws IOException {
        connection = new URL(request.getUrl()).openConnection();

        connection.setReadTimeout(request.getTimeoutMs());
        connection.setConnectTimeout(request.getConnectTimeout());

        // Asks the server to resume from the request's start offset with an open-ended range, so
        // 500 gives bytes=500-. Locale.ENGLISH keeps the digits ASCII.
        final String rangeHeader = String.format(Locale.ENGLISH, "bytes=%d-", Long.valueOf(request.getStartTime()));
        connection.addRequestProperty("Range", rangeHeader);
        connection.addRequestProperty("User-Agent", request.getUserAgent());

        applyRequestHeaders(request);

        connection.connect();
    }
}

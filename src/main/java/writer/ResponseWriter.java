package writer;

import java.io.IOException;

/**
 * Where a download's body goes. sync makes what was written so far durable, so a stored offset
 * never runs ahead of the data.
 */
public interface ResponseWriter {
    void write(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Moves the write position to this byte offset from the start of the file.
     */
    void seek(long position) throws IOException;

    void sync() throws IOException;

    void close() throws IOException;
}

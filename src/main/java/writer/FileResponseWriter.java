package writer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a download into a file through a buffer; seek lets a resumed download carry on at the
 * bytes already on disk.
 */
public class FileResponseWriter implements ResponseWriter {
    public final RandomAccessFile file;
    public final BufferedOutputStream out;

    public FileResponseWriter(File file) throws IOException {
        // Opened read-write without truncating, so bytes from an earlier attempt stay in place for
        // a resumed download.
        this.file = new RandomAccessFile(file, "rw");
        // The stream writes through the same descriptor, so it shares the file position that seek
        // moves.
        this.out = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    public static ResponseWriter open(File file) throws IOException {
        return new FileResponseWriter(file);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    @Override
    public void seek(long position) throws IOException {
        // The buffer belongs to the old position, so it is written out first.
        out.flush();
        file.seek(position);
    }

    @Override
    public void sync() throws IOException {
        out.flush();
        // Flush only hands the bytes to the system; syncing the descriptor forces them to storage.
        file.getFD().sync();
    }

    @Override
    public void close() throws IOException {
        // The file is closed even when the last flush fails.
        try {
            out.flush();
        } finally {
            file.close();
        }
    }
}

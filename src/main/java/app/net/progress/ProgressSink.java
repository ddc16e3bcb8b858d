package app.net.progress;

import ff.i_2;

import gf.d_2;

import java.io.IOException;

import jg.awg_2;
import jg.c_2;
import jg.r_2;

import ue.g_2;

import vf.v_2;

public final class ProgressSink extends c_2 {

    public long bytesWritten;

    public final i_2<Long, Long, g_2> onProgressUpdate;

    public final v_2 requestBody;


    public void I(awg_2 source, long byteCount) throws IOException {

        d_2.awg(source, "source");

        // Bytes are counted only after super returns, so a failed write is not reported.
        super.I(source, byteCount);

        // This is a running total: writes of 100 then 50 bytes report 100, then 150.
        bytesWritten += byteCount;

        // The second argument is re-read from requestBody on every write.
        onProgressUpdate.b(bytesWritten, requestBody.awb());

    }

    public ProgressSink(r_2 sink,
                        v_2 requestBody,
                        i_2<? super Long, ? super Long, g_2> onProgressUpdate) {

        super(sink);

        d_2.awg(sink, "sink");
        d_2.awg(requestBody, "requestBody");
        d_2.awg(onProgressUpdate, "onProgressUpdate");

        this.requestBody = requestBody;
        this.onProgressUpdate = (i_2<Long, Long, g_2>) onProgressUpdate;
    }
}

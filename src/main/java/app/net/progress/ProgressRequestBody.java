package app.net.progress;

import ff.i_2;

import gf.d_2;

import java.io.IOException;

import jg.awh_2;

import ue.g_2;

import vf.p_2;
import vf.v_2;

public final class ProgressRequestBody extends v_2 {


    public final v_2 requestBody;

    public final i_2<Long, Long, g_2> onProgressUpdate;


    public ProgressRequestBody(v_2 requestBody, i_2<? super Long, ? super Long, g_2> onProgressUpdate) {

        super();

        d_2.awg(requestBody, "requestBody");

        d_2.awg(onProgressUpdate, "onProgressUpdate");

        this.requestBody = requestBody;

        this.onProgressUpdate = (i_2<Long, Long, g_2>) onProgressUpdate;

    }


    public void a(awh_2 sink) throws IOException {

        d_2.awg(sink, "sink");

        // The wrapped body writes through a counting sink. This body is passed as the size source,
        // so its awb() delegates to the wrapped body.
        awh_2 progressSink = jg.i_2.awd(new ProgressSink(sink, this, onProgressUpdate));

        requestBody.a(progressSink);

        progressSink.flush();

    }


    public long awb() throws IOException {

        return requestBody.awb();

    }

    public p_2 awc() {

        return requestBody.awc();

    }
}

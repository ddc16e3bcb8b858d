package camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import awd.awb_2;

import fr.torrolix.grandlac.ui.camera.new_.FaceCameraActivity;

/**
 * Launches the face camera with the target URI, and returns that URI only on result code -1.
 */
public final class FaceCameraContract extends awb_2<Uri, Uri> {
    @Override
    public Intent awb(Context context, Uri outputUri) {
        gf.d_2.awf(context, "context");
        gf.d_2.awf(outputUri, "outputUri");
        Intent intent = new Intent(context, FaceCameraActivity.class);
        intent.putExtra("output", outputUri);
        return intent;
    }

    @Override
    public Uri awd(int i, Intent intent) {
        Uri uri;
        // Any code other than -1 (RESULT_OK), such as a cancel, gives null. A missing intent or
        // missing extras also give null.
        if (i != -1) {
            return null;
        }
        if (intent == null) {
            uri = null;
        } else {
            Bundle extras = intent.getExtras();
            uri = extras == null ? null : (Uri) extras.getParcelable("output");
        }
        return uri;
    }
}

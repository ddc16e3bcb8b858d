/*
 * Launches FaceCameraActivity with the target uri in the "output" extra and reads a uri back from
 * the same extra of the result. A result code other than -1, a missing intent or missing extras
 * all give null.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import fr.torrolix.grandlac.ui.camera.new_.FaceCameraActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FaceCameraContract extends ActivityResultContract<Uri, Uri> {
    @Override
    public Intent createIntent(Context context, Uri outputUri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(outputUri, "outputUri");
        Intent intent = new Intent(context, FaceCameraActivity.class);
        intent.putExtra("output", outputUri);
        return intent;
    }

    @Override
    public Uri parseResult(int i, Intent intent) {
        Uri uri;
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

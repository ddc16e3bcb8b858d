/*
 * Starts ImageHandlerActivity with the two GetImageData flags as boolean extras and turns its
 * result into a uri. Only result code -1 with an "output" extra yields a uri, which matches what
 * PhotoPreviewFragment.returnResult sets; every other outcome gives null.
 */
package camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import fr.torrolix.grandlac.ui.camera.new_.ImageHandlerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ImageHandlerContract extends ActivityResultContract<GetImageData, Uri> {
    @Override
    public Intent createIntent(Context context, GetImageData getImageData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(getImageData, "getImageData");
        Intent intent = new Intent(context, ImageHandlerActivity.class);
        // fromCamera is sent under the take-picture key; the receiving activity reads both flags
        // by these exact strings.
        intent.putExtra("camera.KEY_TAKE_PICTURE", getImageData.getFromCamera());
        intent.putExtra("camera.KEY_SHOW_FACE_GUIDELINES", getImageData.getShowFaceGuidelines());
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

/*
 * Hosts a camera fragment that writes to an output Uri, read from saved state or, on a fresh
 * start, from the intent extras under "output". If no Uri is found the activity finishes at once.
 * The Uri is saved again with the instance state so that recreation keeps the same target.
 */
package fr.torrolix.grandlac.ui.camera.new_;

import android.net.Uri;
import android.os.Bundle;

import torrolix.map.BaseActivity;

import camera.CameraFragment;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.Intrinsics;

public final class FaceCameraActivity extends BaseActivity {
    public Uri outputUri;

    public final void restoreOutputUri(Bundle bundle) {
        if(bundle != null) {
            this.outputUri = (Uri) bundle.getParcelable("output");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Integer transactionId = null;
        Bundle bundle;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_new);

        if (savedInstanceState != null) {
            this.restoreOutputUri(savedInstanceState);
            bundle = savedInstanceState;
        } else {
            bundle = null;
        }

        // bundle is null only when there is no saved state, so intent extras are read only on a
        // fresh start.
        if (bundle == null) {
            restoreOutputUri(this.getIntent().getExtras());
        }

        if (this.outputUri != null) {
            Uri it = this.outputUri;
            int containerId = R.id.frame_container;
            transactionId = this.getSupportFragmentManager().beginTransaction().replace(containerId, CameraFragment.FACTORY.newInstance(
                    it
            ) ).commit();
        }

        // transactionId stays null only when no Uri was found, because commit otherwise returns an
        // int id.
        if (transactionId == null) {
            this.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");

        outState.putParcelable("output", this.outputUri);
        super.onSaveInstanceState(outState);
    }
}

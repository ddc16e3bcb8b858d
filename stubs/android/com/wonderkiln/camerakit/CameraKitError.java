// Stand-in for com.wonderkiln.camerakit.CameraKitError (CameraKit 0.13), which is not served.
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {
    CameraKitError() {
        super("CameraKitError");
    }
}

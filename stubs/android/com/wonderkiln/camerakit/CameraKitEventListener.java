// Stand-in for com.wonderkiln.camerakit.CameraKitEventListener (CameraKit 0.13), which is not
// served.
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {
    void onEvent(CameraKitEvent event);

    void onError(CameraKitError error);

    void onImage(CameraKitImage image);

    void onVideo(CameraKitVideo video);
}

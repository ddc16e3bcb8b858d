// Stand-in for com.wonderkiln.camerakit.CameraKitEvent (CameraKit 0.13), which is not served: an
// event a CameraView hands its listeners.
package com.wonderkiln.camerakit;

public class CameraKitEvent {
    private final String type;

    CameraKitEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

// Stand-in for com.wonderkiln.camerakit.CameraKitImage (CameraKit 0.13), which is not served: a
// captured picture as JPEG bytes.
package com.wonderkiln.camerakit;

public class CameraKitImage extends CameraKitEvent {
    private final byte[] jpeg;

    CameraKitImage(byte[] jpeg) {
        super("CKImageCapturedEvent");
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}

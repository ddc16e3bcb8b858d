// Stand-in for com.wonderkiln.camerakit.CameraKitVideo (CameraKit 0.13), which is not served. The
// CameraView stand-in records no video, so none is ever made.
package com.wonderkiln.camerakit;

public class CameraKitVideo extends CameraKitEvent {
    CameraKitVideo() {
        super("CKVideoCapturedEvent");
    }
}

// Stand-in for com.google.mlkit.vision.barcode.Barcode (ML Kit barcode scanning), which is not
// served: one detected code, made by the scanner stand-in (BarcodeScanning) from ZXing's result.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    /** The format value of the real API (QR code: 256). */
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;
    private final Rect boundingBox;

    Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    /** The code's text as decoded. */
    public String getRawValue() {
        return rawValue;
    }

    /** The box around the code's corner points, in the upright image's pixels. */
    public Rect getBoundingBox() {
        return boundingBox;
    }
}

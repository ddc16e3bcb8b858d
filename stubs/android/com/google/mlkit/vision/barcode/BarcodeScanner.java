// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode scanning): a
// detector made by BarcodeScanning.getClient.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    /** The codes found in the image (an empty list when none). */
    Task<List<Barcode>> process(InputImage image);

    /** Releases the detector; process fails after it. */
    @Override
    void close();
}

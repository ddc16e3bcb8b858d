/*
 * Runs ML Kit barcode detection, limited to QR codes, on each image passed to detectInImage2, and
 * turns the outcome into overlay graphics and listener calls. Results arrive in onSuccess2 and
 * errors in onFailure2; both report to the optional callback, which close clears so nothing more
 * reaches it. shutdown also releases the scanner built in the constructor.
 */
package app.barcode2;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import fr.torrolix.scanner.qrcode.GraphicOverlay;
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BarcodeProcessor extends VisionProcessorBase<List<Barcode>> {
    /**
     * Not final because close sets it to null; it may also be null from the start, so every use
     * checks it first.
     */
    public QRCodeScannerFragment.OnScanListener callback;
    public final BarcodeScannerOptions options;
    public final BarcodeScanner barcodeScanner;
    public final boolean showText;

    static {
        new BarcodeProcessor.ProcessorDefaultsMarker();
    }

    @Override
    public Task<List<Barcode>> detectInImage2(InputImage image) {
        return this.barcodeScanner.process(image);
    }

    @Override
    public void onSuccess2(List<Barcode> results, GraphicOverlay graphicOverlay) {
        if (results.isEmpty()) {
            Log.v("LogTagForTest", "No barcode has been detected");
        }

        // Each detected barcode gets its own graphic, e.g. two codes in the frame draw two boxes.
        int i = 0;

        for(int size = results.size(); i < size; ++i) {
            Barcode barcode = results.get(i);
            graphicOverlay.addGraphic(new BarcodeOverlayGraphic(graphicOverlay, barcode, this.showText));
        }
        // Only the last barcode in the list is reported; for an empty list lastOrNull returns
        // null, the instanceof check fails and the listener is not called.
        Barcode lastSuccessValue = CollectionsKt.lastOrNull(results);
        if (lastSuccessValue instanceof Barcode) {
            QRCodeScannerFragment.OnScanListener listener = this.callback;
            if (listener != null) {
                listener.onScanSuccess(lastSuccessValue.getRawValue());
            }
        }

    }

    @Override
    public void onFailure2(Exception e) {
        Log.e("BarcodeProcessor", "Barcode detection failed " + e);
        // Errors go to the listener as well as the log, unless close has already cleared it.
        QRCodeScannerFragment.OnScanListener listener = this.callback;
        if (listener != null) {
            listener.onScanError(e);
        }

    }

    @Override
    public void close() {
        super.close();
        this.callback = null;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Releases the ML Kit scanner, so detectInImage2 must not be called after this.
        this.barcodeScanner.close();
    }

    public BarcodeProcessor(boolean showText, QRCodeScannerFragment.OnScanListener callback) {
        this.showText = showText;
        this.callback = callback;
        // With formats limited to QR codes, other barcode types in view are not reported.
        this.options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        this.barcodeScanner = BarcodeScanning.getClient(this.options);
    }

    public static final class ProcessorDefaultsMarker {
        public ProcessorDefaultsMarker() {
        }
    }
}

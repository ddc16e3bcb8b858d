package pages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.barcode2.BarcodeProcessor;
import app.util4.QrCodeDecoder;
import fr.torrolix.scanner.qrcode.GraphicOverlay;
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragment;
import fr.torrolix.scanner.qrcode.fragment.QRCodeScannerFragmentTest;

import org.robolectric.RuntimeEnvironment;

/** Shows a QR code (drawn by the app's writer) to the app's scan pipeline and answers what it read. */
final class QrScan {
    private QrScan() {
    }

    static String read(String content) throws Exception {
        final String[] read = new String[1];
        BarcodeProcessor processor = new BarcodeProcessor(false, new QRCodeScannerFragment.OnScanListener() {
            @Override
            public void onScanSuccess(String rawValue) {
                read[0] = rawValue;
            }

            @Override
            public void onScanError(Exception e) {
                throw new AssertionError(e);
            }
        });
        GraphicOverlay overlay = new GraphicOverlay(RuntimeEnvironment.getApplication(), null);
        processor.analyzeImage(QRCodeScannerFragmentTest.frameOf(QrCodeDecoder.generate(content)), overlay);
        shadowOf(Looper.getMainLooper()).idle();
        processor.close();
        return read[0];
    }
}

/*
 * Checks that QrCodeDecoder.generate turns a JSON string into a 500 by 500 bitmap that ZXing's
 * QRCodeReader decodes back to the same text.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeDecoderTest {

    @Test
    public void generatesA500PixelQrCodeThatZxingReadsBack() throws Exception {
        String json = "{\"ticketId\":\"T-42\",\"validation\":\"2024-05-01T10:00:00\"}";

        Bitmap bitmap = QrCodeDecoder.generate(json);

        assertNotNull(bitmap);
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        // One ARGB int per pixel, 500 × 500 = 250000, read with a row stride of 500.
        int[] pixels = new int[500 * 500];
        bitmap.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        // HybridBinarizer turns the luminance into black and white modules for the reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)));
        // decode throws when it finds no QR code, which fails the test.
        Result result = new QRCodeReader().decode(image);
        assertEquals(json, result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
    }
}

/*
 * Checks that Pdf417Writer produces a PDF417 symbol that ZXing's own PDF417Reader decodes back to
 * the exact input text. The matrix is turned into an ARGB image and binarized so that the reader
 * sees it as it would see a picture.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import org.junit.Test;

public class Pdf417WriterTest {

    @Test
    public void writerEncodesTextThatZxingReadsBack() throws Exception {
        Writer writer = new Pdf417Writer();
        String text = "TICKET-2024-000123;zone=1-2";

        BitMatrix matrix = writer.encode(text, BarcodeFormat.PDF_417, 600, 200);

        Result result = new PDF417Reader().decode(toBitmap(matrix));
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
    }

    static BinaryBitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with a width of 600, the module at x = 5, y = 2 lands at 2 *
                // 600 + 5 = 1205. Set modules become opaque black, all others opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }
}

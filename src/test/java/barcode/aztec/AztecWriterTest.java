/*
 * Checks AztecWriter by encoding a short string at 300 by 300, turning the BitMatrix into a
 * luminance bitmap and decoding it with ZXing's AztecReader, expecting the same text and the AZTEC
 * format.
 */
package barcode.aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.Writer;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void writerEncodesTextThatZxingReadsBack() throws Exception {
        Writer writer = new AztecWriter();
        String text = "TICKET-2024-000123;zone=1-2";

        BitMatrix matrix = writer.encode(text, BarcodeFormat.AZTEC, 300, 300);

        // Only the width is asserted; the height is read from the matrix in toBitmap.
        assertEquals(300, matrix.getWidth());
        Result result = new AztecReader().decode(toBitmap(matrix));
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
    }

    static BinaryBitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and unset ones opaque white; the index is
                // row-major, so (x=2, y=1) in a width of 300 lands at 302.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer turns the luminance back into the black and white modules the reader
        // decodes.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }
}

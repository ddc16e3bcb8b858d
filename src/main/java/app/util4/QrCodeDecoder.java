/*
 * Renders a string as a 500 by 500 QR code bitmap, one pixel per matrix element.
 */
package app.util4;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class QrCodeDecoder {


   public static final Bitmap generate(String url) throws WriterException {
      BitMatrix matrix;

      // Input the encoder rejects with IllegalArgumentException yields null; WriterException still
      // propagates.
      try {
         matrix = (new MultiFormatWriter()).encode(url, BarcodeFormat.QR_CODE, 500, 500, null);
      } catch (IllegalArgumentException e) {
         return null;
      }

      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int[] pixels = new int[width * height];

      int y;
      int x;
      for(y = 0; y < height; ++y) {
         // Row-major index: with width 500, cell (3, 2) lands at 2 * 500 + 3 = 1003.
         int offset = y * width;
         for(x = 0; x < width; ++x) {
            // black for set modules, white otherwise
            pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
         }
      }

      Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      createBitmap.setPixels(pixels, 0, 500, 0, 0, width, height);
      return createBitmap;
   }
}

/*
 * Renders text as a PDF417 barcode into a BitMatrix sized toward a requested width and height. The
 * five-argument encode reads optional hints into a PDF417 encoder, a margin and an
 * error-correction level, then hands off to encodeToMatrix. encodeToMatrix rotates the module
 * matrix when its shape disagrees with the request, picks the largest whole scale that fits, and
 * passes the result to buildBitMatrix, which pads every side with the margin.
 */
package app.barcode;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

public final class Pdf417Writer implements Writer {

  private static final int DEFAULT_MARGIN = 30;
  private static final int DEFAULT_ERROR_CORRECTION_LEVEL = 2;

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
    if (format != BarcodeFormat.PDF_417) {
      throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
    }
    PDF417 encoder = new PDF417();
    int margin = Pdf417Writer.DEFAULT_MARGIN;
    int errorCorrectionLevel = Pdf417Writer.DEFAULT_ERROR_CORRECTION_LEVEL;

    // A null map keeps every default. Each hint value is read through toString, so a String or a
    // boxed value both work. Text that Compaction.valueOf, Integer.parseInt or Charset.forName
    // cannot read makes that call throw out of encode.
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
        encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
        encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
      }
      if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
        // This hint must hold a Dimensions instance, or the cast fails.
        Dimensions dimensions = (Dimensions)hints.get(EncodeHintType.PDF417_DIMENSIONS);
        encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
      }
      if (hints.containsKey(EncodeHintType.MARGIN)) {
        margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
      }
    }

    return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
  }

  public static BitMatrix encodeToMatrix(PDF417 encoder, String contents, int errorCorrectionLevel,
                                     int width, int height, int margin) throws WriterException {
    // The logic must be generated before getBarcodeMatrix is read. This 1-by-4 copy decides
    // rotation and scale, and it is returned as is when no scale above 1 fits.
    encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
    byte[][] originalMatrix = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
    // Rotate when the requested orientation does not match the matrix shape
    boolean rotated = false;
    // A tall request meeting a wide matrix, or the reverse, triggers rotation. For width 100 and
    // height 300 with a matrix 40 wide and 20 tall, height > width is true but 40 < 20 is false,
    // so the sides differ and the matrix is turned.
    if ((height > width) != (originalMatrix[0].length < originalMatrix.length)) {
      originalMatrix = rotate90(originalMatrix);
      rotated = true;
    }

    // Largest whole scale that fits both dimensions
    int scaleX = width / originalMatrix[0].length;
    int scaleY = height / originalMatrix.length;
    // Example: width 300 over 102 columns gives 2, and height 100 over 40 rows gives 2, so scale
    // is 2. A scale of 0 or 1 falls through to the unscaled matrix, which can exceed the requested
    // size.
    int scale = scaleX < scaleY ? scaleX : scaleY;
    if (scale > 1) {
      // This matrix is fetched fresh from the encoder with the same 1:4 ratio, so it comes out
      // unrotated and must be turned again.
      byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
      if (rotated) {
        scaledMatrix = rotate90(scaledMatrix);
      }
      return buildBitMatrix(scaledMatrix, margin);
    }
    return buildBitMatrix(originalMatrix, margin);
  }

  public static BitMatrix buildBitMatrix(byte[][] matrix, int margin) {
    int width = matrix[0].length + 2 * margin;
    int height = matrix.length + 2 * margin;
    BitMatrix wholeMatrix = new BitMatrix(width, height);
    wholeMatrix.clear();
    // Rows are written bottom-up, offset by the margin
    int y = wholeMatrix.getHeight() - margin - 1;
    // The first matrix row lands on the bottom row inside the margin, so the image is the matrix
    // flipped top to bottom. Every row is read to the width of row 0.
    for (byte[] row : matrix) {
      for (int x = 0; x < matrix[0].length; x++) {
        if (row[x] == 1) {
          wholeMatrix.set(x + margin, y);
        }
      }
      y--;
    }
    return wholeMatrix;
  }

  public static byte[][] rotate90(byte[][] matrix) {
    // Row r of the input becomes column (rows - 1 - r). For example, a 2x3 input gives a 3x2
    // result, with matrix[0][c] stored at result[c][1].
    byte[][] result = new byte[matrix[0].length][matrix.length];
    for (int r = 0; r < matrix.length; r++) {
      int r2 = result[0].length - r - 1;
      for (int c = 0; c < matrix[0].length; c++) {
        result[c][r2] = matrix[r][c];
      }
    }
    return result;
  }
}

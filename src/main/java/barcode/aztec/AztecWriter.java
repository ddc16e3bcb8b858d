/*
 * Encodes text as an Aztec symbol and scales it into a bit matrix of the requested size. The
 * hint-taking encode reads the charset, error-correction percentage and layer count from its
 * hints. encodeAztec turns the text into bytes and runs the zxing Encoder. renderMatrix then
 * enlarges each module by one whole-number factor and centres the result.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

/**
 * This object renders an AZTEC code as a {@link BitMatrix}.
 *
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // With no hints, the defaults below apply: ISO-8859-1, 33 percent error correction and zero
    // layers.
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType,?> hints) {
    Charset charset = StandardCharsets.ISO_8859_1;
    // default error correction percentage
    int eccPercent = 33;
    // Zero is passed to the encoder unchanged, which leaves the layer count to it.
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // Hint values are read through toString, so a String or a Charset both work; an unknown
        // charset name makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // A value that is not an integer string makes parseInt throw NumberFormatException; the
        // same holds for the layers hint.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

  public static BitMatrix encodeAztec(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Charset charset,
                                      int eccPercent,
                                      int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  public static BitMatrix renderMatrix(AztecCode matrix, int width, int height) {
    BitMatrix input = matrix.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // The output is never smaller than the symbol, so the scale factor below is at least 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // Example: a 23x23 symbol asked for at 100x80 gives multiple = min(4, 3) = 3, leftPadding =
    // (100 - 69) / 2 = 15 and topPadding = (80 - 69) / 2 = 5. Leftover space is split between the
    // two sides, and any odd pixel goes to the right or bottom.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module becomes a multiple-by-multiple square, and light modules stay unset.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}

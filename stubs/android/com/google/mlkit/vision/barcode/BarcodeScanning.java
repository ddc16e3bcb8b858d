// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit barcode scanning), which is
// not served. Its scanner hands decoding on to ZXing (com.google.zxing core, served): the frame's
// luminance (the Y plane of a YUV_420_888 frame, or a decoded JPEG) goes to ZXing's
// MultiFormatReader restricted to the formats asked for; a code found becomes a Barcode with its
// raw value and the box around ZXing's result points, mapped to the upright image. Decoding runs
// at once in process(), whose Task is already complete (its listeners still run where the Task
// stand-in runs them).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.getFormats());
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        private volatile boolean closed;

        ZxingScanner(int formats) {
            // The one format the app asks for; other bits (or none) let ZXing try all it knows.
            if ((formats & Barcode.FORMAT_QR_CODE) != 0) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
            }
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            }
            try {
                return Tasks.forResult(decode(image));
            } catch (RuntimeException e) {
                return Tasks.forException(e);
            }
        }

        @Override
        public void close() {
            closed = true;
        }

        private List<Barcode> decode(InputImage image) {
            Image media = image.getMediaImage();
            int width = media.getWidth();
            int height = media.getHeight();
            LuminanceSource source = media.getFormat() == ImageFormat.JPEG
                    ? jpegLuminance(media)
                    : yPlaneLuminance(media, width, height);
            if (source == null) {
                throw new IllegalArgumentException("The image could not be read");
            }
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result result;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                return Collections.emptyList();
            } catch (ReaderException e) {
                // A code seen but not read (checksum or format error): nothing detected.
                return Collections.emptyList();
            }
            // At most one code per image here; the real scanner lists every code it finds.
            List<Barcode> found = new ArrayList<>(1);
            found.add(new Barcode(result.getText(),
                    box(result.getResultPoints(), source.getWidth(), source.getHeight(), image.getRotationDegrees())));
            return found;
        }

        /** The Y plane of a YUV_420_888 frame, row by row (row and pixel strides honoured). */
        private static LuminanceSource yPlaneLuminance(Image media, int width, int height) {
            Image.Plane plane = media.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer().duplicate();
            buffer.rewind();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            byte[] luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                int rowStart = y * rowStride;
                for (int x = 0; x < width; x++) {
                    luminance[y * width + x] = buffer.get(rowStart + x * pixelStride);
                }
            }
            return new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        }

        /** A JPEG frame, decoded to pixels. */
        private static LuminanceSource jpegLuminance(Image media) {
            ByteBuffer buffer = media.getPlanes()[0].getBuffer().duplicate();
            buffer.rewind();
            byte[] jpeg = new byte[buffer.remaining()];
            buffer.get(jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap == null) {
                return null;
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }

        /** The box around the result points, turned by the rotation that makes the image upright. */
        private static Rect box(ResultPoint[] points, int width, int height, int rotation) {
            if (points == null || points.length == 0) {
                return new Rect(0, 0, 0, 0);
            }
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (ResultPoint p : points) {
                if (p == null) {
                    continue;
                }
                float x = p.getX();
                float y = p.getY();
                float ux;
                float uy;
                switch (rotation) {
                    case 90:
                        ux = height - y;
                        uy = x;
                        break;
                    case 180:
                        ux = width - x;
                        uy = height - y;
                        break;
                    case 270:
                        ux = y;
                        uy = width - x;
                        break;
                    default:
                        ux = x;
                        uy = y;
                        break;
                }
                left = Math.min(left, ux);
                top = Math.min(top, uy);
                right = Math.max(right, ux);
                bottom = Math.max(bottom, uy);
            }
            return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
        }
    }
}

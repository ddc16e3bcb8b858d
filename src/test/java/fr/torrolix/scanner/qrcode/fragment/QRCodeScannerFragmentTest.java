package fr.torrolix.scanner.qrcode.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.fragment.app.FragmentActivity;

import app.barcode2.BarcodeProcessor;
import app.util4.QrCodeDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Jobs 9 and 10: a ticket's QR code, as the app draws it (QrCodeDecoder.generate), shown to the
 * scanner screen; the frame goes the way CameraX's analyzer hands it on (BarcodeProcessor
 * .analyzeImage, ML Kit's stand-in decoding with ZXing) and the token reaches the screen's host.
 * CameraX's device is not rebuilt: the frame is made from the QR bitmap. A plain Application hosts
 * it while App is left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QRCodeScannerFragmentTest {

    /** The screen's host, listening for scans as the QR validation screen does. */
    public static class ScanHost extends FragmentActivity implements QRCodeScannerFragment.OnScanListener {
        final List<String> scanned = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.content + 1);
            setContentView(container);
        }

        @Override
        public void onScanSuccess(String rawValue) {
            scanned.add(rawValue);
        }

        @Override
        public void onScanError(Exception e) {
            errors.add(e);
        }
    }

    @Test
    public void aTicketsQrCodeScansBackToItsToken() throws Exception {
        String token = "eyJhbGciOiJIUzI1NiJ9.eyJ0aWNrZXRJZCI6IlQtNDIiLCJuZXR3b3JrSWQiOiI5NyJ9.c2lnbmF0dXJl";
        ScanHost host = startScanner();
        QRCodeScannerFragment screen = (QRCodeScannerFragment) host.getSupportFragmentManager().findFragmentByTag("scanner");
        assertNotNull(screen.getGraphicOverlay());

        BarcodeProcessor processor = screen.createProcessor();
        processor.analyzeImage(frameOf(QrCodeDecoder.generate(token)), screen.getGraphicOverlay());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.scanned.size());
        assertEquals(token, host.scanned.get(0));
        assertEquals("the detected code is drawn", 1, screen.getGraphicOverlay().graphics.size());
        assertTrue(host.errors.isEmpty());
    }

    @Test
    public void aFrameWithoutACodeReportsNothing() throws Exception {
        ScanHost host = startScanner();
        QRCodeScannerFragment screen = (QRCodeScannerFragment) host.getSupportFragmentManager().findFragmentByTag("scanner");
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        TestProxy frame = frameOf(blank);

        screen.createProcessor().analyzeImage(frame, screen.getGraphicOverlay());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.scanned.isEmpty());
        assertTrue(host.errors.isEmpty());
        assertTrue("the frame is released", frame.closed);
    }

    @Test
    public void afterCloseAFrameReachesNoOne() throws Exception {
        ScanHost host = startScanner();
        QRCodeScannerFragment screen = (QRCodeScannerFragment) host.getSupportFragmentManager().findFragmentByTag("scanner");
        BarcodeProcessor processor = screen.createProcessor();
        processor.close();
        assertNull(processor.callback);

        processor.analyzeImage(frameOf(QrCodeDecoder.generate("T-1")), screen.getGraphicOverlay());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.scanned.isEmpty());
    }

    private static ScanHost startScanner() {
        ActivityController<ScanHost> controller = Robolectric.buildActivity(ScanHost.class).setup();
        ScanHost host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, QRCodeScannerFragment.newInstance(), "scanner")
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** A YUV_420_888 camera frame whose Y plane is the bitmap's luminance. */
    public static TestProxy frameOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            y[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(chroma, (byte) 128);
        return new TestProxy(new YuvImage(width, height, new byte[][] {y, chroma, chroma}, new int[] {width, width / 2, width / 2}));
    }

    private static final class YuvPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        YuvPlane(byte[] bytes, int rowStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        YuvImage(int width, int height, byte[][] bytes, int[] strides) {
            this.width = width;
            this.height = height;
            this.planes = new Plane[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                planes[i] = new YuvPlane(bytes[i], strides[i]);
            }
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    /** What CameraX's ImageAnalysis hands its analyzer: the frame and its rotation (0). */
    public static final class TestProxy implements ImageProxy {
        private final Image image;
        boolean closed;

        TestProxy(Image image) {
            this.image = image;
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public Rect getCropRect() {
            return new Rect(0, 0, image.getWidth(), image.getHeight());
        }

        @Override
        public void setCropRect(Rect rect) {
        }

        @Override
        public int getFormat() {
            return image.getFormat();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[0];
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return 0;
                }

                @Override
                public int getRotationDegrees() {
                    return 0;
                }

                @Override
                public Matrix getSensorToBufferTransformMatrix() {
                    return new Matrix();
                }

                @Override
                public void populateExifData(ExifData.Builder exifBuilder) {
                }
            };
        }

        @Override
        public Image getImage() {
            return image;
        }
    }
}

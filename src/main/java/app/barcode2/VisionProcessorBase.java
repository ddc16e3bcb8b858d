/*
 * Runs one camera frame through a detector supplied by a subclass and hands the outcome to that
 * subclass along with an overlay to draw on. analyzeImage turns the frame into an ML Kit
 * InputImage with its rotation and passes it to detect. detect starts detectInImage2 and attaches
 * success and failure listeners that run on executor, which is built over the main-thread task
 * executor. The frame is closed when the detection task completes. close and shutdown stop the
 * executor and set closed, after which analyzeImage drops frames.
 */
package app.barcode2;

import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.mlkit.vision.common.InputImage;

import fr.torrolix.scanner.qrcode.GraphicOverlay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VisionProcessorBase<T> {
    // Once set, incoming frames are ignored.
    public boolean closed;
    public final ShutdownAwareExecutor executor = new ShutdownAwareExecutor(TaskExecutors.MAIN_THREAD);

    static {
        new Companion(null);
    }

    public abstract Task<T> detectInImage2(InputImage inputImage);

    public abstract void onFailure2(Exception e);

    public abstract void onSuccess2(T result, GraphicOverlay graphicOverlay);

    public void close() {
        shutdown();
    }

    public void analyzeImage(final ImageProxy image, GraphicOverlay graphicOverlay) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(graphicOverlay, "graphicOverlay");
        if (this.closed) {
            return;
        }
        Image mediaImage = image.getImage();
        // Throws if the proxy holds no media image, instead of passing null on to InputImage.
        Intrinsics.checkNotNull(mediaImage);
        ImageInfo imageInfo = image.getImageInfo();
        Intrinsics.checkNotNullExpressionValue(imageInfo, "image.imageInfo");
        InputImage inputImage = InputImage.fromMediaImage(mediaImage, imageInfo.getRotationDegrees());
        Intrinsics.checkNotNullExpressionValue(inputImage, "InputImage.fromMediaImag…mageInfo.rotationDegrees)");
        // The frame is released once detection has finished, whatever the outcome.
        detect(inputImage, graphicOverlay).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public final void onComplete(Task it) {
                Intrinsics.checkNotNullParameter(it, "it");
                image.close();
            }
        });
    }

    public final Task<T> detect(InputImage inputImage, final GraphicOverlay graphicOverlay) {
        Task<T> addOnFailureListener = detectInImage2(inputImage).addOnSuccessListener(this.executor, new OnSuccessListener<T>() {
            @Override
            public final void onSuccess(T results) {
                // The overlay is cleared before onSuccess2 draws, so graphics from the previous
                // frame do not linger. postInvalidate afterwards requests a redraw with the new
                // content.
                graphicOverlay.clear();
                VisionProcessorBase.this.onSuccess2(results, graphicOverlay);
                graphicOverlay.postInvalidate();
            }
        }).addOnFailureListener(this.executor, new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // On failure the overlay is still cleared and redrawn, so stale results vanish,
                // before the error is printed and passed to onFailure2.
                graphicOverlay.clear();
                graphicOverlay.postInvalidate();
                e.printStackTrace();
                VisionProcessorBase.this.onFailure2(e);
            }
        });
        Intrinsics.checkNotNullExpressionValue(addOnFailureListener, "detectInImage(image).add\u2026nFailure(e)\n            }");
        return addOnFailureListener;
    }

    public void shutdown() {
        // The executor is shut down before closed is set. detect itself does not check closed, so
        // only analyzeImage stops taking frames.
        this.executor.shutdown();
        this.closed = true;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

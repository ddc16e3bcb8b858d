/*
 * Runs a camera screen. A CameraView is started and stopped with the fragment lifecycle, and the
 * capture button leads to onImage, which hands the JPEG to saveImageAsync. That method decodes the
 * JPEG and writes it to outputUri on an IO thread, then shows PhotoPreviewFragment on the main
 * thread. The gallery button instead opens a document picker whose result goes straight to the
 * same preview. outputUri comes from the "output" argument set by the factory or from saved state,
 * and it must be present before a capture finishes. Rx subscriptions share one CompositeDisposable
 * that is cleared with the view, and views looked up by id are memoised in viewCache until then.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.resources.ViewIds;

import androidx.activity.result.contract.ActivityResultContracts;

import com.wonderkiln.camerakit.CameraView;

import fr.torrolix.grandlac.utils.UriUtils;
import fr.torrolix.larochesuryon.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class CameraFragment extends Fragment implements CameraKitEventListener {

    /**
     * Shared factory. newInstance stores the target uri under "output", the same key that
     * restoreOutputUri and onSaveInstanceState use.
     */
    public static final CameraFragmentFactory FACTORY = new CameraFragmentFactory(null);
    /**
     * Holds the save subscriptions; onDestroyView clears it so no preview is pushed after the view
     * is gone.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Assigned in onViewCreated. onResume, onPause, onImage and the click listeners all read it
     * afterwards, so they rely on the view having been created first.
     */
    public CameraView cameraView;
    /**
     * Destination for captured photos. It stays null if neither the arguments nor the saved state
     * carried one.
     */
    public Uri outputUri;
    public final ActivityResultLauncher<String[]> pickImageLauncher;
    /**
     * Maps view ids to views already found; findCachedView fills it and onDestroyView empties it.
     */
    public Map<Integer, View> viewCache;



    /**
     * Factory
     */
    public static final class CameraFragmentFactory {
        public CameraFragmentFactory() {
        }

        /**
         * The uri is required, and the fragment reads it back in onCreate through
         * restoreOutputUri.
         */
        public final CameraFragment newInstance(Uri outputUri) {
            Intrinsics.checkNotNullParameter(outputUri, "outputUri");
            CameraFragment fragment = new CameraFragment();
            Bundle args = new Bundle();
            args.putParcelable("output", outputUri);
            fragment.setArguments(args);
            return fragment;
        }

        // Synthetic constructor taking the default-constructor marker.
        public CameraFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CameraFragment() {
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the fragment is started; launching later from the select-photo click
        // is then allowed.
        ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // The picker delivers null when the user backs out without choosing, so
                    // nothing is handled or shown.
                    if (uri == null) {
                        return;
                    }
                    UriUtils uriUtils = UriUtils.INSTANCE;
                    FragmentActivity activity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    uriUtils.handleSelectedUri(activity, uri);
                    showPreview(uri);

                });
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul…)\n            }\n        }");
        this.pickImageLauncher = launcher;
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Fills outputUri from either saved state or arguments. A null bundle leaves the field
     * unchanged, while a bundle without "output" fails the not-null check and throws.
     */
    public final void restoreOutputUri(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Parcelable requireParcelable = bundle.getParcelable("output");
        Intrinsics.checkNotNull(requireParcelable);
        Intrinsics.checkNotNullExpressionValue(requireParcelable, "it.getParcelable(MediaStore.EXTRA_OUTPUT)!!");
        this.outputUri = (Uri) requireParcelable;
    }

    /**
     * Writes the bitmap as a JPEG at quality 95 into the content uri, opened in "wt" mode so
     * existing content is truncated rather than partly overwritten. Returns the same uri on
     * success. An IOException, including a failed compress, is printed and gives null; other
     * throwables propagate after the stream is closed.
     */
    public final Uri saveBitmap(Context context, Uri uri, Bitmap bitmap) {
        Uri uri2 = null;
        try {
            OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri, "wt");
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, openOutputStream)) {
                    throw new IOException("Couldn't save bitmap.");
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                // Rethrows after closing the stream with the original throwable, so a failure
                // during close does not hide the first error.
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(openOutputStream, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(openOutputStream, null);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return uri2;
        }
    }

    /**
     * Replaces the frame_container content with the preview and adds the transaction to the back
     * stack, which lets the preview's retry button pop back to this camera screen.
     */
    public final void showPreview(Uri uri) {
        if (uri == null) {
            return;
        }
        getParentFragmentManager().beginTransaction().replace(R.id.frame_container, PhotoPreviewFragment.FACTORY.newInstance(uri)).addToBackStack(null).commit();
    }

    public static final void logError(Throwable th) {
        Timber.e(th);
    }

    /**
     * Decoding and writing run on an IO thread, and only the result is handled on the main thread,
     * where fragment transactions are made. Failures end in logError: bytes that BitmapFactory
     * cannot decode give a null bitmap that fails the not-null check, and an unset outputUri
     * throws before any write.
     */
    public final void saveImageAsync(byte[] bytes) {
        Disposable disposable = Observable.fromCallable(() -> {
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Context contextRequireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
            Uri uri = this.outputUri;
            if (uri != null) {
                Intrinsics.checkNotNullExpressionValue(bitmapDecodeByteArray, "bitmap");
                return saveBitmap(contextRequireContext, uri, bitmapDecodeByteArray);
            }
            Intrinsics.throwUninitializedPropertyAccessException("outputUri");
            return null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Uri uri) -> {
            if (uri == null) {
                return;
            }
            showPreview(uri);
        }, (Throwable th) -> {
            logError(th);
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "fromCallable {\n         …mber.e(it)\n            })");
        // Tracked so onDestroyView can cancel a save that is still running.
        DisposableKt.addTo(disposable, this.disposables);
    }

    @Override
    public void onError(CameraKitError error) {

    }

    @Override
    public void onEvent(CameraKitEvent event) {
    }

    @Override
    public void onVideo(CameraKitVideo state) {
    }

    /**
     * Receives the picture after captureImage, because the capture click registers this fragment
     * as a listener first.
     */
    @Override
    public void onImage(CameraKitImage picture) {
        CameraView cameraView = this.cameraView;
        if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraView");
            cameraView = null;
        }
        // Stops the camera before saving, so the live feed is not running while the preview is
        // built; onResume starts it again when this fragment returns.
        cameraView.stop();
        if (picture == null) {
            return;
        }
        byte[] jpegBytes = picture.getJpeg();
        if (jpegBytes == null) {
            return;
        }
        saveImageAsync(jpegBytes);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments, so after recreation the saved uri is used even though
        // the arguments still hold the original.
        if (bundle != null) {
            restoreOutputUri(bundle);
        } else {
            restoreOutputUri(getArguments());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops pending save callbacks. Clearing the cache drops views of the
        // destroyed hierarchy, which findCachedView would otherwise keep returning after the view
        // is recreated.
        this.disposables.clear();
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        CameraView cameraView = this.cameraView;
        if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraView");
            cameraView = null;
        }
        cameraView.stop();
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        CameraView cameraView = this.cameraView;
        if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraView");
            cameraView = null;
        }
        // The camera runs only between onResume and onPause.
        cameraView.start();
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        // Writes outputUri back under "output" so that onCreate's saved-state branch finds it; if
        // the field was never set, this throws.
        Intrinsics.checkNotNullParameter(outState, "outState");
        Uri uri = this.outputUri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outputUri");
            uri = null;
        }
        outState.putParcelable("output", uri);
        super.onSaveInstanceState(outState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View viewFindViewById = view.findViewById(R.id.cameraView);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.cameraView)");
        CameraView cameraView = (CameraView) viewFindViewById;
        this.cameraView = cameraView;
        if (cameraView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraView");
            cameraView = null;
        }
        cameraView.setPermissions(2);
        ((android.widget.ImageView) findCachedView(ViewIds.icon_camera)).setOnClickListener(view2 -> {
            CameraView cameraView2 = this.cameraView;
            CameraView cameraView3 = null;
            if (cameraView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraView");
                cameraView2 = null;
            }
            // Adds the listener right before capturing, so the resulting image is delivered to
            // onImage.
            cameraView2.addCameraKitListener(this);
            CameraView cameraView4 = this.cameraView;
            if (cameraView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraView");
            } else {
                cameraView3 = cameraView4;
            }
            cameraView3.captureImage();
        });
        ((android.widget.ImageView) findCachedView(ViewIds.icon_rotate_camera)).setOnClickListener(view3 -> {
            CameraView cameraView2 = this.cameraView;
            if (cameraView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraView");
                cameraView2 = null;
            }
            CameraView cameraView3 = this.cameraView;
            if (cameraView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraView");
                cameraView3 = null;
            }
            // Flips between facing values 0 and 1; any current value other than 1 becomes 1.
            cameraView2.setFacing(cameraView3.getFacing() == 1 ? 0 : 1);
        });
        ((android.widget.ImageView) findCachedView(ViewIds.icon_select_photo)).setOnClickListener(view4 -> {
            // Limits the document picker to image MIME types; the chosen uri comes back to the
            // callback registered in the constructor.
            this.pickImageLauncher.launch(new String[]{"image/*"});
        });
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * Returns the view with id i from the cache or from the current view hierarchy. A view is
     * cached only when found, so a missing id or a missing view yields null and is searched again
     * on the next call.
     */
    public View findCachedView(int i) {

        Map<Integer, View> map = this.viewCache;
        View viewFindViewById = map.get(Integer.valueOf(i));
        if (viewFindViewById == null) {
            View view = getView();
            if (view != null && (viewFindViewById = view.findViewById(i)) != null) {
                map.put(Integer.valueOf(i), viewFindViewById);
                return viewFindViewById;
            }

            viewFindViewById = null;
        }
        return viewFindViewById;
    }

}

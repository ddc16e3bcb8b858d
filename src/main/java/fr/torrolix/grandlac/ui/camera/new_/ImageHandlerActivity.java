/*
 * Obtains an image for the caller and always crops it. It either captures a photo, with the system
 * camera or with a face camera when face guidelines are requested, or lets the user pick any image
 * document. On first creation the intent extras supply the arguments and launch the first step; on
 * recreation the arguments are restored from saved state and nothing is launched again. Each
 * result callback either starts the crop or finishes with RESULT_CANCELED, and a successful crop
 * finishes with RESULT_OK and the cropped Uri under "output".
 */
package fr.torrolix.grandlac.ui.camera.new_;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.OpenDocument;
import androidx.activity.result.contract.ActivityResultContracts.TakePicture;

import torrolix.map.BaseActivity;

import camera.FaceCameraContract;

import com.canhub.cropper.CropImageView;

import kotlin.jvm.functions.Function1;

import fr.torrolix.grandlac.utils.ImageUtils;

import fr.torrolix.larochesuryon.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import kotlin.Unit;

public final class ImageHandlerActivity extends BaseActivity {


    /**
     * True means capture a photo; false means pick an existing image through the document picker.
     */
    public boolean takePicture;
    public boolean showFaceGuidelines;
    /**
     * Target the capture writes into; it is kept in saved state so that the take-picture result
     * can still crop it after recreation.
     */
    public Uri pictureUri;

    public final ActivityResultLauncher<CropImageContractOptions> cropLauncher;
    public final ActivityResultLauncher<Uri> faceCameraLauncher;
    public final ActivityResultLauncher<Uri> takePictureLauncher;
    public final ActivityResultLauncher<String[]> pickImageLauncher;

    static {
        new ImageHandlerActivity.Companion((DefaultConstructorMarker)null);
    }

    /**
     * On success the photo already sits at pictureUri, so that Uri is cropped; if pictureUri is
     * null nothing is launched and the activity does not finish. Any failure finishes as
     * cancelled.
     */
    public static final void onTakePictureResult(ImageHandlerActivity this$0, Boolean isSuccess) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(isSuccess, "isSuccess");
        if (isSuccess) {
            Uri it = this$0.pictureUri;
            if (it != null) {
                this$0.startCrop(it);
            }
        } else {
            finishWithResult$default(this$0, 0, (Intent)null, 2, (Object)null);
        }

    }

    /**
     * A null uri means the picker returned nothing and leads to a cancelled result; otherwise
     * ImageUtils handles the picked image before the crop starts.
     */
    public static final void onPickImageResult(ImageHandlerActivity this$0, Uri uri) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Unit result;
        if (uri != null) {
            ImageUtils.INSTANCE.handlePickedImage((Context)this$0, uri);
            this$0.startCrop(uri);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        // result is null only when uri was null.
        if (result == null) {
            finishWithResult$default(this$0, 0, (Intent)null, 2, (Object)null);
        }

    }

    /**
     * On success the result is RESULT_OK (-1) with the cropped content Uri under "output"; on
     * failure the error is logged and the result is RESULT_CANCELED (0) with no data.
     */
    public static final void onCropResult(ImageHandlerActivity this$0, CropImageView.CropResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (result.isSuccessful()) {
            Uri uri = result.getUriContent();
            this$0.finishWithResult(-1, (new Intent()).putExtra("output", uri));
        } else {
            timber.log.Timber.e(result.getError());
            finishWithResult$default(this$0, 0, (Intent)null, 2, (Object)null);
        }

    }

    /**
     * The face camera contract yields the captured Uri, or null when nothing was captured; null
     * finishes cancelled.
     */
    public static final void onFaceCameraResult(ImageHandlerActivity this$0, Uri uri) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Unit result;
        if (uri != null) {
            this$0.startCrop(uri);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        if (result == null) {
            finishWithResult$default(this$0, 0, (Intent)null, 2, (Object)null);
        }

    }

    /**
     * Bit 2 of mask marks data as omitted, and data is then forced to null. Every caller here
     * passes mask 2 with resultCode 0, so each such call finishes cancelled with no Intent.
     */
    public static void finishWithResult$default(ImageHandlerActivity activity, int resultCode, Intent data, int mask, Object unused) {
        if ((mask & 2) != 0) {
            data = (Intent)null;
        }

        activity.finishWithResult(resultCode, data);
    }

    /**
     * setResult must come before finish so that the caller receives this code and data.
     */
    public final void finishWithResult(int resultCode, Intent data) {
        this.setResult(resultCode, data);
        this.finish();
    }

    /**
     * Each crop gets a fresh output Uri from ImageUtils, guidelines turned on and the crop button
     * titled with the validate string. The lambda mutates the options in place before launch.
     */
    public final void startCrop(Uri uri) {
        final class CropOptionsLambda extends Lambda implements Function1 {

            public final void configure(CropImageContractOptions $this$options) {
                Intrinsics.checkNotNullParameter($this$options, "$this$options");
                ImageUtils imageUtils = ImageUtils.INSTANCE;
                Context applicationContext = ImageHandlerActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                $this$options.getCropImageOptions().customOutputUri = imageUtils.createImageUri(applicationContext);
                $this$options.getCropImageOptions().guidelines = CropImageView.Guidelines.ON;
                $this$options.getCropImageOptions().cropMenuCropButtonTitle = ImageHandlerActivity.this.getString(R.string.common_button_validate);
            }

            @Override
            public Object invoke(Object options) {
                this.configure((CropImageContractOptions) options);
                return Unit.INSTANCE;
            }

            public CropOptionsLambda() {
                super(1);
            }
        }

        CropImageContractOptions options = new CropImageContractOptions(uri, new CropImageOptions());
        new CropOptionsLambda().invoke(options);
        this.cropLauncher.launch(options);
    }

    /**
     * Reads the intent arguments on first creation and launches the first step. For a capture, an
     * explicit KEY_PICTURE_URI string is parsed, and otherwise ImageUtils creates a new Uri. The
     * face camera is used only when KEY_SHOW_FACE_GUIDELINES is also true.
     */
    public final void readArguments(Bundle bundle) {
        this.showFaceGuidelines = bundle.getBoolean("camera.KEY_SHOW_FACE_GUIDELINES", false);
        this.takePicture = bundle.getBoolean("camera.KEY_TAKE_PICTURE", false);
        if (this.takePicture) {
            Uri uri;
            if (bundle.getString("camera.KEY_PICTURE_URI", (String)null) != null) {
                uri = Uri.parse(bundle.getString("camera.KEY_PICTURE_URI"));
            } else {
                ImageUtils imageUtils = ImageUtils.INSTANCE;
                Context applicationContext = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                uri = imageUtils.createImageUri(applicationContext);
            }

            Uri it = uri;
            // Stored before launching because onTakePictureResult gets only a Boolean and reads
            // the target from here.
            this.pictureUri = uri;
            if (this.showFaceGuidelines) {
                this.faceCameraLauncher.launch(it);
            } else {
                this.takePictureLauncher.launch(it);
            }
        } else {
            // The picker accepts any image MIME type.
            this.pickImageLauncher.launch(new String[]{"image/*"});
        }

    }

    /**
     * After recreation the capture or picker started before is still pending and its result will
     * arrive: only the state is read back, nothing is launched again. A saved "null" Uri stays null.
     */
    public final void restoreArguments(Bundle bundle) {
        this.showFaceGuidelines = bundle.getBoolean("camera.KEY_SHOW_FACE_GUIDELINES", false);
        this.takePicture = bundle.getBoolean("camera.KEY_TAKE_PICTURE", false);
        String saved = bundle.getString("camera.KEY_PICTURE_URI", (String)null);
        this.pictureUri = saved == null || saved.equals("null") ? null : Uri.parse(saved);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Unit result;
        // Saved state takes precedence; intent extras are read and a step is launched only when
        // there is none.
        if (savedInstanceState != null) {
            this.restoreArguments(savedInstanceState);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        if (result == null) {
            Bundle extras = this.getIntent().getExtras();
            // Extras are required; starting without any throws a NullPointerException here.
            Intrinsics.checkNotNull(extras);
            Intrinsics.checkNotNullExpressionValue(extras, "intent.extras!!");
            this.readArguments(extras);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");

        super.onSaveInstanceState(outState);
        outState.putBoolean("camera.KEY_SHOW_FACE_GUIDELINES", this.showFaceGuidelines);
        outState.putBoolean("camera.KEY_TAKE_PICTURE", this.takePicture);
        // String.valueOf writes a null pictureUri as the text "null".
        outState.putString("camera.KEY_PICTURE_URI", String.valueOf(this.pictureUri));
    }

    /**
     * Launchers must be registered before the activity is started; registering them in the
     * constructor meets that for the launches made from onCreate.
     */
    public ImageHandlerActivity() {

        ActivityResultLauncher launcher = this.registerForActivityResult(new TakePicture(), (ActivityResultCallback) (new ActivityResultCallback() {
            public final void onActivityResult(Object p1) {
                onTakePictureResult(ImageHandlerActivity.this, (Boolean)p1);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026)\n            }\n        }");
        this.takePictureLauncher = launcher;
        launcher = this.registerForActivityResult(new OpenDocument(), (ActivityResultCallback) (new ActivityResultCallback() {
            public final void onActivityResult(Object p1) {
                onPickImageResult(ImageHandlerActivity.this, (Uri)p1);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ESULT_CANCELED)\n        }");
        this.pickImageLauncher = launcher;
        launcher = this.registerForActivityResult(new CropImageContract(), (ActivityResultCallback) (new ActivityResultCallback() {
            public final void onActivityResult(Object p1) {
                onCropResult(ImageHandlerActivity.this, (CropImageView.CropResult)p1);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026CANCELED)\n        }\n    }");
        this.cropLauncher = launcher;
        launcher = this.registerForActivityResult(new FaceCameraContract(), (ActivityResultCallback) (new ActivityResultCallback() {
            public final void onActivityResult(Object p1) {
                onFaceCameraResult(ImageHandlerActivity.this, (Uri)p1);
            }
        }));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026ty.RESULT_CANCELED)\n    }");
        this.faceCameraLauncher = launcher;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

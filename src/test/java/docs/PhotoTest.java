package docs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppRun.idle;
import static testing.AppRun.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import camera.FaceCameraContract;
import camera.GetImageData;
import camera.ImageHandlerContract;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import fr.torrolix.grandlac.ui.camera.new_.FaceCameraActivity;
import fr.torrolix.grandlac.ui.camera.new_.ImageHandlerActivity;
import fr.torrolix.grandlac.utils.ImageUtils;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Taking, picking and cropping a photo as ImagePickerHelper starts it (ImageHandlerContract), and
 * the face camera (FaceCameraContract). The system picker and the cropper's own screen are other
 * apps' or libraries' activities: they answer here as they answer on a device. The camera is the
 * CameraKit stand-in (a solid JPEG on capture). Nothing here needs the App, so a plain
 * Application stands for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoTest {

    /**
     * FileProvider keeps each authority's roots in a static cache; Robolectric keeps statics from
     * one test to the next but gives each test a new data directory.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is read through reflection. A rename fails every test here.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        // The lock is the map itself, so the clear does not race a lookup.
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    @Test
    public void aPickedPhotoIsCropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these arguments the handler starts at the picker.
        Intent start = new ImageHandlerContract().createIntent(app, new GetImageData(false, false));
        ImageHandlerActivity handler = Robolectric.buildActivity(ImageHandlerActivity.class, start).setup().get();

        // the gallery is asked for an image
        ShadowActivity.IntentForResult pick = shadowOf(handler).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // Only images are offered.
        assertArrayEquals(new String[]{"image/*"}, pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // This URI is never opened; it is only handed on to the cropper.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(handler).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        // then the cropper, on the picked image, writing to a new image of the app
        ShadowActivity.IntentForResult crop = shadowOf(handler).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Bundle bundle = crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        // The cropper's source is the picked URI, unchanged.
        assertEquals(picked, bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        CropImageOptions options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertEquals(CropImageView.Guidelines.ON, options.guidelines);
        assertEquals("Valider", String.valueOf(options.cropMenuCropButtonTitle));
        Uri output = options.customOutputUri;
        assertNotNull(output);
        // The output URI goes through the app's own provider, named package name plus ".provider".
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());

        // the cropper answers with the cropped image
        Rect whole = new Rect(0, 0, 400, 300);
        // The image is 400 by 300. The crop is the square from 50 to 250, 200 by 200, given as its
        // four corners. Rotation is 0 and the sample size 1.
        CropImage.ActivityResult cropped = new CropImage.ActivityResult(picked, output, null,
                new float[]{50, 50, 250, 50, 250, 250, 50, 250}, new Rect(50, 50, 250, 250), 0, whole, 1);
        shadowOf(handler).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped));
        idle();

        assertTrue(handler.isFinishing());
        // The caller gets the cropped output, not the picked URI.
        assertEquals(Activity.RESULT_OK, shadowOf(handler).getResultCode());
        // what the caller's contract reads back
        assertEquals(output, new ImageHandlerContract().parseResult(Activity.RESULT_OK, shadowOf(handler).getResultIntent()));
    }

    @Test
    public void aCancelledPickEndsWithNoPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        ImageHandlerActivity handler = Robolectric.buildActivity(ImageHandlerActivity.class,
                new ImageHandlerContract().createIntent(app, new GetImageData(false, false))).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(handler).getNextStartedActivityForResult();
        // A cancelled pick returns no data at all.
        shadowOf(handler).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(handler.isFinishing());
        // A cancel reads back as null, not as an error.
        assertEquals(null, new ImageHandlerContract().parseResult(shadowOf(handler).getResultCode(), shadowOf(handler).getResultIntent()));
    }

    @Test
    public void theFaceCameraTakesAPhoto() throws Exception {
        // Robolectric closes the camera's output stream (a ParcelFileDescriptor) through java.io's
        // FileDescriptor internals: the test JVM needs --add-opens java.base/java.io=ALL-UNNAMED
        org.junit.Assume.assumeTrue("java.io is not opened to the tests (surefire argLine)",
                Object.class.getModule().isOpen("java.io", PhotoTest.class.getModule()));
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at start-up, Robolectric does not: the app's
        // FileProvider, which the camera writes through
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".provider", android.content.pm.PackageManager.GET_META_DATA));
        // The provider above is created with GET_META_DATA, so its ProviderInfo carries the paths
        // meta-data it reads. The URI made here is served by that provider.
        Uri output = ImageUtils.INSTANCE.createImageUri(app);
        FaceCameraActivity camera = Robolectric.buildActivity(FaceCameraActivity.class,
                new FaceCameraContract().createIntent(app, output)).setup().get();
        idle();
        // A tap on the capture icon takes the photo.
        camera.findViewById(fr.torrolix.larochesuryon.R.id.icon_camera).performClick();
        // the photo is saved off the main thread, then shown for approval
        waitUntil(() -> camera.findViewById(fr.torrolix.larochesuryon.R.id.btn_OK) != null);
        camera.findViewById(fr.torrolix.larochesuryon.R.id.btn_OK).performClick();
        idle();

        assertTrue(camera.isFinishing());
        // The result is the same URI the caller passed in.
        assertEquals(output, new FaceCameraContract().parseResult(shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent()));
        try (InputStream in = app.getContentResolver().openInputStream(output)) {
            byte[] head = new byte[2];
            // Only the first two bytes are read, and both must be there.
            assertEquals(2, in.read(head));
            // a JPEG
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
    }
}

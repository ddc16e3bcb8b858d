/*
 * Lets a fragment obtain an image from the camera or the gallery. registerLauncher must run first,
 * early in the fragment's life, because it creates the RxPermissions instance and the
 * ImageHandlerContract launcher that later steps read; those steps throw if either is missing.
 * showImageSourceSheet then offers the two sources, and each choice requests its permissions and,
 * once they are granted, launches the contract with a GetImageData. A non-null result uri is
 * passed to succeed. A refusal with no rationale to show opens a dialog leading to the app
 * settings, and disposeAll cancels pending permission requests.
 */
package camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.torrolix.larochesuryon.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePickerHelper {
    /**
     * Holds the permission-request subscriptions until disposeAll clears them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by registerLauncher; the sheet buttons throw if it is still unset when clicked.
     */
    public ActivityResultLauncher<GetImageData> getImageContract;
    public RxPermissions rxPermissions;
    /**
     * Receives the uri of each image obtained; cancelled results and results without a uri never
     * reach it.
     */
    public final Function1<Uri, Unit> succeed;

    public ImagePickerHelper(Function1<? super Uri, Unit> succeed) {
        Intrinsics.checkNotNullParameter(succeed, "succeed");
        this.succeed = (Function1<Uri, Unit>) succeed;
    }

    /**
     * Builds the dialog shown after a refused permission: the positive button opens the app's
     * settings page through openAppSettings, and the negative button only dismisses.
     */
    public final void showPermissionDeniedDialog(FragmentActivity activity) {
        AlertDialog.Builder message = new AlertDialog.Builder(activity).setPositiveButton(R.string.common_alert_camera_access_settings, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            openAppSettings(activity);
        }).setNegativeButton(R.string.common_button_cancel, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).setMessage(R.string.common_alert_camera);
        int i = R.string.app_name;

        message.setTitle(i);
        AlertDialog alertDialogCreate = message.create();
        Intrinsics.checkNotNullExpressionValue(alertDialogCreate, "activity.let {\n         …uilder.create()\n        }");
        alertDialogCreate.show();
    }

    /**
     * Default-argument entry. When bit 2 of i is set, z is forced to false before delegating, so
     * face guidelines stay off unless the caller supplies the flag.
     */
    public static /* synthetic */ void showImageSourceSheet$default(ImagePickerHelper imagePickerHelper, Fragment fragment, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        imagePickerHelper.showImageSourceSheet(fragment, z);
    }

    public final void disposeAll() {
        this.disposables.clear();
    }

    public final Function1<Uri, Unit> getSucceed() {
        return this.succeed;
    }

    /**
     * Must be called before the fragment is started, since it calls registerForActivityResult.
     * Calling it again replaces the earlier RxPermissions and launcher.
     */
    public final void registerLauncher(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.rxPermissions = new RxPermissions(fragment);
        this.rxPermissions.setLogging(false);
        // The contract yields null for a cancelled activity or a missing "output" extra, and such
        // results are dropped.
        ActivityResultLauncher<GetImageData> launcher = fragment.registerForActivityResult(new ImageHandlerContract(), uri ->   {
            if (uri == null) {
                return;
            }
            getSucceed().invoke(uri);
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "fragment.registerForActi…)\n            }\n        }");
        this.getImageContract = launcher;
    }

    public final void openAppSettings(FragmentActivity activity) {
        // Opens this app's system details page, addressed by a "package:" uri built from the
        // activity's package name.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(268435456);
        activity.startActivity(intent);
    }

    /**
     * Asks for the camera permission and both storage permissions together; RxPermissions emits
     * one combined result that is granted only when all three are granted. On grant it launches a
     * camera capture with z as the face-guideline flag. On refusal it does nothing when a
     * rationale could still be shown, and otherwise opens the settings dialog.
     */
    public final void requestCameraPermissions(FragmentActivity activity, ActivityResultLauncher<GetImageData> launcher, boolean z) {
        RxPermissions permissions = this.rxPermissions;
        if (permissions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
            permissions = null;
        }
        Disposable disposable = permissions.requestEachCombined("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe((Permission it) -> {
            if (it.granted) {
                launcher.launch(new GetImageData(true, z));
            } else {
                if (it.shouldShowRequestPermissionRationale) {
                    return;
                }
                showPermissionDeniedDialog(activity);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "rxPermissions\n          …          }\n            }");
        DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Same flow as requestCameraPermissions, but only for the storage pair, and the launch asks
     * for a gallery pick with face guidelines off.
     */
    public final void requestStoragePermissions(FragmentActivity activity, ActivityResultLauncher<GetImageData> launcher) {
        RxPermissions permissions = this.rxPermissions;
        if (permissions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rxPermissions");
            permissions = null;
        }
        Disposable disposable = permissions.requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe((Permission it) -> {
            if (it.granted) {
                launcher.launch(new GetImageData(false, false, 2, null));
            } else {
                if (it.shouldShowRequestPermissionRationale) {
                    return;
                }
                showPermissionDeniedDialog(activity);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "rxPermissions\n          …          }\n            }");
        DisposableKt.addTo(disposable, this.disposables);
    }

    /**
     * Shows a cancelable bottom sheet whose buttons are wired in the dialog's onCreate, after
     * setContentView, because the views do not exist before that. z affects only the camera path.
     */
    public final void showImageSourceSheet(Fragment fragment, boolean z) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        final Context contextRequireContext = fragment.requireContext();
        final int i = R.style.BottomSheetStyle;
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(contextRequireContext, i) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_image_capture_bottom_sheet);
                View viewFindViewById = findViewById(R.id.cameraButton);
                // Each button is optional in the layout: a missing one is skipped, and a missing
                // cancel button ends setup early.
                if (viewFindViewById != null) {
                    viewFindViewById.setOnClickListener(view -> {
                        Intrinsics.checkNotNullParameter(ImagePickerHelper.this, "this$0");
                        Intrinsics.checkNotNullParameter(fragment, "$fragment");
                        Intrinsics.checkNotNullParameter(this, "this$1");
                        FragmentActivity activity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
                        // Read when the button is clicked, so registerLauncher must have run by
                        // then.
                        ActivityResultLauncher launcher = getImageContract;
                        if (launcher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getImageContract");
                            launcher = null;
                        }
                        requestCameraPermissions(activity, launcher, z);
                        // The sheet closes right after the request starts, and the permission flow
                        // and any dialog it opens continue on their own.
                        cancel();
                    });
                }
                View viewFindViewById2 = findViewById(R.id.imagePickerButton);
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setOnClickListener(view -> {
                        Intrinsics.checkNotNullParameter(ImagePickerHelper.this, "this$0");
                        Intrinsics.checkNotNullParameter(fragment, "$fragment");
                        Intrinsics.checkNotNullParameter(this, "this$1");
                        FragmentActivity activity = fragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "fragment.requireActivity()");
                        ActivityResultLauncher launcher = getImageContract;
                        if (launcher == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("getImageContract");
                            launcher = null;
                        }
                        requestStoragePermissions(activity, launcher);
                        cancel();
                    });
                }
                View viewFindViewById3 = findViewById(R.id.cancelButton);
                if (viewFindViewById3 == null) {
                    return;
                }
                viewFindViewById3.setOnClickListener(view -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    cancel();
                });
            }
        };
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();

    }

}

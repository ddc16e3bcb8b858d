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

import s9.awc_2;

/**
 * Shows a camera/gallery sheet, asks for the matching permissions, and passes the chosen URI to
 * succeed.
 */
public final class ImagePickerHelper {
    public final wd.awb_2 disposables = new wd.awb_2();
    public ActivityResultLauncher<GetImageData> getImageContract;
    public awc_2 rxPermissions;
    public final ff.e_2<Uri, ue.g_2> succeed;

    public ImagePickerHelper(ff.e_2<? super Uri, ue.g_2> succeed) {
        gf.d_2.awf(succeed, "succeed");
        this.succeed = (ff.e_2<Uri, ue.g_2>) succeed;
    }

    public final void showPermissionDeniedDialog(FragmentActivity activity) {
        AlertDialog.Builder message = new AlertDialog.Builder(activity).setPositiveButton(R.string.common_alert_camera_access_settings, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            openAppSettings(activity);
        }).setNegativeButton(R.string.common_button_cancel, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).setMessage(R.string.common_alert_camera);
        int i = com.karumi.dexter.R.string.app_name;

        message.setTitle(i);
        AlertDialog alertDialogCreate = message.create();
        gf.d_2.awe(alertDialogCreate, "activity.let {\n         …uilder.create()\n        }");
        alertDialogCreate.show();
    }

    public static /* synthetic */ void showImageSourceSheet$default(ImagePickerHelper imagePickerHelper, Fragment fragment, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        imagePickerHelper.showImageSourceSheet(fragment, z);
    }

    public final void disposeAll() {
        this.disposables.awe();
    }

    public final ff.e_2<Uri, ue.g_2> getSucceed() {
        return this.succeed;
    }

    /**
     * Must run while the fragment can still register for results, that is before it starts. The
     * sheet's buttons and both permission requests depend on the fields set here.
     */
    public final void registerLauncher(Fragment fragment) {
        gf.d_2.awf(fragment, "fragment");
        this.rxPermissions = new awc_2(fragment);
        this.rxPermissions.l(false);
        // Null results are dropped, so succeed only ever receives a non-null URI.
        ActivityResultLauncher<GetImageData> launcher = fragment.registerForActivityResult(new ImageHandlerContract(), uri ->   {
            if (uri == null) {
                return;
            }
            getSucceed().awh(uri);
        });
        gf.d_2.awe(launcher, "fragment.registerForActi…)\n            }\n        }");
        this.getImageContract = launcher;
    }

    public final void openAppSettings(FragmentActivity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The value 268435456 is FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(268435456);
        activity.startActivity(intent);
    }

    public final void requestCameraPermissions(FragmentActivity activity, ActivityResultLauncher<GetImageData> launcher, boolean z) {
        awc_2 permissions = this.rxPermissions;
        if (permissions == null) {
            gf.d_2.j("rxPermissions");
            permissions = null;
        }
        // Only when every permission is granted is the camera launched. When the user can still be
        // asked again, nothing happens. Otherwise a dialog leads to the app settings.
        wd.awc_2 disposable = permissions.i("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").e0((s9.awb_2 it) -> {
            if (it.awc) {
                launcher.launch(new GetImageData(true, z));
            } else {
                if (it.awd) {
                    return;
                }
                showPermissionDeniedDialog(activity);
            }
        });
        gf.d_2.awe(disposable, "rxPermissions\n          …          }\n            }");
        pe.awb_2.awb(disposable, this.disposables);
    }

    public final void requestStoragePermissions(FragmentActivity activity, ActivityResultLauncher<GetImageData> launcher) {
        awc_2 permissions = this.rxPermissions;
        if (permissions == null) {
            gf.d_2.j("rxPermissions");
            permissions = null;
        }
        wd.awc_2 disposable = permissions.i("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").e0((s9.awb_2 it) -> {
            if (it.awc) {
                // The mask of 2 makes showFaceGuidelines default to false for gallery picks.
                launcher.launch(new GetImageData(false, false, 2, null));
            } else {
                if (it.awd) {
                    return;
                }
                showPermissionDeniedDialog(activity);
            }
        });
        gf.d_2.awe(disposable, "rxPermissions\n          …          }\n            }");
        pe.awb_2.awb(disposable, this.disposables);
    }

    public final void showImageSourceSheet(Fragment fragment, boolean z) {
        gf.d_2.awf(fragment, "fragment");
        final Context contextRequireContext = fragment.requireContext();
        final int i = R.style.BottomSheetStyle;
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(contextRequireContext, i) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_image_capture_bottom_sheet);
                View viewFindViewById = findViewById(R.id.cameraButton);
                if (viewFindViewById != null) {
                    viewFindViewById.setOnClickListener(view -> {
                        gf.d_2.awf(ImagePickerHelper.this, "this$0");
                        gf.d_2.awf(fragment, "$fragment");
                        gf.d_2.awf(this, "this$1");
                        FragmentActivity activity = fragment.requireActivity();
                        gf.d_2.awe(activity, "fragment.requireActivity()");
                        // This throws unless registerLauncher has already run.
                        ActivityResultLauncher launcher = getImageContract;
                        if (launcher == null) {
                            gf.d_2.j("getImageContract");
                            launcher = null;
                        }
                        requestCameraPermissions(activity, launcher, z);
                        cancel();
                    });
                }
                View viewFindViewById2 = findViewById(R.id.imagePickerButton);
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setOnClickListener(view -> {
                        gf.d_2.awf(ImagePickerHelper.this, "this$0");
                        gf.d_2.awf(fragment, "$fragment");
                        gf.d_2.awf(this, "this$1");
                        FragmentActivity activity = fragment.requireActivity();
                        gf.d_2.awe(activity, "fragment.requireActivity()");
                        ActivityResultLauncher launcher = getImageContract;
                        if (launcher == null) {
                            gf.d_2.j("getImageContract");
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
                    gf.d_2.awf(this, "this$0");
                    cancel();
                });
            }
        };
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();

    }

}

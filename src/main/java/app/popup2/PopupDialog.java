/*
 * Hosts a BasePopupView in a full-screen dialog window with transparent system bars. setPopupView
 * must be called before the dialog is created, since onCreate reads the popup's info and sets the
 * view as content. The status bar icon tone is copied from the Activity that owns the popup, and
 * dispatchTouchToActivity lets touches be forwarded to that Activity.
 */
package app.popup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.R;

public class PopupDialog extends Dialog {

    public BasePopupView popupView;

    public PopupDialog(Context context) {
        // Uses the XPopup library's transparent dialog theme.
        super(context, R.style._XPopup_TransparentDialog);
    }

    public void applyLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int systemUi = decorView.getSystemUiVisibility();
            // Mirrors the host Activity's light-status-bar flag onto this window, clearing it when
            // the Activity does not use one.
            if (isLightStatusBar()) {
                systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUi);
        }
    }

    /**
     * 是否使用亮色状态栏，即字体和图标都是黑色。
     *
     * @return true 是黑色，false是白色
     */
    public boolean isLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the Activity's window, not this dialog's, so popupView must be set and its
            // context must be an Activity.
            View decorView = ((Activity) popupView.getContext()).getWindow().getDecorView();
            return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        } else {
            return false;
        }
    }

    public void dispatchTouchToActivity(MotionEvent event) {
        if (popupView != null && popupView.getContext() instanceof Activity) {
            ((Activity) popupView.getContext()).dispatchTouchEvent(event);
        }
    }

    public PopupDialog setPopupView(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    /**
     * 开启或关闭window的一些flag
     */
    public void setWindowFlag(int windowFlag, boolean enable) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (enable) {
            params.flags = windowFlag | params.flags;
        } else {
            // Clears only the given bits: flags 0b0110 with windowFlag 0b0010 become 0b0100.
            params.flags = ~windowFlag & params.flags;
        }
        getWindow().setAttributes(params);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window nothing is configured and no content is set.
        if (getWindow() == null)
            return;

        // An overlay window type lets the popup show while the app is in the background; from
        // Android O the overlay type must be TYPE_APPLICATION_OVERLAY.
        if (popupView != null && popupView.popupInfo.enableShowWhenAppBackground) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Resize mode makes the soft keyboard shrink the content rather than cover it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // On KitKat only the translucent flags let content draw behind the bars; from Lollipop
        // those flags are cleared and transparent bar colors are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        // Must follow the setSystemUiVisibility call above, which replaces all flags and would
        // wipe the light-status-bar bit.
        applyLightStatusBar();
        setContentView(popupView);
    }
}

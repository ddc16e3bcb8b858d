/*
 * Holds the mutable options and runtime state flags for a popup as plain public fields, with no
 * behaviour beyond a getter and a constructor that seeds defaults. No method here checks that the
 * flags agree with one another, so any code sharing an instance reads and writes them directly.
 */
package app.popup2;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;


public class PopupConfig {

    /**
     * 弹窗是否显示的状态
     */
    public PopupStatus popupStatus;
    /**
     * These Boolean wrappers can be set to null by callers after construction, unlike the
     * primitive flags.
     */
    public Boolean destroyOnDismiss;
    public Boolean touchThrough;
    public Boolean autoDismiss;
    public Boolean dismissOnBackPressed;
    public Boolean dismissOnTouchOutside;
    public boolean isCreated;
    public boolean isTouchable;
    /**
     * 是否可以获取焦点，默认为true
     */
    public boolean isFocusable;
    public boolean isAnimating;
    public boolean isDialog;
    public boolean isHidden;
    public boolean isDismissing;
    public View implicitView;
    public Boolean hasShadow;
    public View targetView;
    public Boolean animationEnabled;
    public int offsetX;
    public int offsetY;
    public PopupAnimation animator;
    public PopupAnimator popupAnimator;
    public int maxWidth;

    public int maxHeight;

    public Boolean hasStatusBar;
    public XPopupCallback popupProvider;


    public PopupAnimator positionHelper;
    public PointF touchPoint;


    public Boolean cancelable;

    public ViewGroup decorContainer;

    public View getImplicitView() {
        return implicitView;
    }

    /**
     * Popups start dismissible by back press and outside touch, animated, without shadow,
     * touch-through and focusable. offsetX, offsetY, maxWidth and maxHeight stay 0, and
     * targetView, animator, popupAnimator and decorContainer stay null.
     */
    public PopupConfig() {
        this.dismissOnTouchOutside = true;
        this.dismissOnBackPressed = true;
        this.autoDismiss = true;
        this.animationEnabled = true;
        this.hasStatusBar = false;
        this.implicitView = null;
        this.popupProvider = null;
        this.positionHelper = null;
        this.touchPoint = null;
        this.hasShadow = false;
        this.cancelable = true;
        this.popupStatus = null;
        this.destroyOnDismiss = false;
        this.touchThrough = true;
        this.isCreated = false;
        this.isTouchable = true;
        this.isFocusable = true;
        this.isAnimating = false;
        this.isDialog = false;
        this.isHidden = false;
        this.isDismissing = false;
    }
}

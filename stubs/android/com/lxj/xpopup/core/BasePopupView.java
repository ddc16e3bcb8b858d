// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup), which is not served. A plain popup: a
// full-screen FrameLayout shown as the content of a Dialog (theme R.style._XPopup_TransparentDialog).
// On the first show() it inflates getImplLayoutId() (when a subclass gives one) into itself, laid
// out by its kind (centre, bottom, ...), then calls onCreate(). Back closes it when
// popupInfo.isDismissOnBackPressed, a touch outside its content when isDismissOnTouchOutside. No
// animation, shadow or keyboard handling. show() needs popupInfo (the builder sets it).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content, for subclasses; -1 for none. */
    protected int getImplLayoutId() {
        return -1;
    }

    /** Called once, after the content is inflated, before the popup first shows. */
    protected void onCreate() {
    }

    /** Where the content sits in the full-screen popup (package-private: set by the kinds). */
    int contentGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (popupInfo == null || popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) {
            return this;
        }
        popupStatus = PopupStatus.Showing;
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId > 0) {
                View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity());
                ViewGroup.LayoutParams inflated = content.getLayoutParams();
                if (inflated != null) {
                    params.width = inflated.width;
                    params.height = inflated.height;
                }
                addView(content, params);
            }
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style._XPopup_TransparentDialog);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(d -> popupStatus = PopupStatus.Dismiss);
        }
        dialog.setCancelable(!Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed));
        dialog.show();
        // Status jumps straight to Show (and Dismiss below) here; XPopup reaches them only after
        // its show or dismiss animation ends.
        popupStatus = PopupStatus.Show;
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        if (dialog != null) {
            dialog.dismiss();
        }
        popupStatus = PopupStatus.Dismiss;
    }

    /** True from show() until the popup is dismissed. */
    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside) && !insideContent(event)) {
            dismiss();
        }
        return true;
    }

    private boolean insideContent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Keeps shared popup defaults as mutable static fields, plus a builder that fills one PopupInfo.
 * apply sets the popup type from the concrete class of the popup view, then attaches the builder's
 * config to that view, so settings made before apply are carried along.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupType;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PositionPopupView;

public class PopupDefaults {

    /**
     * Colors are parsed once, when the class loads; these fields are not final, so any code can
     * change them for later popups.
     */
    public static int darkColor = Color.parseColor("#121212");
    public static int animDuration = 350;
    public static int shadowColor = Color.parseColor("#55000000");
    public static int maskColor = Color.parseColor("#9F000000");

    public static int getDarkColor() {
        return darkColor;
    }
    public static int getAnimDuration() {
        return animDuration;
    }
    public static int getMaskColor() {
        return maskColor;
    }

    public static class PopupBuilder {

        public final PopupInfo config = new PopupInfo();

        /**
         * The context parameter is not kept.
         */
        public PopupBuilder(Context context) {
        }

        public PopupBuilder setDismissible(boolean dismissible) {
            // One flag sets both back-press and outside-touch dismissal.
            config.isDismissOnBackPressed = config.isDismissOnTouchOutside = dismissible;
            return this;
        }
        public PopupBuilder setPopupType(PopupType popupType) {
            config.popupType = popupType;
            return this;
        }

        /**
         * The checks run in order and the first match wins. A view of none of the listed types
         * keeps whatever type setPopupType set earlier. The view receives the builder's own
         * PopupInfo object, so later changes through this builder also reach that view.
         */
        public BasePopupView apply(BasePopupView popupView) {
            // Pick the popup type from the class of the given view.
            if(popupView instanceof CenterPopupView)
                setPopupType(PopupType.Center);
            else if(popupView instanceof BottomPopupView)
                setPopupType(PopupType.Bottom);
            else if(popupView instanceof AttachPopupView)
                setPopupType(PopupType.AttachView);
            else if(popupView instanceof ImageViewerPopupView)
                setPopupType(PopupType.ImageViewer);
            else if(popupView instanceof PositionPopupView)
                setPopupType(PopupType.Position);

            // Now apply the config values to built popup view.
            popupView.popupInfo = config;
            return popupView;
        }
    }

}

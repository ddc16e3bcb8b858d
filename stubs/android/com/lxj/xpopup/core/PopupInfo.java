// Stand-in for com.lxj.xpopup.core.PopupInfo (XPopup), which is not served: a popup's settings,
// public fields as in the real class (only those the app and the popup stand-in read).
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupType;

public class PopupInfo {
    public PopupType popupType = null;
    /** Back closes the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** A touch outside the popup's content closes it. */
    public Boolean isDismissOnTouchOutside = true;
    /** The popup may show while the app is in the background (an overlay window). */
    public boolean enableShowWhenAppBackground = false;

    public PopupInfo() {
    }
}

// Stand-in for com.lxj.xpopup.interfaces.XPopupCallback (XPopup), which is not served: the
// listener of a popup's life (PopupInfo.xPopupCallback). The app only holds one as a field type
// (app/popup2/PopupConfig.popupProvider) and the popup stand-in calls none of its methods, so it
// declares the real interface's basic callbacks only.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    boolean onBackPressed(BasePopupView popupView);
}

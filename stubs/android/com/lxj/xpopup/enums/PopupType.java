// Stand-in for com.lxj.xpopup.enums.PopupType (XPopup), which is not served.
package com.lxj.xpopup.enums;

public enum PopupType {
    Center,
    Bottom,
    AttachView,
    ImageViewer,
    Position
}

// Stand-in for com.lxj.xpopup.enums.PopupStatus (XPopup), which is not served: where a popup is
// between shown and dismissed.
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show,
    Showing,
    Dismiss,
    Dismissing
}

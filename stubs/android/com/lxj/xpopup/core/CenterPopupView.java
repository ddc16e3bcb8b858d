// Stand-in for com.lxj.xpopup.core.CenterPopupView (XPopup), which is not served: a popup whose content sits in the centre.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}

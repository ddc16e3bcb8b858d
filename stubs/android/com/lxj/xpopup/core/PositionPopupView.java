// Stand-in for com.lxj.xpopup.core.PositionPopupView (XPopup), which is not served: a popup at a free position; the stand-in shows it centred (no offsets).
package com.lxj.xpopup.core;

import android.content.Context;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }
}

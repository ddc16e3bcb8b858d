// Stand-in for com.lxj.xpopup.core.AttachPopupView (XPopup), which is not served: a popup attached to a view; the stand-in shows it centred (no anchoring).
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}

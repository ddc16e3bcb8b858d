// Stand-in for com.lxj.xpopup.core.ImageViewerPopupView (XPopup), which is not served: the image viewer popup; the stand-in shows its content centred (no image paging).
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}

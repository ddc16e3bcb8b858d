// Stand-in for XPopup's resource class com.lxj.xpopup.R (com.github.li-xiaojun:XPopup), which is
// not served. Its one style, _XPopup_TransparentDialog (a full-screen dialog theme: no title, no
// window background, no dim, not floating), points at the platform's theme of that kind,
// android:style/Theme.Translucent.NoTitleBar, so no resource file is needed.
package com.lxj.xpopup;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int _XPopup_TransparentDialog = android.R.style.Theme_Translucent_NoTitleBar;

        private style() {
        }
    }
}

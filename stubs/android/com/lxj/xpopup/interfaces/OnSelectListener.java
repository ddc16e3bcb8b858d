// Stand-in for com.lxj.xpopup.interfaces.OnSelectListener (XPopup), which is not served: the
// listener of a list popup, told the position and text of the item tapped.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

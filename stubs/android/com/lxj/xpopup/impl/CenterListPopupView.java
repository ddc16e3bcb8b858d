// Stand-in for com.lxj.xpopup.impl.CenterListPopupView (XPopup), which is not served: a centred
// list popup (a title, then one row per item). The real class inflates its own layouts; this one
// builds plain views when it first shows (the layout ids given to the constructor are ignored).
// Tapping a row calls the OnSelectListener with its position and text, then closes the popup, as
// the real one does with its default autoDismiss. The checked row is shown in bold.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    CharSequence title;
    String[] data;
    /**
     * Icon ids are kept but no icon is drawn, unlike the real list, which shows each icon beside
     * its row.
     */
    int[] iconIds;
    int checkedPosition = -1;
    private OnSelectListener selectListener;

    public CenterListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public CenterListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(pad, pad, pad, pad);
            list.addView(titleView);
        }
        String[] items = data != null ? data : new String[0];
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(items[i]);
            row.setTextColor(Color.DKGRAY);
            row.setTypeface(i == checkedPosition ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onSelect(position, items[position]);
                }
                checkedPosition = position;
                dismiss();
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        addView(scroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

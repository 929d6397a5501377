package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nordania.xinan.app.bean.zhangzhe.MobileAndAddress;

import java.util.ArrayList;

/**
 * Lists the delivery contacts saved with earlier meal orders (name, phone, address); a tap hands
 * the chosen one to the listener and closes the list.
 */
public class AddressSelectDialog extends Dialog {

    public interface OnAddressSelectListener {
        void onAddressSelected(MobileAndAddress address);
    }

    private final ArrayList<MobileAndAddress> addresses;
    private final OnAddressSelectListener listener;

    public AddressSelectDialog(Activity activity, ArrayList<MobileAndAddress> addresses, OnAddressSelectListener listener) {
        super(activity);
        this.addresses = addresses != null ? addresses : new ArrayList<MobileAndAddress>();
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout sheet = SheetRows.newSheet(getContext());
        SheetRows.addRow(sheet, "选择收货信息", View.NO_ID, null).setClickable(false);
        for (final MobileAndAddress item : addresses) {
            String text = nonNull(item.getOrdername()) + "  " + nonNull(item.getMobile()) + "\n" + nonNull(item.getAddress());
            SheetRows.addRow(sheet, text, View.NO_ID, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onAddressSelected(item);
                    }
                }
            });
        }
        SheetRows.addRow(sheet, "取消", View.NO_ID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // A long list scrolls, capped at about two thirds of the screen.
        ScrollView scroll = new ScrollView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getResources().getDisplayMetrics().heightPixels * 2 / 3;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
            }
        };
        scroll.addView(sheet);
        SheetRows.attach(this, scroll);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}

/*
 * Builds the sheet in onCreate from three SheetRows rows: two map-app rows whose handlers come
 * from choose, and a cancel row. A chosen row dismisses the dialog first and then reports its
 * number, so the listener runs with the sheet already closing.
 */
package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.nordania.xinan.R;

/**
 * Lets the user pick the map app for turn-by-turn navigation: 1 is AMap (高德地图), 2 Baidu Maps
 * (百度地图), the two MapNavigator knows. The listener hears the choice; cancel just closes.
 */
public class NavChooserDialog extends Dialog {

    public interface NavChooserListener {
        void onNavAppSelected(int navType);
    }

    private final NavChooserListener listener;

    public NavChooserDialog(Activity activity, int themeResId, NavChooserListener listener) {
        super(activity, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout sheet = SheetRows.newSheet(getContext());
        SheetRows.addRow(sheet, getContext().getString(R.string.places_nav_amap), View.NO_ID, choose(1));
        SheetRows.addRow(sheet, getContext().getString(R.string.places_nav_baidu), View.NO_ID, choose(2));
        // cancel() rather than dismiss() runs any cancel listener set on the Dialog, and the nav
        // listener is not told.
        SheetRows.addRow(sheet, getContext().getString(R.string.quxiao_text), View.NO_ID, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        SheetRows.attach(this, sheet);
    }

    /**
     * Binds one navType into its own handler; the listener is optional, and with none set a tap
     * only closes the sheet.
     */
    private View.OnClickListener choose(final int navType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNavAppSelected(navType);
                }
            }
        };
    }
}

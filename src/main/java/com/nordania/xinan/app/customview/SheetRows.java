package com.nordania.xinan.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the content of the bottom-sheet choosers (ChoiceDialog, NavChooserDialog,
 * AddressSelectDialog): a white column of tappable rows separated by thin lines, pinned to the
 * bottom of the screen. The callers stretch the window to the screen width after show().
 */
final class SheetRows {

    private SheetRows() {
    }

    static LinearLayout newSheet(Context context) {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        return sheet;
    }

    /** Adds a centred row; id may be View.NO_ID. */
    static TextView addRow(LinearLayout sheet, CharSequence text, int id, View.OnClickListener listener) {
        Context context = sheet.getContext();
        if (sheet.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            sheet.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView row = new TextView(context);
        row.setId(id);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(context, 14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        sheet.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Sets the sheet as the dialog's content and pins the window to the bottom. */
    static void attach(Dialog dialog, View sheet) {
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

package com.gs.keyboard;

// Stand-in for the gs security keyboard (not served): the on-screen keyboard a KeyboardHelper
// opens; its keys type into the field it is attached to.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rows of keys under a bar with the keyboard's name and a "完成" key. Digits, letters (LETTER
 * only), shift (LETTER only) and delete; with a random layout the digits, and the letters, are
 * shuffled each time the keyboard is attached to a field.
 */
class SecurityKeyboardView extends LinearLayout {

    /** Told when "完成" is pressed. */
    interface Listener {
        void onDone(EditText target);
    }

    static final String KEY_DELETE = "删除";
    static final String KEY_SHIFT = "⇧";
    static final String KEY_DONE = "完成";

    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private static final String LETTERS = "qwertyuiopasdfghjklzxcvbnm";

    private final KeyboardBuilder builder;
    private final LinearLayout keys;
    private final List<TextView> letterKeys = new ArrayList<>();
    private EditText target;
    private boolean upperCase = false;

    SecurityKeyboardView(Context context, KeyboardBuilder builder, Listener listener) {
        super(context);
        this.builder = builder;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D2D5DB"));
        setClickable(true);
        int pad = dp(4);
        setPadding(pad, 0, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(builder.isSecure() ? "安全键盘" : "键盘");
        name.setTextColor(Color.DKGRAY);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setPadding(dp(8), dp(8), dp(8), dp(8));
        bar.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView done = new TextView(context);
        done.setText(KEY_DONE);
        done.setTextColor(Color.parseColor("#1E88E5"));
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        done.setPadding(dp(12), dp(8), dp(12), dp(8));
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    listener.onDone(target);
                }
            }
        });
        bar.addView(done, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        addView(keys, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Types into {@code field} from now on; lays the keys out afresh. */
    void attachTo(EditText field) {
        this.target = field;
        upperCase = false;
        layoutKeys();
    }

    private void layoutKeys() {
        keys.removeAllViews();
        letterKeys.clear();
        List<String> digits = new ArrayList<>(Arrays.asList(DIGITS));
        List<String> letters = new ArrayList<>();
        for (char c : LETTERS.toCharArray()) {
            letters.add(String.valueOf(c));
        }
        if (builder.isRandomLayout()) {
            Collections.shuffle(digits);
            Collections.shuffle(letters);
        }
        if (builder.getKeyboardType() == KeyboardType.NUMBER) {
            addRow(digits.subList(0, 3));
            addRow(digits.subList(3, 6));
            addRow(digits.subList(6, 9));
            addRow(Arrays.asList("", digits.get(9), KEY_DELETE));
        } else {
            addRow(digits);
            addRow(letters.subList(0, 10));
            addRow(letters.subList(10, 19));
            List<String> last = new ArrayList<>();
            last.add(KEY_SHIFT);
            last.addAll(letters.subList(19, 26));
            last.add(KEY_DELETE);
            addRow(last);
        }
    }

    private void addRow(List<String> labels) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (String label : labels) {
            row.addView(makeKey(label), new LayoutParams(0, dp(44), 1f));
        }
        keys.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View makeKey(final String label) {
        TextView key = new TextView(getContext());
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.BLACK);
        if (label.length() == 0) {
            return key;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(5));
        background.setStroke(dp(2), Color.parseColor("#D2D5DB"));
        key.setBackground(background);
        key.setText(label);
        boolean letter = label.length() == 1 && Character.isLetter(label.charAt(0));
        if (letter) {
            letterKeys.add(key);
        }
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                press(((TextView) v).getText().toString());
            }
        });
        return key;
    }

    private void press(String label) {
        if (KEY_SHIFT.equals(label)) {
            upperCase = !upperCase;
            for (TextView key : letterKeys) {
                String text = key.getText().toString();
                key.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
            }
            return;
        }
        if (target == null) {
            return;
        }
        Editable text = target.getText();
        int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
        int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
        start = Math.min(start, text.length());
        end = Math.min(end, text.length());
        if (KEY_DELETE.equals(label)) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            return;
        }
        text.replace(start, end, label);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}

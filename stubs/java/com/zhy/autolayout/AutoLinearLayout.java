package com.zhy.autolayout;

// Stand-in for zhy AutoLayout (not served): AutoLayout scales sizes written in px against a design
// size declared in the manifest. This app declares none and its layouts use dp, so the container
// lays out exactly as its plain base class.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that BaseAutoLayoutActivity puts in place of a plain one while inflating.
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

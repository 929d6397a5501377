/*
 * Draws the switch at 51×31 dp by default and keeps its only state in the on field, repainting
 * through invalidate whenever it changes. Taps reach toggle through the click listener set in the
 * constructor, which flips the state and notifies. The knob jumps to its new end on the next draw,
 * with no animation.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch: a rounded track (green when on, grey when off) with a white knob.
 * A tap flips it and tells the listener; setOn changes the state without telling anyone, so an
 * adapter can set the stored value while binding a row.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(boolean isOn);
    }

    private static final int TRACK_ON = Color.parseColor("#4cd964");
    private static final int TRACK_OFF = Color.parseColor("#e5e5e5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Every tap on the view goes to toggle, so the listener hears each one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        if (this.on != on) {
            this.on = on;
            invalidate();
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /** Flips the state as a tap does, and tells the listener. */
    public void toggle() {
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChanged(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize treats 51×31 dp as the wanted size: under EXACTLY the parent's size wins,
        // under AT_MOST the smaller of the two; e.g. at density 2 the wanted width is 102 px, and
        // AT_MOST 80 gives 80.
        int width = resolveSize((int) (51 * density), widthMeasureSpec);
        int height = resolveSize((int) (31 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing stays inside the padding; padding as large as the view leaves zero or less, and
        // nothing is drawn.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height as corner radius makes both track ends full semicircles, as long as the
        // width is at least the height.
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? TRACK_ON : TRACK_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Shrinks the knob by 6% of the height so a rim of track shows around it; e.g. height 62
        // px gives radius 31, inset 3.72 and knob radius 27.28.
        float inset = height * 0.06f;
        float knobRadius = radius - inset;
        // The knob centre sits one radius in from the right end when on, from the left end when
        // off, so its gap to the edge is the same on both sides.
        float cx = on ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}

/*
 * Coordinates with an enclosing parentScrollView, assigned directly by callers. On a down touch it
 * stops the parent from intercepting, and during a drag it hands the gesture back once it reaches
 * its top or bottom edge in the drag direction. overScrollToView scrolls so a view's top sits
 * topOffset pixels below the visible top and stores that distance, which releaseOverScroll then
 * scrolls back and resets to 0.
 */
package com.nordania.xinan.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	public ScrollView parentScrollView;
	int lastTouchY;
	private int scrollOffset = 0;
	int topOffset = 10;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public void releaseOverScroll() {
		overScrollBy(0, -scrollOffset, 0, this.getScrollY(), 0,
				getScrollRange(), 0, 0, true);
		scrollOffset = 0;
	}

	public void overScrollToView(final View commentView) {

		final int scrollY = this.getScrollY();
		// 目标视图位置减去当前滚动位置获得差值
		scrollOffset = commentView.getTop() - topOffset - scrollY;

		overScrollBy(0, scrollOffset, 0, getScrollY(), 0, getScrollRange(), 0,
				0, true);
	}

	private int getScrollRange() {
		// With no child, or a child no taller than this view, the range is 0.
		int scrollRange = 0;
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			scrollRange = Math.max(0, child.getHeight() - getHeight());
		}
		return scrollRange;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no parent set, it behaves as a plain ScrollView.
		if (parentScrollView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = (int) ev.getY();
			setParentScrollAble(false);
			return super.onInterceptTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			setParentScrollAble(true);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

		}
		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View childView = this.getChildAt(0);
		if (parentScrollView != null) {
			// 如果为移动动作
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// 获取滚动时可以滚动的区域
				int scrollViewMeasuredHeight = childView.getMeasuredHeight()
						- this.getMeasuredHeight();

				int scrollY = this.getScrollY();
				// 当前触摸点的坐标
				int currentY = (int) (ev.getY());
				// 向下滚动
				if (lastTouchY < currentY) {
					// 如果是移到了顶部
					if (scrollY <= 0) {
						setParentScrollAble(true);
						// Returns without updating lastTouchY and leaves the event unconsumed
						// here; for example lastTouchY 300, currentY 320 at scrollY 0 takes this
						// path.
						return false;
					} else {
						setParentScrollAble(false);
					}
				}// 向上滚动
				else if (lastTouchY > currentY) {
					if (scrollY >= scrollViewMeasuredHeight) {
						setParentScrollAble(true);
						return false;
					} else {
						setParentScrollAble(false);
					}
				}
				lastTouchY = currentY;
			}
		}

		return super.onTouchEvent(ev);
	}

	private void setParentScrollAble(boolean flag) {
		// 为true时允许父视图拦截触摸事件，false时相反
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}
}

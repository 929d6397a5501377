/*
 * Swaps FrameLayout, LinearLayout and RelativeLayout tags during inflation for their AutoLayout
 * counterparts, so those containers scale their children; every other tag goes to the platform's
 * normal inflation.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class BaseAutoLayoutActivity extends FragmentActivity
{

	/**
	 * Only bare tag names match, so a fully qualified class name in layout XML falls through to
	 * super.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		ViewGroup view = null;
		if (name.equals("FrameLayout"))
		{

			view = new AutoFrameLayout(context, attrs);
		}
		if (name.equals("LinearLayout"))

		{
			view = new AutoLinearLayout(context, attrs);
		}
		if (name.equals("RelativeLayout"))

		{
			view = new AutoRelativeLayout(context, attrs);
		}

		if (view != null)
		{
			return view;
		}
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Width in pixels of the default display; BaseActivity overrides it with the same computation.
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	private final static String LINEAR_LAYOUT_TAG = "LinearLayout";
	private final static String FRAME_LAYOUT_TAG = "FrameLayout";
	private final static String RELATIVE_LAYOUT_TAG = "RelativeLayout";
}

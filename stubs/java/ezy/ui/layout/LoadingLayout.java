package ezy.ui.layout;

// Stand-in for ezy LoadingLayout (not served): a FrameLayout that shows either its own children
// (the content) or an empty-state view with an image and a text.

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Switches between the content (the children given in the layout) and the empty state.
 */
public class LoadingLayout extends FrameLayout {

    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";

    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    private String emptyTextValue = DEFAULT_EMPTY_TEXT;
    private int emptyImageId = 0;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text of the empty state. */
    public LoadingLayout setEmptyText(String text) {
        this.emptyTextValue = text;
        if (emptyText != null) {
            emptyText.setText(text);
        }
        return this;
    }

    /** The image of the empty state (0: none). */
    public LoadingLayout setEmptyImage(@DrawableRes int id) {
        this.emptyImageId = id;
        if (emptyImage != null) {
            applyEmptyImage();
        }
        return this;
    }

    /** Hides the content and shows the empty state. */
    public void showEmpty() {
        View empty = getEmptyView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == empty ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the content and hides the empty state. */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == emptyView ? View.GONE : View.VISIBLE);
        }
    }

    private View getEmptyView() {
        if (emptyView == null) {
            Context context = getContext();
            emptyView = new LinearLayout(context);
            emptyView.setOrientation(LinearLayout.VERTICAL);
            emptyView.setGravity(Gravity.CENTER);
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            emptyView.setPadding(padding, padding, padding, padding);

            emptyImage = new ImageView(context);
            emptyView.addView(emptyImage, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            applyEmptyImage();

            emptyText = new TextView(context);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setTextColor(0xff999999);
            emptyText.setTextSize(14);
            emptyText.setText(emptyTextValue);
            emptyView.addView(emptyText, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return emptyView;
    }

    private void applyEmptyImage() {
        if (emptyImageId != 0) {
            emptyImage.setImageResource(emptyImageId);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setImageDrawable(null);
            emptyImage.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a bottom-anchored dialog that lets the user pick a gender and reports the choice as a
 * number: the man row passes 1, the women button passes 2, and cancel reports nothing. onCreate
 * inflates the layout, pins the window to the bottom and hands the views to initViews, which
 * routes all three clicks to onClick. Each choice then closes the dialog with cancel().
 */
package com.nordania.xinan.app.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;

public class GenderDialog extends Dialog implements View.OnClickListener{

    GenderSelectListener listener;
    BaseActivity activity;

    public GenderDialog(BaseActivity context, int themeResId, GenderSelectListener listener) {
        super(context, themeResId);

        setListener(listener);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_edit_sex, null);
        setContentView(view);
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only gravity is changed; width and height keep whatever the theme passed to the
        // constructor gives.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);


        initViews(view);
    }


    private void initViews(View root) {

        LinearLayout llayMan = (LinearLayout) root.findViewById(R.id.llayMan);
        TextView btWomen = (TextView) root.findViewById(R.id.btWomen);
        TextView btCancel = (TextView) root.findViewById(R.id.btCancel);

        llayMan.setOnClickListener(this);
        btWomen.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayMan:

                if (listener != null){
                    listener.onGenderSelected(1);
                }

                // cancel() rather than dismiss() closes the dialog after every choice, so any
                // cancel listener set on the dialog also fires on a real selection, not just on
                // the cancel button.
                cancel();

                break;
            case R.id.btWomen:

                if (listener != null){
                    listener.onGenderSelected(2);
                }

                cancel();

                break;
            case R.id.btCancel:

                cancel();

                break;
        }

    }

    public void setListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    public interface GenderSelectListener {
        void onGenderSelected(int gender);
    }

}

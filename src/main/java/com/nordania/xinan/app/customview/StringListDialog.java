/*
 * Shows a bottom-anchored dialog that lists plain strings, with no preselection. onCreate inflates
 * the shared string-list layout and pins the window to the bottom, then setupViews fills the list.
 * Tapping a row highlights it, passes the string and the anchorView given at construction to the
 * listener, and closes the dialog.
 */
package com.nordania.xinan.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.SelectedStringAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class StringListDialog extends Dialog {

    public interface OnStringSelectListener {
        /**
         * anchorView is whatever view the caller passed in, so one listener can tell which field
         * opened the dialog.
         */
        void onSelected(String value, View anchorView);
    }

    ArrayList<String> items;
    String selectedValue = "";
    String title = "";
    View anchorView = null;

    OnStringSelectListener listener;
    Context context;

    /**
     * items is handed to the adapter as given.
     */
    public StringListDialog(Context context, int themeResId, ArrayList<String> items, String title, View anchorView) {
        super(context, themeResId);
        this.title = title;
        this.items = items;
        this.context = context;
        this.anchorView = anchorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_selected_str_list, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setupViews(view);
    }

    private void setupViews(View view) {
        TextView titleTxt = (TextView) view.findViewById(R.id.tvTitle);
        titleTxt.setText(this.title);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv1);
        SelectedStringAdapter serviceAdapter = new SelectedStringAdapter();
        recyclerView.setHasFixedSize(true);
        // Dividers take their thickness from the half_dpi dimension, with 20px inset on the left
        // and on the right.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.half_dpi).margin(20, 20);
        builder.color(context.getResources().getColor(R.color.line_color));
        recyclerView.addItemDecoration(builder.build());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(serviceAdapter);
        serviceAdapter.setNewData(items);
        serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((SelectedStringAdapter) adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // selectedValue is read from the adapter's data at the tapped position. The
                // listener runs before dismiss.
                selectedValue = (String) adapter.getData().get(position);
                if (listener != null) {
                    listener.onSelected(selectedValue, anchorView);
                }
                dismiss();
            }
        });
    }

    public void setListener(OnStringSelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a bottom-anchored dialog that lists strings, with an optional preselected index. It
 * reports the chosen string, its index and the caller's requestCode. onCreate inflates the shared
 * string-list layout and pins it to the bottom. setupViews fills the list, wires the tap handler
 * and then restores the preselection. Callers register with setListener before the dialog is
 * shown.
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

public class StringListWithIndexDialog extends Dialog {

    public interface OnStringIndexSelectListener {
        /**
         * requestCode is passed back unchanged, so a listener shared by several dialogs can tell
         * them apart.
         */
        void onSelected(String value, int selectedIndex,int requestCode);
    }

    ArrayList<String> items;
    /**
     * -1 means no selection. The field is public and is set on each tap, so it can be read after
     * the dialog closes.
     */
    public int selectedIndex = -1;
    String selectedValue = "";
    int requestCode = 0;
    String title = "";

    OnStringIndexSelectListener listener;
    Context context;

    /**
     * selectedIndex must be -1 or a valid index into items, because setupViews reads the item at
     * that index.
     */
    public StringListWithIndexDialog(Context context, int themeResId, ArrayList<String> items, int selectedIndex, int requestCode, String title) {
        super(context, themeResId);
        this.title = title;
        this.items = items;
        this.requestCode = requestCode;
        this.context = context;
        this.selectedIndex = selectedIndex;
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
        SelectedStringAdapter adapter = new SelectedStringAdapter();
        recyclerView.setHasFixedSize(true);
        // Dividers take their thickness from the half_dpi dimension, with 20px inset on the left
        // and on the right.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.half_dpi).margin(20, 20);
        builder.color(context.getResources().getColor(R.color.line_color));
        recyclerView.addItemDecoration(builder.build());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index, highlight and value are all updated before the listener runs, and the
                // dialog closes only after the listener returns.
                selectedIndex = position;
                ((SelectedStringAdapter) adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                selectedValue = (String) adapter.getData().get(position);
                if (listener != null) {
                    listener.onSelected(selectedValue, selectedIndex, requestCode);
                }
                dismiss();
            }
        });

        //默认选中的项
        if (selectedIndex != -1) {
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(selectedIndex);
            // This checks only for missing data. An out-of-range index still throws on get.
            if (adapter.getData() != null) {
                selectedValue = (String) adapter.getData().get(selectedIndex);
            }
        }
    }

    public void setListener(OnStringIndexSelectListener listener) {
        this.listener = listener;
    }
}

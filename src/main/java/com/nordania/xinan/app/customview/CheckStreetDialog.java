/*
 * Shows a bottom-anchored dialog listing CheckStreet items, with an optional preselected row.
 * onCreate inflates the layout and pins the window to the bottom. setupViews then fills the list
 * and restores the preselection. Tapping a row highlights it, reports the street, its position and
 * the caller's requestCode through the listener set with setListener, and then closes the dialog.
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
import com.nordania.xinan.app.adapter2.CheckStreetAdapter;
import com.nordania.xinan.app.bean.zhangzhe.CheckStreet;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class CheckStreetDialog extends Dialog {

    /**
     * The requestCode is passed back unchanged, so one listener can tell apart several dialogs
     * that share it.
     */
    public interface OnCheckStreetSelectListener{
        void onSelected(CheckStreet service, int selectedIndex, int requestCode);
    }

    ArrayList<CheckStreet> items;
    /**
     * -1 means nothing is selected. The field is public and is updated on each tap, so callers can
     * read the last position after the dialog closes.
     */
    public int selectedIndex=-1;
    CheckStreet selectedStreet=null;
    int requestCode=0;
    String title="";

    OnCheckStreetSelectListener listener;
    Context context;


    /**
     * selectedIndex must be -1 or a valid index into items, because setupViews looks the street up
     * by that index.
     */
    public CheckStreetDialog(Context context, int themeResId, ArrayList<CheckStreet> items,int selectedIndex,int requestCode,String title) {
        super(context, themeResId);
        this.title=title;
        this.items=items;
        this.requestCode=requestCode;
        this.selectedIndex=selectedIndex;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_selected_str_list,null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setupViews(view);
    }

    private void setupViews(View view){
        TextView titleTxt=(TextView)view.findViewById(R.id.tvTitle);
        titleTxt.setText(this.title);

        RecyclerView recyclerView =(RecyclerView)view.findViewById(R.id.rv1);
        CheckStreetAdapter checkStreetAdapter=new CheckStreetAdapter();
        recyclerView.setHasFixedSize(true);
        // Dividers take their thickness from the half_dpi dimension, with 20px inset on the left
        // and on the right.
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.half_dpi).margin(20,20);
        builder.color(context.getResources().getColor(R.color.line_color));
        recyclerView.addItemDecoration(builder.build());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(checkStreetAdapter);
        checkStreetAdapter.setNewData(items);
        checkStreetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The street is read from the adapter's data at the tapped position. The listener
                // fires before dismiss, so it runs while the dialog is still showing.
                selectedIndex = position;
                ((CheckStreetAdapter)adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                selectedStreet=(CheckStreet)adapter.getData().get(position);
                if(listener!=null){
                    listener.onSelected(selectedStreet, selectedIndex, requestCode);
                }
                dismiss();
            }
        });

        //默认选中的项
        if(selectedIndex!=-1){
            checkStreetAdapter.setSelectedPosition(selectedIndex);
            checkStreetAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(selectedIndex);
            // The null check only covers missing data. An index past the end of the list still
            // throws here.
            if (checkStreetAdapter.getData() != null) {
                selectedStreet = (CheckStreet) checkStreetAdapter.getData().get(selectedIndex);
            }
        }

    }

    public void setListener(OnCheckStreetSelectListener listener){
        this.listener=listener;
    }

}

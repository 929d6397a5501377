/*
 * Shows each department's name above a MyGridView of its child types. The grid gets its own
 * DepartmentChildAdapter filled from the item's list.
 */
package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.AllType;
import com.nordania.xinan.app.bean.DepartmentType;
import com.nordania.xinan.app.customview.MyGridView;

import java.util.ArrayList;

public class DepartmentAdapter extends BaseQuickAdapter<DepartmentType, BaseViewHolder> {
    String category = "";
    Activity activity;


    public DepartmentAdapter(Activity activity, String category) {
        super(R.layout.item_department_type);
        this.activity = activity;
        this.category = category;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentType item) {
        TextView tv = helper.getView(R.id.tv);
        MyGridView gv = helper.getView(R.id.gv);

        tv.setText(item.getName());

        // A new child adapter is made on every bind. A recycled row's grid therefore always shows
        // the current item's children.
        DepartmentChildAdapter adapter = new DepartmentChildAdapter(activity);
        gv.setAdapter(adapter);
        // Declared final so the click listener can index it by the clicked position.
        final ArrayList<AllType> list = item.getList();
        adapter.setItems(list);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllType type = list.get(position);
            }
        });

    }
}

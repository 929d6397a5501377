/*
 * Shows a two-level filter popup: a street list headed by a "全部" row, and a work list for the
 * chosen street. Clicks update the name, street and workstation fields and the two indexes. Submit
 * hands that state to OnStreetFilterListener and closes the popup; cancel only closes it. The
 * constructor sizes the window first, then builds the lists and restores any preselected street
 * and work.
 */
package com.nordania.xinan.app.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.StreetAdapter;
import com.nordania.xinan.app.adapter2.WorkAdapter;
import com.nordania.xinan.app.bean.zhjj.Street;
import com.nordania.xinan.app.utils.LogUtil;

import java.util.ArrayList;

public class StreetPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnStreetFilterListener {
        /**
         * name carries the chosen work's name when a work is picked, and otherwise the street's
         * name. Empty strings and -1 indexes mean "all".
         */
        void onFilterSelected(String name, String street, String workstation, int streetIndex, int workIndex);
    }

    ArrayList<Street> streets;
    String name = "";
    String street = "";
    String workstation = "";
    /**
     * These indexes point into the streets list and the current street's work list, not into
     * RecyclerView positions, which include the header.
     */
    public int selectedStreetIndex = -1;
    public int selectedWorkIndex = -1;
    OnStreetFilterListener listener;
    Context context;
    View anchorView = null;

    /**
     * The context must be an Activity, because setup casts it to read the display size.
     */
    public StreetPopupWindow(Context context, ArrayList<Street> streets,int selectedStreetIndex,int selectedWorkIndex,View anchorView) {
        super(context);
        this.streets = streets;
        this.context = context;
        this.selectedStreetIndex=selectedStreetIndex;
        this.selectedWorkIndex=selectedWorkIndex;
        this.anchorView = anchorView;
        setup();
    }

    protected void setup() {
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        View view = View.inflate(context, R.layout.dialog_selected_check_item, null);
        setContentView(view);
        setWidth(width);
        // The height is 60% of the screen, computed with integer division before multiplying. For
        // example, 1925 gives 192*6 = 1152.
        setHeight(height/10*6);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A ColorDrawable with colour 0 makes the popup background fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        initViews(view);
    }

    /**
     * Sets the whole activity window's alpha. An exact value of 1 clears FLAG_DIM_BEHIND, and any
     * other value sets it.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    private void initViews(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv1);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rv2);
        final StreetAdapter streetAdapter = new StreetAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(streetAdapter);

        // The "全部" row is built in code with 20px top and bottom margins and is added as the
        // adapter header, so street rows sit one RecyclerView position below their data index.
        final TextView allView=new TextView(context);
        allView.setGravity(Gravity.CENTER);
        allView.setTextColor(Color.parseColor("#333333"));
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,20,0,20);
        allView.setLayoutParams(params);
        allView.setTextSize(15);
        allView.setText("全部");
        streetAdapter.addHeaderView(allView);
        streetAdapter.setNewData(streets);
        final WorkAdapter workAdapter = new WorkAdapter();
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        recyclerView2.setAdapter(workAdapter);

        streetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a street turns the "全部" header back to its normal colour.
                allView.setTextColor(Color.parseColor("#333333"));
                selectedStreetIndex = position;
                ((StreetAdapter) adapter).setSelectedPosition(selectedStreetIndex);
                adapter.notifyDataSetChanged();
                name = ((Street)adapter.getData().get(selectedStreetIndex)).getName();
                street = ((Street)adapter.getData().get(selectedStreetIndex)).getStreet();
                ArrayList<Street.Work> workArrayList = ((Street)adapter.getData().get(selectedStreetIndex)).getWork();
                // Changing street clears the workstation and the work selection, then loads that
                // street's works, so a work from the previous street cannot carry over.
                workstation="";
                selectedWorkIndex=-1;
                workAdapter.setSelectedPosition(selectedWorkIndex);
                workAdapter.setNewData(workArrayList);
            }
        });
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedWorkIndex = position;
                ((WorkAdapter) adapter).setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The work's name replaces the street's name. The street field keeps the street
                // that was chosen earlier.
                name = ((Street.Work)adapter.getData().get(position)).getName();
                workstation = ((Street.Work)adapter.getData().get(position)).getWorkstation();
            }
        });
        //默认选中的项
        if (selectedStreetIndex != -1) {
            streetAdapter.setSelectedPosition(selectedStreetIndex);
            streetAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(selectedStreetIndex+1);
            if (streetAdapter.getData() != null) {
                name =((Street)streetAdapter.getData().get(selectedStreetIndex)).getName();
                street = ((Street)streetAdapter.getData().get(selectedStreetIndex)).getStreet();
            }
            workAdapter.setNewData(streets.get(selectedStreetIndex).getWork());
        }

        //默认选中的项
        if (selectedWorkIndex != -1) {
            workAdapter.setSelectedPosition(selectedWorkIndex);
            workAdapter.notifyDataSetChanged();
            recyclerView2.scrollToPosition(selectedWorkIndex);
            if (workAdapter.getData() != null) {
                name = ((Street.Work)workAdapter.getData().get(selectedWorkIndex)).getName();
                workstation = ((Street.Work)workAdapter.getData().get(selectedWorkIndex)).getWorkstation();
            }
        }

        TextView submitView = (TextView) view.findViewById(R.id.tvSubmit);
        TextView cancelView = (TextView) view.findViewById(R.id.tvCancel);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);


        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "全部" highlights itself, clears every field and both selections, and empties the
                // work list.
                allView.setTextColor(Color.parseColor("#3C7EFF"));
                name="";
                street="";
                workstation="";
                selectedStreetIndex=-1;
                selectedWorkIndex=-1;
                streetAdapter.setSelectedPosition(selectedStreetIndex);
                streetAdapter.notifyDataSetChanged();
                workAdapter.setSelectedPosition(selectedWorkIndex);
                workAdapter.setNewData(new ArrayList<Street.Work>());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Submit reports whatever state is current, including the empty strings and -1 indexes
        // when nothing was chosen.
        switch (v.getId()) {
            case R.id.tvSubmit:
                if (listener != null) {
                    listener.onFilterSelected(name,street,workstation, selectedStreetIndex, selectedWorkIndex);
                }
                dismiss();
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }


    @Override
    public void dismiss() {
        // Submit and cancel both close the popup through this override, so each close is logged.
        LogUtil.logInfo("onDismissListener","onDismissListener");
        super.dismiss();
    }

    public void setListener(OnStreetFilterListener listener) {
        this.listener = listener;

    }
}

/*
 * Binds push-setting rows, each with a name and a switch, where a stored value of 0 means on and
 * any other value means off. Toggling a switch writes 0 or 1 back into the adapter's data, tells
 * the OnSwitchChangeListener the row position, and updates the switch's spoken description.
 */
package com.nordania.xinan.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.PushBean;
import com.nordania.xinan.app.customview.ShSwitchView;

public class PushSettingAdapter extends BaseQuickAdapter<PushBean, BaseViewHolder> {

    public PushSettingAdapter() {
        super(R.layout.item_push_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushBean bean) {
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        ShSwitchView switchView = (ShSwitchView) helper.getView(R.id.shswitchView);
        String name = bean.getName();
        tvName.setText(name);
        // E.g. value 0 shows on with description tx155_text + name; value 1 shows off with
        // close_text + name.
        switchView.setOn(bean.getValue() == 0);
        switchView.setContentDescription(bean.getValue() == 0 ? (mContext.getString(R.string.tx155_text) + name) : (mContext.getString(R.string.close_text) + name));
        // A new listener is set on each bind, replacing the one left by the row's previous item.
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChanged(boolean isOn) {
                if (listener != null) {
                    // The value is written back only when a listener is set; without one the
                    // toggle is not saved to the item. helper.getPosition() is read at tap time,
                    // so it gives the row's current position.
                    getData().get(helper.getPosition()).setValue(isOn ? 0 : 1);
                    listener.onSwitchChanged(isOn, helper.getPosition());
                }
                if (isOn) {
                    switchView.setContentDescription(mContext.getString(R.string.tx155_text) + name);//开启
                } else {
                    switchView.setContentDescription(mContext.getString(R.string.close_text) + name);//关闭
                }
            }
        });
    }

    OnSwitchChangeListener listener;

    public void setListener(OnSwitchChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isOpend, int position);
    }
}

/*
 * Fills a row of per-person canteen subsidy statistics: name, total subsidy, visit count, subsidy
 * level, delivery count and an amount per visit. Every value comes straight from the Result item
 * except the per-visit amount, which convert derives by dividing the subsidy total by the visit
 * count.
 */
package com.nordania.xinan.app.adapter2;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticsResult;
import com.nordania.xinan.app.utils.NumberUtils;

public class CanteenStatisticsDetailAdapter extends BaseQuickAdapter<CanteenStatisticsResult.Result, BaseViewHolder> {

    public CanteenStatisticsDetailAdapter() {
        super(R.layout.item_canteen_statistics_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, CanteenStatisticsResult.Result item) {

        TextView tvName = helper.getView(R.id.tvName);
        TextView tvMoney = helper.getView(R.id.tvMoney);
        TextView tvLevel = helper.getView(R.id.tvLevel);
        TextView tvSumNum = helper.getView(R.id.tvSumNum);
        TextView tvMoney2 = helper.getView(R.id.tvMoney2);
        TextView tvSCNum = helper.getView(R.id.tvSCNum);

        String name = item.getAdvanceduser_name();
        // An empty name clears tvName, so a recycled row does not keep the previous name.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            tvName.setText("");
        }

        double sum = item.getMoney();
        // The raw double is appended, so 30.0 shows as "补贴金额：30.0元".
        tvMoney2.setText("补贴金额："+sum+"元");

        int sumNum = item.getNum();
        tvSumNum.setText("总次数：" + sumNum);

        int level = item.getType();

        // Type 0 is shown as 一类 and every other value, including unexpected ones, as 二类.
        tvLevel.setText("补助级别：" + (level == 0 ? "一类" : "二类"));

        int sc = item.getNum2();
        tvSCNum.setText("送餐次数：" + sc);

        // Multiplying by 1.0 turns the int count into a double before the call; e.g. sum 30.0 with
        // sumNum 10 passes 30.0 and 10.0 to NumberUtils.divide.
        double money = NumberUtils.divide(sum, 1.0 * sumNum);
        tvMoney.setText(String.valueOf(money));
    }
}

/*
 * Shows one canteen's name, address, phone and description, taken from a SurroundingCanteen passed
 * in the launching intent. start puts the object into the intent, and initViews reads it back and
 * fills the four text views. Tapping tvLeft closes the screen.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.zhangzhe.SurroundingCanteen;

public class SurroundingCanteenInfoActivity extends BaseActivity {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddrs)
    TextView tvAddrs;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvDes)
    TextView tvDes;

    /**
     * Stores the canteen under "surroundingCanteen", the key that initViews reads back.
     */
    public static final void start(Context context, SurroundingCanteen canteen) {
        Intent intent = new Intent(context, SurroundingCanteenInfoActivity.class);
        intent.putExtra("surroundingCanteen", canteen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding_canteen_info);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("食堂信息");
        // start supplies this extra; the getter calls below need a non-null object.
        SurroundingCanteen surroundingCanteen = (SurroundingCanteen) getIntent().getSerializableExtra("surroundingCanteen");
        // TextUtils.isEmpty is true for both null and "", so a missing name shows as blank text,
        // while a name such as "A" shows unchanged; the next three lines follow the same rule.
        tvName.setText(TextUtils.isEmpty(surroundingCanteen.getName()) == true ? "" : surroundingCanteen.getName());
        tvAddrs.setText(TextUtils.isEmpty(surroundingCanteen.getAddress()) == true ? "" : surroundingCanteen.getAddress());
        tvTel.setText(TextUtils.isEmpty(surroundingCanteen.getFirst_phone()) == true ? "" : surroundingCanteen.getFirst_phone());
        tvDes.setText(TextUtils.isEmpty(surroundingCanteen.getExplain()) == true ? "" : surroundingCanteen.getExplain());
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows a title and one image whose address comes from a config request. initViews shows progress
 * and sends loadConfigValues with signed, otherwise empty parameters. onResult2 acts only on a
 * successful flag 3 reply. It parses the "data" JSON, loads its "listmap" entry into iv scaled to
 * width, and always hides progress at the end.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PointDHActivity extends BaseActivity implements ResultCallback {
    /**
     * The title extra is the text shown in the title bar.
     */
    public static final void start(Context context, String title) {
        Intent intent = new Intent(context, PointDHActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_dh);
        ButterKnife.bind(this);
        initViews();
    }


    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        showProgress(this);
        loadExchangeImage();
    }

    private void loadExchangeImage() {
        CityInfoApi cityInfoApi = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // No parameters of its own, yet they still go through buildSignedParams like the other
        // requests.
        LinkedHashMap<String, String> paramsAndSign = SignUtils.buildSignedParams(params, this);
        cityInfoApi.loadConfigValues(paramsAndSign, this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResult2(Object... objects) {
        boolean success = (boolean) objects[0];
        if (success) {
            int flag = (int) objects[1];
            Map<String, Object> responseMap = (Map<String, Object>) objects[2];
            // Any other flag is ignored, leaving the placeholder state.
            if (flag == 3) {
                if (responseMap != null && responseMap.size() != 0) {
                    String data = (String) responseMap.get("data");
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        // Data must be a JSON object with string values, and listmap is then used
                        // as the image address.
                        HashMap<String, String> map2 = gson.fromJson(data, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        String listmap = map2.get("listmap");
                        ImageLoader.getInstance().loadBitmapScaledToWidth(getApplicationContext(), listmap, R.drawable.shape_default_bg_gray, iv);
                    }
                }
            }

        }
        // Runs on success and failure alike, so the progress dialog never stays up after a reply.
        hideProgress();
    }

}

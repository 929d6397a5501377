/*
 * Shows the user's verification records in a pull-to-refresh list and runs face verification for a
 * tapped record that is still unverified. Three server requests all report back through onResult2
 * with a code: 1 fills the list, 2 delivers a TencentSign that starts a faceId request over
 * WeOkHttp, and 3 reports the submitted outcome and refreshes the list. When a faceId arrives,
 * startFaceVerify logs into the face SDK, and a successful scan calls submitFaceVerifyResult.
 * selectedId and tencentSign carry state between these asynchronous steps, so a sign must be
 * stored before the SDK or the submit step runs.
 */
package com.nordania.xinan.app.activity.heyan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.FaceVerifyRequests;
import com.nordania.xinan.app.service.FaceVerifyService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.GetFaceId;
import com.nordania.xinan.app.bean.TencentSign;
import com.nordania.xinan.app.bean.heyan.FaceVerifyListBean;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.CryptUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

import ezy.ui.layout.LoadingLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every FaceVerifyRequests call passes this activity as its ResultCallback, so all list, sign and
 * submit results come back into onResult2.
 */
public class HeYanListActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Created in initViews. The click listener reads adapter.data by row position, so rows and
     * data must stay in the same order.
     */
    CommonAdapter<FaceVerifyListBean> adapter = null;
    /**
     * Used only for the faceId request in onResult2; configHttpClient sets it up in onCreate,
     * before any row can be tapped.
     */
    private WeOkHttp httpClient = new WeOkHttp();
    /**
     * Id of the last tapped row; onResult2 sends it again when a sign response arrives without a
     * TencentSign object.
     */
    String selectedId = "";
    /**
     * Set only in case 2 of onResult2. startFaceVerify and submitFaceVerifyResult dereference it, so
     * they must run after a sign has arrived.
     */
    TencentSign tencentSign = null;

    /**
     * Uses startActivityForResult with request code 1, so the calling activity gets a result
     * callback for that code when this screen closes.
     */
    public static final void start(Activity mContext) {
        Intent intent = new Intent(mContext, HeYanListActivity.class);
        mContext.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_he_yan_list);
        // Must run before initViews, which dereferences the bound views.
        ButterKnife.bind(this);
        // Configured once here, so that later faceId requests run with these timeouts and
        // body-level logging.
        configHttpClient();
        initViews();
    }

    private void configHttpClient() {
        // All three timeout values are set to 20; WeLog.Level.BODY logs full request and response
        // bodies.
        httpClient.config()
                .timeout(20, 20, 20)
                .log(WeLog.Level.BODY);
    }

    /**
     * 初始化控件
     **/
    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的核验");

        // The empty state is shown first; onResult2 switches to content only when a non-empty
        // record list arrives.
        loading.setEmptyText("暂无数据");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();

        // The adapter is assigned inside the setAdapter call, so the item click listener below can
        // read adapter.data.
        lv.setAdapter(adapter = new CommonAdapter<FaceVerifyListBean>(R.layout.item_he_yan_list) {
            @Override
            protected void convert(CommonViewHolder v, FaceVerifyListBean bean, int position) {
                TextView tvName = (TextView) v.findViewById(R.id.tvName);
                TextView tvTime = (TextView) v.findViewById(R.id.tvTime);
                TextView tvStatus = (TextView) v.findViewById(R.id.tvStatus);

                String group = bean.getGroup();
                String time = bean.getTime();
                int status = bean.getStatus();
                String strStatus = "";
                // Maps status to a label and colour: 0 gives 未核验 in red, 1 gives 已核验 in blue, 2
                // gives 已过期 in grey; any other value sets an empty label and leaves the text
                // colour unchanged.
                switch (status) {
                    case 0:
                        strStatus = "未核验";
                        tvStatus.setTextColor(Color.parseColor("#FF2E2E"));
                        break;
                    case 1:
                        strStatus = "已核验";
                        tvStatus.setTextColor(Color.parseColor("#3C7EFF"));
                        break;
                    case 2:
                        strStatus = "已过期";
                        tvStatus.setTextColor(Color.parseColor("#BABABA"));
                        break;
                    default:
                        break;
                }
                tvStatus.setText(strStatus);
                tvName.setText(group);
                tvTime.setText(time);
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into adapter.data, so rows must
                // map one to one onto the data list.
                FaceVerifyListBean clickNoticeBean = adapter.data.get(position);
                int status = clickNoticeBean.getStatus();
                // selectedId is recorded on every tap, but verification starts only when status is
                // 0; verified or expired rows do nothing more.
                selectedId = clickNoticeBean.getId();
                if (status == 0) {
                    // The progress shown here is hidden by onResult2 when the sign response comes
                    // back.
                    showProgress(HeYanListActivity.this);
                    requestTencentSign(selectedId);
                }
            }
        });

        // Load-more is off because loadVerifyList fetches the whole list in one request; pulling
        // down only reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadVerifyList();
            }
        });

        // First load. Code 1 in onResult2 hides this progress and finishes the refresh state.
        showProgress(this);
        loadVerifyList();
    }

    /**
     * Builds the face SDK input from the faceId plus the nonce and userId of the stored
     * tencentSign, so tencentSign must be non-null. After an SDK login succeeds, it starts the
     * scan. A successful scan leads to submitFaceVerifyResult, and a failed scan shows the error
     * description in a toast. The caller passes the order number and sign from the same
     * tencentSign, so every value sent to the SDK comes from a single sign response.
     */
    public void startFaceVerify(String webankAppId, String orderNo, String sign, String faceId) {
        String latLng = PreferenceHelper.getString2(AppConfig.latLngKey);
        if (!TextUtils.isEmpty(latLng)) {
            String str[] = latLng.split(",");

            if ("0.0".equals(str[0]) == false && "0.0".equals(str[1]) == false) {
                String gps = str[0] + ";" + str[1];
            }
        }
        Bundle data = new Bundle();
        data.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceId, orderNo, "ip", "gps", webankAppId, "1.0.0",
                tencentSign.getNonceStr(), tencentSign.getUserId(),
                sign, FaceVerifyStatus.Mode.REFLECTION, AppConfig.encryptedPayload));
        // The SDK's own success and failure pages are turned off, so onFinish below is the only
        // place a scan outcome reaches the user.
        data.putBoolean("showSuccessPage", false);
        data.putBoolean("showFailPage", false);
        data.putString("colorMode", "black");
        data.putBoolean("videoUpload", false);
        data.putBoolean("videoCheck", false);
        data.putBoolean("enableCloseEyes", false);
        data.putString("compareType", "idCard");

        WbCloudFaceVerifySdk.getInstance().initSdk(this, data, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // The progress is cleared before the SDK screen opens; a new progress is shown
                // only after a successful scan, while the result is being submitted.
                hideProgress();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(HeYanListActivity.this,
                        new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // A null result is ignored: no toast, no submit, and the list stays as it
                        // was.
                        if (result != null) {
                            if (result.isSuccess()) {
                                showProgress(HeYanListActivity.this);
                                submitFaceVerifyResult();
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                    }
                                    // The toast is shown for every error domain; the domain check
                                    // above adds no other behaviour.
                                    Toast.makeText(HeYanListActivity.this, "刷脸失败!" + error.getDesc(),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // With a null error, only the progress is hidden and the user sees no message.
                hideProgress();
                if (error != null) {
                    // Parameter errors show the SDK's reason text; every other login failure shows
                    // its description instead.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(HeYanListActivity.this,
                                "传入参数有误！" + error.getReason(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HeYanListActivity.this, "登录刷脸sdk失败！" + error.getDesc(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * ViewBinding attaches this to tvLeft through a debouncing click listener; it closes the
     * screen.
     */
    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取核验记录
     */
    private void loadVerifyList() {
        FaceVerifyService service = new FaceVerifyRequests();
        // A LinkedHashMap keeps insertion order, so SignUtils.sign receives the parameters in the
        // order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        service.getFaceVerifyList(HeYanListActivity.this, SignUtils.sign(params, this), this);
    }

    /**
     * 获取TencentSign
     */
    private void requestTencentSign(String id) {
        FaceVerifyService service = new FaceVerifyRequests();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", id);
        service.getTencentSign(HeYanListActivity.this, SignUtils.sign(params, this), this);
    }

    /**
     * Reads the order number and nonce from the stored tencentSign, so it must run after a sign
     * for the same record has arrived; the answer is handled in onResult2 under code 3.
     */
    private void submitFaceVerifyResult() {
        //核验结果
        FaceVerifyService service = new FaceVerifyRequests();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("order_no", tencentSign.getOrder_no());
        params.put("nonceStr", tencentSign.getNonceStr());
        service.discernFace(HeYanListActivity.this, SignUtils.sign(params, this), this);
    }

    @Override
    public void onResult2(Object... object) {
        // The callback array is read by position: [0] is the success flag, [1] the request code,
        // and [2] the result map, read only when the flag is true. The casts assume this layout.
        boolean flag = (boolean) object[0];
        int code = (int) object[1];
        if (flag) {
            Map map = (Map) object[2];
            switch (code) {
                case 1://获取核验记录
                    // A null or empty map leaves both the list and the loading state unchanged.
                    if (map != null && map.size() != 0) {
                        ArrayList<FaceVerifyListBean> arrayList = (ArrayList<FaceVerifyListBean>) map.get("faceVerifyList");
                        if (arrayList == null || arrayList.size() == 0) {
                            loading.showEmpty();
                        } else {
                            loading.showContent();
                            // setData replaces the previous rows, so a refresh does not duplicate
                            // records.
                            adapter.setData(arrayList);
                        }
                    }
                    break;
                case 2://获取TencentSign
                    if (map != null && map.size() != 0) {
                        // A map code of 0 means the server accepted the request; any other value
                        // is reported by showing the map's msg.
                        int flag2 = (int) map.get("code");
                        if (flag2 == 0) {
                            tencentSign = (TencentSign) map.get("tencentSign");
                            String idCard = BaseApplication.getInstance().userInfo.getCreditno();
                            String userName = BaseApplication.getInstance().userInfo.getAdvnced_name();
                            // If the stored ID card number or name is empty, no faceId request is
                            // made and no message is shown; the progress is simply hidden below.
                            if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(userName)) {
                                // A null sign inside a successful response leads to another
                                // request for the same selectedId, which starts this branch again.
                                if (tencentSign != null) {
                                    LogUtil.logInfo("核验==", idCard + "==" + userName);
                                    showProgress(HeYanListActivity.this);
                                    // Order number, userId and sign come from tencentSign, the app
                                    // id and version from constants, and name and idNo from the
                                    // logged-in user's profile.
                                    GetFaceId.GetFaceIdParam apiParam = new GetFaceId.GetFaceIdParam();
                                    apiParam.orderNo = tencentSign.getOrder_no();
                                    apiParam.webankAppId = AppConfig.qqAppId;
                                    apiParam.version = "1.0.0";
                                    apiParam.userId = tencentSign.getUserId();
                                    apiParam.sign = tencentSign.getSign();
                                    apiParam.name = userName;
                                    apiParam.idNo = idCard;

                                    String url = "";
                                    try {
                                        // If decoding throws, the exception is only printed and
                                        // the request below is still sent.
                                        url = CryptUtils.decode(AppConfig.encodedFaceIdUrl);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    GetFaceId.requestExec(httpClient, url, apiParam, new WeReq.WeCallback<GetFaceId.GetFaceIdResponse>() {
                                        @Override
                                        public void onStart(WeReq weReq) {

                                        }

                                        @Override
                                        public void onSuccess(WeReq weReq, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                                            // The response must pass every check in turn
                                            // (non-null, code "0", non-null result, non-empty
                                            // faceId) before the scan starts; each failed check
                                            // hides the progress and shows a toast naming the step
                                            // that failed.
                                            if (getFaceIdResponse != null) {
                                                String code = getFaceIdResponse.code;
                                                if (code.equals("0")) {
                                                    GetFaceId.Result result = getFaceIdResponse.result;
                                                    if (result != null) {
                                                        String faceId = result.faceId;
                                                        if (!TextUtils.isEmpty(faceId)) {
                                                            // The same app id, order number and sign used for
                                                            // the faceId request are passed on, so the SDK input
                                                            // matches the faceId it was issued for.
                                                            startFaceVerify(AppConfig.qqAppId, tencentSign.getOrder_no(), tencentSign.getSign(), faceId);
                                                        } else {
                                                            hideProgress();
                                                            Toast.makeText(HeYanListActivity.this, "faceId为空", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        hideProgress();
                                                        Toast.makeText(HeYanListActivity.this, "faceId请求失败:getFaceIdResponse result is null.", Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                } else {
                                                    hideProgress();
                                                    String msg = getFaceIdResponse.msg;
                                                    Toast.makeText(HeYanListActivity.this, "faceId请求失败:code=" + code + "msg=" + msg, Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } else {
                                                hideProgress();
                                                Toast.makeText(HeYanListActivity.this, "faceId请求失败:getFaceIdResponse is null.", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailed(WeReq weReq, int i, int code, String message, IOException e) {
                                            // Called for transport or HTTP failures; the toast
                                            // shows the code and message the client reports.
                                            hideProgress();
                                            Toast.makeText(HeYanListActivity.this, "faceId请求失败:code=" + code + ",message=" + message, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    showProgress(HeYanListActivity.this);
                                    requestTencentSign(selectedId);
                                }
                            }
                        } else {
                            String msg = (String) map.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                        }
                    }
                    break;
                case 3: //获取核验结果
                    if (map != null && map.size() != 0) {
                        int flag2 = (int) map.get("code");
                        if (flag2 == 0) {
                            // autoRefresh triggers the OnRefreshListener, which calls
                            // loadVerifyList, so the record is shown again with its new status.
                            refreshLayout.autoRefresh();
                        } else {
                            String msg = (String) map.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                        }
                    }
                    break;
            }
        }
        // Runs for every result, failures included, so the progress started before each request is
        // always cleared.
        hideProgress();
        // Only list loads end the pull-to-refresh animation; sign and submit results leave it
        // alone.
        if (code == 1) {
            refreshLayout.finishRefresh();
        }
    }
}

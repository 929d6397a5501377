package com.tencent.android.tpush;

// Stand-in for the Tencent XG push SDK (not served): the answer to a push operation.

public interface XGIOperateCallback {
    /** data: for registerPush, the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

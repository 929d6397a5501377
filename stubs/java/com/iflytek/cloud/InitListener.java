package com.iflytek.cloud;

// Stand-in for the iFlytek MSC speech SDK (not served): told when a speech component is ready.

public interface InitListener {
    /** 0 when the component is ready, else the error code. */
    void onInit(int code);
}

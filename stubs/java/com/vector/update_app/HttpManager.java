package com.vector.update_app;

// Stand-in for UpdateAppManager (not served): the network interface the update manager asks the
// app for (the app's UpdateAppHttpUtil implements it on okhttputils). The obfuscated
// HttpManager.a_2 / b_2 of the first commit are Callback / FileCallback.

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url into path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    /** The answer of a GET or POST. */
    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    /** The course of a download. */
    interface FileCallback {
        void onProgress(float progress, long total);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}

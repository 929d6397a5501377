package com.nordania.xinan.app.bean;

import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

import java.io.Serializable;

/**
 * The Webank getFaceId call: posts the order, the user and the signature as JSON to the faceId
 * address and hands the parsed reply (code "0" and result.faceId on success) to the callback.
 */
public class GetFaceId {

    public static void requestExec(WeOkHttp client, String url, GetFaceIdParam param, WeReq.WeCallback<GetFaceIdResponse> callback) {
        client.post(url).bodyJson(param).execute(GetFaceIdResponse.class, callback);
    }

    /**
     * Request body, named as the faceId service expects its fields.
     */
    public static class GetFaceIdParam implements Serializable {
        public String webankAppId;
        public String orderNo;
        public String name;
        public String idNo;
        public String userId;
        public String sign;
        public String version;
    }

    public static class GetFaceIdResponse implements Serializable {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result implements Serializable {
        public String faceId;
    }
}

package com.webank.mbank.wehttp;

// Stand-in for the Webank WeHttp client (not served): how much of each exchange is logged.

public final class WeLog {
    private WeLog() {
    }

    /** NONE logs nothing, BODY the request line and status with both bodies. */
    public enum Level {
        NONE, BODY
    }
}

package com.webank.mbank.wehttp;

// Stand-in for the Webank WeHttp client (not served): the settings of a WeOkHttp.

/**
 * Timeouts in seconds and the log level, set through {@link WeOkHttp#config()}.
 */
public class WeConfig {
    long connectTimeoutSeconds = 10;
    long readTimeoutSeconds = 10;
    long writeTimeoutSeconds = 10;
    WeLog.Level logLevel = WeLog.Level.NONE;

    WeConfig() {
    }

    public WeConfig timeout(long connectSeconds, long readSeconds, long writeSeconds) {
        this.connectTimeoutSeconds = connectSeconds;
        this.readTimeoutSeconds = readSeconds;
        this.writeTimeoutSeconds = writeSeconds;
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        this.logLevel = level == null ? WeLog.Level.NONE : level;
        return this;
    }
}

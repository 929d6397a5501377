package com.jph.takephoto.model;

// Stand-in for the TakePhoto library (not served): one intercepted TakePhoto call.

import java.lang.reflect.Method;

/**
 * A call on the TakePhoto proxy (the proxy, the method, its arguments), kept while the permissions
 * it needs are asked for and replayed once they are granted.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}

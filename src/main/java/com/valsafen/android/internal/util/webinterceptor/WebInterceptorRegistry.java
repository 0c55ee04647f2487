package com.valsafen.android.internal.util.webinterceptor;

/**
 * Where parts of the SDK add the interceptors of the web view's requests.
 */
public interface WebInterceptorRegistry {
    /**
     * Adds one interceptor; the order in which several are consulted is left to the
     * implementation.
     */
    void addInterceptor(WebInterceptor webInterceptor);
}

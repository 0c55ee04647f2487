/*
 * Keeps interceptors in a list in insertion order and asks them one after another; a later one is
 * consulted only when every earlier one returned null.
 */
package com.valsafen.android.internal.util.webinterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Web interceptor that combines several web interceptors; the first non-null response wins.
 *
 */
public class CompositeWebInterceptor implements WebInterceptor, WebInterceptorRegistry {

    private List<WebInterceptor> webInterceptors;

    public CompositeWebInterceptor(WebInterceptor ... interceptors) {
        // The varargs array is copied into a new list, so a null array gives an empty list and
        // adding interceptors never touches the caller's array.
        this.webInterceptors = interceptors == null
        	? new ArrayList<>() : new ArrayList<>(Arrays.asList(interceptors));
    }

    @Override
    public void addInterceptor(WebInterceptor webInterceptor) {
        // Appended at the end, so it is consulted after every interceptor already present.
        webInterceptors.add(webInterceptor);
    }

    @Override
    public Response shouldInterceptRequest(Request request) {
        for (WebInterceptor webInterceptor : webInterceptors) {
            Response response = webInterceptor.shouldInterceptRequest(request);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

}

/*
 * Receives the results of OkHttpClientManager calls, each tagged with the caller's request-type
 * code.
 */
package com.velvevik.frame.okhttp;

import com.squareup.okhttp.Request;

public interface OnResponseListener {
    void onSuccess(int QuestType, Object returnData);
    void onSuccessNoJson(int QuestType, String returnData);
    void onFailure(int QuestType, Request request);
}

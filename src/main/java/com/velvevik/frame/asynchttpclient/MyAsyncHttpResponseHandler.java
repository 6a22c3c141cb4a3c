/*
 * Callback with a request key, receiving an error string, raw string, or parsed object.
 */
package com.velvevik.frame.asynchttpclient;

public interface MyAsyncHttpResponseHandler{

    void onFailure(int key, String responseString);

    void onSuccess2String(int key, String responseString);

    void onSuccess2Object(int key, Object object);
}

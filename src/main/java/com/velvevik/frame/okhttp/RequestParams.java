/*
 * String-keyed request parameters; values may be text, File or InputStream.
 */
package com.velvevik.frame.okhttp;

import java.util.HashMap;

public class RequestParams extends HashMap<String, Object> {
    public void putParams(String key, Object value){
        super.put(key, value);
    }
}

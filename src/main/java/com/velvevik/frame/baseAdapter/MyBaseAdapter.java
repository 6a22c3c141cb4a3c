/*
 * Abstract list adapter whose rows are bound through MyBaseAdapterHelper, which inflates a new row
 * or reuses a recycled one and records its position.
 */
package com.velvevik.frame.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseQuickAdapter<T, MyBaseAdapterHelper>{
    public MyBaseAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public MyBaseAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected MyBaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Passing the row position lets helper.getPosition() return it; the public four-argument
        // get stores -1, which makes getPosition throw.
        return MyBaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }
}

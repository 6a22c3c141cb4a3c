/*
 * Binds system message rows with the title and only the date part of the creation time, leaving
 * either blank when it is absent.
 */
package com.velvevik.frame.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.SystemMsg;
import com.nordevia.pat.R;

import java.util.List;

public class MsgAdapter extends MyBaseAdapter<SystemMsg> {

    public MsgAdapter(Context context, List<SystemMsg> list) {
        super(context, R.layout.item_sys_msg, list);
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, SystemMsg item) {
        helper.setText(R.id.item_sys_msg_name, TextUtils.isEmpty(item.title)?"":item.title);

        if(TextUtils.isEmpty(item.createTime)){
            helper.setText(R.id.item_sys_msg_time,"");
        }else{
            // date part before the time; whole value when there is no time part
            String time=item.createTime.trim();
            // Trimming first stops a leading space from giving index 0; for a value such as day
            // time, the text before the first space, day, is shown.
            int spaceIndex=time.indexOf(" ");
            String date=spaceIndex>=0?time.substring(0,spaceIndex):time;
            // After trim, the date is empty only when createTime held nothing but whitespace.
            if(TextUtils.isEmpty(date)){
                helper.setText(R.id.item_sys_msg_time,"");
            }else{
                helper.setText(R.id.item_sys_msg_time,date);
            }
        }
    }

}

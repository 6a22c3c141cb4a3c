/*
 * Binds questionnaire rows with the title and a status label. Status "1" shows completed in gray,
 * and anything else, including a missing status, shows not completed in red.
 */
package com.velvevik.frame.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.Wenjuan;
import com.nordevia.pat.R;

import java.util.List;

public class WenjuanAdapter extends MyBaseAdapter<Wenjuan> {

    public WenjuanAdapter(BaseFragment context,
                          List<Wenjuan> data) {
        super(context.getActivity(), R.layout.item_wenjuan, data);
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, Wenjuan item) {
        helper.setText(R.id.item_wenjuan_name,!TextUtils.isEmpty(item.title)?item.title:"");
        // Both branches set the text and the colour, since a recycled row would otherwise keep the
        // colour of an earlier item.
        if(!TextUtils.isEmpty(item.status)&&"1".equals(item.status)){
            helper.setText(R.id.item_wenjuan_state,"已完成");
            helper.setTextColor(R.id.item_wenjuan_state, Color.GRAY);
        }else{
            helper.setText(R.id.item_wenjuan_state,"未完成");
            helper.setTextColor(R.id.item_wenjuan_state,Color.RED);
        }

    }

}

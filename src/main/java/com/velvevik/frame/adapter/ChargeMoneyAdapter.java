/*
 * Shows recharge amounts as checkable items with single selection. Tapping an unselected amount
 * marks it selected, clears the flag on every other entry, records its index in selectedPos and
 * redraws the list. getSelectedPos returns -1 until a choice is made.
 */
package com.velvevik.frame.adapter;

import android.content.Context;
import android.view.View;

import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.PayMoneyBean;
import com.nordevia.pat.R;

import java.util.List;

public class ChargeMoneyAdapter  extends MyBaseAdapter<PayMoneyBean> {
    private List<PayMoneyBean> data;
    private int selectedPos=-1;
    public ChargeMoneyAdapter(Context context, List<PayMoneyBean> data) {
        super(context, R.layout.item_charge_lay, data);
        this.data=data;
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, final PayMoneyBean item) {

        if(item.isSelect){
            helper.setChecked(R.id.item_charge_name,item.isSelect);
        }else{
            helper.setChecked(R.id.item_charge_name,item.isSelect);
        }
        helper.setText(R.id.item_charge_name, item.productSum+"元");
        helper.setOnClickListener(R.id.item_charge_name,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!item.isSelect){
                    // Entries are matched by productId. With three amounts and the second tapped,
                    // the second becomes selected, the others are cleared and selectedPos becomes
                    // 1. Tapping the amount that is already selected changes nothing but still
                    // redraws.
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).productId.equals(item.productId)){
                            item.setSelect(true);
                            selectedPos=data.indexOf(item);
                        }else{
                            data.get(i).setSelect(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
    public int getSelectedPos(){
        return selectedPos;
    }
}

/*
 * Binds rows of a doctor history list: a photo whose path has the size marker in place of its last
 * dot, the name, a title chosen from a numeric grade, and the consultation date, hospital and
 * department, with blank text for missing values.
 */
package com.velvevik.frame.adapter;

import android.text.TextUtils;

import com.velvevik.frame.BaseFragment;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.utils.Common;
import com.nordevia.pat.R;

import java.util.List;

public class HisMsgAdapter extends MyBaseAdapter<Doctor> {

    public HisMsgAdapter(BaseFragment context, List<Doctor> data) {
        // The adapter takes the fragment's activity, so the fragment must be attached when the
        // adapter is built, since getActivity is null otherwise.
        super(context.getActivity(), R.layout.item_his_msg, data);
    }

    @Override
    protected void convert(MyBaseAdapterHelper helper, Doctor item) {

        if(!TextUtils.isEmpty(item.photoPath)) {

            // The photo path needs a dot, because lastIndexOf returns -1 without one and replace
            // rejects a negative start; a.png becomes a, then the size text, then png.
            int lastIndexOf=item.photoPath.lastIndexOf(".");
            StringBuffer buffer=new StringBuffer(item.photoPath);
            String photoPath=buffer.replace(lastIndexOf,lastIndexOf+1,Common.DEFULT_PIC_SIZE).toString();

            helper.displayImage(R.id.item_his_msg_head_img, photoPath, R.drawable.default_head);
        } else {
            helper.setImageResource(R.id.item_his_msg_head_img, R.drawable.default_head);
        }

        helper.setText(R.id.item_his_msg_name, TextUtils.isEmpty(item.name)?"":item.name);

        // A non-numeric grade makes parseInt throw, and numbers other than 1 to 4 give blank title
        // text.
        if(!TextUtils.isEmpty(item.grade)){
            switch(Integer.parseInt(item.grade)){
                case 1:
                    helper.setText(R.id.item_his_msg_zc,"主任医师");
                    break;
                case 2:
                    helper.setText(R.id.item_his_msg_zc,"副主任医师");
                    break;
                case 3:
                    helper.setText(R.id.item_his_msg_zc,"主治医师");
                    break;
                case 4:
                    helper.setText(R.id.item_his_msg_zc,"住院医师");
                    break;
                default:
                    helper.setText(R.id.item_his_msg_zc,"");
                    break;
            }
        }else{
            helper.setText(R.id.item_his_msg_zc,"");
        }

        helper.setText(R.id.item_his_msg_date,!TextUtils.isEmpty(item.interrogationDate)?item.interrogationDate:"");
        helper.setText(R.id.item_his_msg_hos,!TextUtils.isEmpty(item.hospitalName)?item.hospitalName:"");
        helper.setText(R.id.item_his_msg_dep, !TextUtils.isEmpty(item.departmentName)?item.departmentName:"");
    }
}

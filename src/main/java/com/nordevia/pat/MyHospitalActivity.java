/*
 * Shows the hospitals the patient has visited, each as a group kept expanded, with its departments
 * as children. onActivityCreate starts one GET request. On success the parsed list becomes both
 * dataList and the adapter's data, every group is expanded, and group taps are swallowed. A
 * department tap opens MyHospitalInfoDetailActivity with the hospital and department ids. The
 * session-expired status clears the stored login and returns to LoginActivity in a new task.
 */
package com.nordevia.pat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.MyHosptal;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医院(已就诊)
 */
public class MyHospitalActivity extends BaseActivity {

    @ViewInject(R.id.my_hospital_elv)
    private ExpandableListView my_hospital_elv;

    /**
     * Replaced by the parsed list on success. The child-click listener reads this field by
     * position, so it must stay the same list the adapter was given.
     */
    private List<MyHosptal> dataList;

    @Override
    public void onTitleLeftClick() {
        finish();
    }

    @Override
    public void onTitleCenterClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_hospital;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
        getTitleBar().setCenterShow("求诊医院");
        // Starts empty so the field is never null before the request returns.
        dataList = new ArrayList<>();
        getData();
    }

    private void getData() {
        showProgressDialog();
        OkHttpClientManager.getInstance().getRequest(ApiType.GET_DIAGNOSIS_INFO_TYPE, "https://api.clinic.example:8070/clinic/app/patientVerify/getDiagnosisInfo", ResponseResult.class, new OnResponseListener() {
            @Override
            public void onSuccessNoJson(int key, String fail) {
                disMissDialog();
                showToastButton(fail);
            }

            @Override
            public void onSuccess(int key, Object object) {
                disMissDialog();
                ResponseResult r = (ResponseResult) object;
                if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                    if (!TextUtils.isEmpty(r.data)) {
                        dataList = JSON.parseArray(r.data, MyHosptal.class);
                        // An empty parsed array gets the same "no data" toast as empty data, and
                        // no adapter is set.
                        if (dataList.size() > 0) {
                            MyHispitalAdapter adapter = new MyHispitalAdapter(MyHospitalActivity.this, dataList);
                            my_hospital_elv.setAdapter(adapter);
                            // Every group is expanded once here. Because the group listener
                            // returns true, a tap cannot collapse them, so departments stay
                            // visible.
                            for (int i = 0; i < dataList.size(); i++) {
                                my_hospital_elv.expandGroup(i);
                            }
                            my_hospital_elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    return true;
                                }
                            });
                            my_hospital_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                    Intent intent = new Intent(MyHospitalActivity.this, MyHospitalInfoDetailActivity.class);
                                    // groupPosition and childPosition index dataList directly. For
                                    // example, the second department of the first hospital reads
                                    // dataList.get(0).departments.get(1).did.
                                    intent.putExtra("hospitalId", dataList.get(groupPosition).hid);
                                    intent.putExtra("departmentId", dataList.get(groupPosition).departments.get(childPosition).did);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                    // Returning false leaves the click unconsumed, so the list's
                                    // default child-click handling still runs.
                                    return false;
                                }
                            });

                        } else {
                            showToastButton("没有数据");
                        }
                    } else {
                        showToastButton("没有数据");
                    }
                } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                    // Same session-expiry cleanup as the password screen: token, saved user, push
                    // alias and chat login are cleared before the login screen opens in a new
                    // task.
                    showToastButton("登录失效，请重新登录");
                    PreferenceUtil p = PreferenceUtil.getInstance();
                    p.init(MyHospitalActivity.this, "patientToken");
                    p.remove("patientToken");
                    UserStore.removeMe();
                    SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(MyHospitalActivity.this, false);
                    setJPushAliasAndTagsUtils.setAlias("");
                    EMClient.getInstance().logout(true);
                    Intent intent = new Intent(MyHospitalActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showToastButton(r.msg);
                }
            }

            @Override
            public void onFailure(int key, Request request) {
                disMissDialog();
                showToastButton("获取网络数据失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            data.getBooleanExtra("isRefresh", false);
        }
    }

    /**
     * 已就诊医院的adapter
     */
    class MyHispitalAdapter extends BaseExpandableListAdapter {

        /**
         * Holds the context used to inflate rows and read resources; it is the activity passed in
         * getData.
         */
        private Context context;
        private List<MyHosptal> dataList;

        /**
         * Keeps the caller's list reference, so the adapter and the activity read the same list.
         */
        public MyHispitalAdapter(Context context, List<MyHosptal> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getGroupCount() {
            return dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects every hospital to carry a non-null departments list, because its size is
            // read directly.
            return dataList.get(groupPosition).departments.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataList.get(groupPosition).departments.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0 and hasStableIds returns false, so ids carry no meaning for these
            // rows.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Groups and children use the same item_text layout. A group row gets the
            // default_act_color background and text size px2dip(40), and its text is the hospital
            // name.
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            TextView item_text_name = (TextView) view.findViewById(R.id.item_text_name);
            item_text_name.setBackgroundColor(context.getResources().getColor(R.color.default_act_color));
            item_text_name.setTextSize(WidgetUtil.px2dip(40));
            item_text_name.setText(dataList.get(groupPosition).hname);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            TextView item_text_name = (TextView) view.findViewById(R.id.item_text_name);
            item_text_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            // Children are told apart from groups by a white background, the smaller px2dip(36)
            // text and a right arrow drawn at the end of the text.
            item_text_name.setTextSize(WidgetUtil.px2dip(36));
            item_text_name.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.arrow_right), null);
            item_text_name.setText(dataList.get(groupPosition).departments.get(childPosition).dname);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true, or the child-click listener set in getData would not receive
            // department taps.
            return true;
        }
    }
}

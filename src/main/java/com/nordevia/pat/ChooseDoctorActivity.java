/*
 * Shows the doctors of the department named by the "departmentId" extra in a pull-to-refresh grid
 * loaded from the server. Tapping a doctor opens DoctorDetailActivity for that doctor. The screen
 * stays registered on EventBus from creation until destroy. When an ADD_DOC_SUCCESS_LISTENER event
 * arrives with a doctor, the matching grid entry is replaced with a copy marked relationStatus
 * "1". Pull-down clears the grid and refetches, and a "1010" status clears the stored login and
 * restarts at the login screen.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.AddDoctorAdapter;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshGridView;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;
import org.simple.eventbus.ThreadMode;

public class ChooseDoctorActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<GridView> {

    @ViewInject(R.id.choose_doctor_gv)
    private PullToRefreshGridView choose_doctor_gv;

    private AddDoctorAdapter doctorAdapter;
    /**
     * The adapter's source and the index base for clicks and event lookups; getData replaces this
     * reference with each parsed result.
     */
    private List<Doctor> list;

    private String departmentId;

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
        return R.layout.activity_choose_doctor;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
        getTitleBar().setCenterShow("添加医生");

        // Registered before the id check; on the early-finish path onDestroy still runs and
        // unregisters.
        EventBus.getDefault().register(this);

        departmentId = getIntent().getStringExtra("departmentId");
        if (TextUtils.isEmpty(departmentId)) {
            showToastButton("获取数据失败");
            finish();
            return;
        }


        list = new ArrayList<>();

        choose_doctor_gv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        doctorAdapter = new AddDoctorAdapter(this, list);

        choose_doctor_gv.setAdapter(doctorAdapter);

        choose_doctor_gv.setOnRefreshListener(this);

        //获取科室的医生
        getData(departmentId);

        choose_doctor_gv.setOnItemClickListener(this);

    }

    private void getData(final String departmentId) {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        // The department id is sent Base64-encoded.
        params.put("departmentId", Base64.encode(departmentId));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_DOC_TYPE, "https://api.clinic.example:8070/clinic/app/patient/getDoctor", ResponseResult.class,
                params, new OnResponseListener() {
                    @Override
                    public void onSuccessNoJson(int key, String fail) {
                        disMissDialog();
                        setPlv();
                        showToastButton(fail);
                    }

                    @Override
                    public void onSuccess(int key, Object object) {
                        disMissDialog();
                        setPlv();
                        ResponseResult r = (ResponseResult) object;
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            if (!TextUtils.isEmpty(r.data)) {
                                // The field is reassigned and the same list is handed to the
                                // adapter, so grid positions and list indexes stay aligned.
                                list = JSON.parseArray(r.data, Doctor.class);
                                doctorAdapter.replaceAll(list);
                            } else {
                                showToastButton("暂无数据");
                            }
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(ChooseDoctorActivity.this, "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            new SetJPushAliasAndTagsUtils(ChooseDoctorActivity.this, false).setAlias("");
                            //退出环信
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(ChooseDoctorActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any status other than "1000" or "1010" shows the server's msg text.
                            showToastButton(r.msg);
                        }
                    }

                    @Override
                    public void onFailure(int key, Request request) {
                        disMissDialog();
                        setPlv();
                        showToastButton("获取网络数据失败");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the list index, with no header offset here.
        Doctor doctor = list.get(position);
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("doc", doctor);
        startActivity(intent);
        // The detail screen opens with a right slide-in animation.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Empties the grid before refetching so old doctors do not stay on screen.
        list.clear();
        doctorAdapter.replaceAll(list);
        getData(departmentId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    private void setPlv() {
        TaskManager.fore(new Runnable() {
            @Override
            public void run() {
                choose_doctor_gv.onRefreshComplete();
            }
        });
    }

    /**
     * Runs on the main thread. It scans for the first doctor with the same dId, removes it, and
     * inserts the event's doctor at that same index with relationStatus "1", so grid order is
     * kept: a match at index 2 is replaced at index 2. The loop expects such a doctor to be
     * present in list.
     */
    @Subcriber(mode = ThreadMode.MAIN, tag = Common.ADD_DOC_SUCCESS_LISTENER)
    public void onEvent(Doctor doc) {
        if (doc != null) {
            int i = 0;
            while (!list.get(i).dId.equals(doc.dId)) i++;
            list.remove(i);
            doc.relationStatus = "1";
            list.add(i, doc);
            doctorAdapter.replaceAll(list);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onActivityCreate so the bus stops delivering to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Lets the user pick a department of the hospital named by the "hosId" extra. It fetches the
 * departments from the server, shows them in a pull-to-refresh list and filters them locally as
 * the user types. Two lists work together: list keeps the full server result and searchList holds
 * the visible subset that backs the adapter. Tapping a row returns the chosen Department to the
 * caller and closes the screen. A server reply with status "1010" clears the stored login and
 * restarts at the login screen.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.Department;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Pinyin4jUtil;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.TaskManager;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室
 */

public class ChooseDepartmentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.choose_dep_plv)
    private PullToRefreshListView plv;

    private DepartAdapter departAdapter;
    @ViewInject(R.id.choose_dep_search)
    private EditText choose_dep_search;
    /**
     * list is the full set that filtering always starts from; searchList is what the adapter
     * shows, and row clicks index into it.
     */
    private List<Department> list, searchList;

    /**
     * Kept so a pull-down refresh can refetch for the same hospital.
     */
    private String hosId;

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
        switch (v.getId()) {
            // Tapping the root layout hides the soft keyboard for the search box.
            case R.id.dep_root_lay:
                WidgetUtil.closeInput(this, choose_dep_search);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_department;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
        getTitleBar().setCenterShow("选择科室");

        hosId = getIntent().getStringExtra("hosId");
        // Without a hospital id the screen closes before the lists or the adapter are created.
        if (TextUtils.isEmpty(hosId)) {
            showToastButton("获取数据失败");
            finish();
            return;
        }

        list = new ArrayList<>();
        searchList = new ArrayList<>();

        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is empty.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv.getRefreshableView().setDividerHeight(WidgetUtil.dip2px(0.5f));

        // The adapter starts on searchList, and later contents are pushed to it through
        // replaceAll.
        departAdapter = new DepartAdapter(this, searchList);

        plv.setAdapter(departAdapter);

        plv.setOnRefreshListener(this);

        //获取服务器的科室
        getData(hosId);

        choose_dep_search.addTextChangedListener(watcher);

        setViewClick(R.id.dep_root_lay);

        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the searchList index: position 1 maps to the
                // first visible department.
                Department department = searchList.get(position - 1);
                Intent i = new Intent();
                i.putExtra("department", department);
                // The caller receives the Department under the "department" extra and must check
                // for result code 1000001.
                setResult(1000001, i);
                finish();
            }
        });

    }

    /**
     * onTextChanged empties the visible list and afterTextChanged rebuilds it from the full list,
     * so each edit filters the whole set again instead of narrowing the previous result.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchList == null) {
                searchList = new ArrayList<>();
            }
            searchList.clear();
            departAdapter.replaceAll(searchList);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            for (int i = 0; i < list.size(); i++) {
                // A department matches if its name contains the trimmed query, or if its
                // converterToFirstSpell or converterToSpell form contains the lowercased query. An
                // empty query matches every department, because contains("") is always true.
                if (list.get(i).dname.contains(choose_dep_search.getText().toString().trim()) || (
                        !TextUtils.isEmpty(Pinyin4jUtil.converterToFirstSpell(list.get(i).dname)) &&
                                Pinyin4jUtil.converterToFirstSpell(list.get(i).dname).contains(choose_dep_search.getText().toString().trim().toLowerCase())
                ) || (!TextUtils.isEmpty(Pinyin4jUtil.converterToSpell(list.get(i).dname)) &&
                        Pinyin4jUtil.converterToSpell(list.get(i).dname).contains(choose_dep_search.getText().toString().trim().toLowerCase()))
                        ) {
                    searchList.add(list.get(i));
                }
            }

            departAdapter.replaceAll(searchList);
        }
    };

    /**
     * Shows a progress dialog and posts the Base64-encoded hospital id. Every callback branch
     * dismisses the dialog and ends the refresh animation, whatever the outcome.
     */
    private void getData(final String hosId) {
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.put("hospitalId", Base64.encode(hosId));
        OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_DEPARTMENT_TYPE, "https://api.clinic.example:8070/clinic/app/hospital/getDepartment", ResponseResult.class,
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
                        // Status "1000" means the data can be shown; any status other than "1000"
                        // or "1010" shows nothing here.
                        if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
                            if (!TextUtils.isEmpty(r.data)) {
                                // The same JSON is parsed twice so that list and searchList are
                                // separate objects and clearing one during a search leaves the
                                // other intact.
                                list = JSON.parseArray(r.data, Department.class);
                                searchList = JSON.parseArray(r.data, Department.class);
                                // If parsing yields null the adapter gets an empty list instead.
                                if (searchList == null) {
                                    searchList = new ArrayList<>();
                                }
                                departAdapter.replaceAll(searchList);
                            } else {
                                showToastButton("暂无数据");
                            }
                        } else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
                            // Logs out locally: it removes the stored patientToken and the user
                            // record, clears the push alias, logs out of the chat client, and
                            // starts the login screen with CLEAR_TASK plus NEW_TASK so the current
                            // back stack is dropped.
                            showToastButton("登录失效，请重新登录");
                            PreferenceUtil p = PreferenceUtil.getInstance();
                            p.init(ChooseDepartmentActivity.this, "patientToken");
                            p.remove("patientToken");
                            UserStore.removeMe();
                            new SetJPushAliasAndTagsUtils(ChooseDepartmentActivity.this, false).setAlias("");
                            //退出环信
                            EMClient.getInstance().logout(true);
                            Intent intent = new Intent(ChooseDepartmentActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Null guards come first, then both lists and the adapter are emptied so stale rows vanish
        // before the new fetch fills them.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        list.clear();
        searchList.clear();
        departAdapter.replaceAll(searchList);
        getData(hosId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Called from each network callback; the onRefreshComplete call is wrapped in
     * TaskManager.fore.
     */
    private void setPlv() {
        TaskManager.fore(new Runnable() {
            @Override
            public void run() {
                plv.onRefreshComplete();
            }
        });
    }


    /**
     * Binds each Department to an item_choose row and shows only its dname.
     */
    class DepartAdapter extends MyBaseAdapter<Department> {

        public DepartAdapter(Context context, List<Department> list) {
            super(context, R.layout.item_choose, list);
        }

        @Override
        protected void convert(MyBaseAdapterHelper helper, Department item) {
            helper.setText(R.id.item_choose_t, item.dname);
        }
    }

}

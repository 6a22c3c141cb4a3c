/*
 * Shows one doctor's profile, passed in as the Serializable intent extra "doc", and lets the
 * patient add that doctor with a POST request. onActivityCreate injects the views, reads the
 * Doctor and hands it to initData, which fills the text fields, loads a resized photo and shows or
 * hides the action rows from the doctor's flags. The same Doctor stays in the doc field so onClick
 * can send its encoded dId. On success the Doctor is posted on the EventBus and the screen closes;
 * status "1010" wipes the stored session and restarts at LoginActivity.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

import org.simple.eventbus.EventBus;

public class DoctorDetailActivity extends BaseActivity{

	@ViewInject(R.id.doc_detail_head_img)
	private ImageView doc_detail_head_img;
	@ViewInject(R.id.doc_detail_name)
	private TextView doc_detail_name;
	@ViewInject(R.id.doc_detail_hos)
	private TextView doc_detail_hos;
	@ViewInject(R.id.doc_detail_dep)
	private TextView doc_detail_dep;
	@ViewInject(R.id.doc_detail_zc)
	private TextView doc_detail_zc;
	@ViewInject(R.id.doc_detail_msg)
	private LinearLayout doc_detail_msg;
	@ViewInject(R.id.doc_detail_call)
	private LinearLayout doc_detail_call;
	@ViewInject(R.id.doc_detail_yuyue)
	private LinearLayout doc_detail_yuyue;
	@ViewInject(R.id.doc_detail_add_doc)
	private LinearLayout doc_detail_add_doc;
	@ViewInject(R.id.doc_splite1)
	private View doc_splite1;
	@ViewInject(R.id.doc_splite2)
	private View doc_splite2;
	/**
	 * Created in onActivityCreate only after doc has passed its null check, and before initData,
	 * which uses it to load the head image.
	 */
	private ImgDownloadUtils bitmapDownload;
	/**
	 * Read from the intent in onActivityCreate; if it is null the activity finishes at once, so
	 * onClick and initData otherwise work on a non-null doctor.
	 */
	private Doctor doc;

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
		// onActivityCreate registers only the add-doctor row with setViewClick, so every other id
		// falls through to default.
		switch (v.getId()) {
		case R.id.doc_detail_add_doc:
			if (doc == null) {
				showToastButton("医生数据不能为空");
				return;
			}
			showProgressDialog();
			RequestParams params = new RequestParams();
			// The doctor id is sent Base64-encoded, the same way HisCallFragment encodes its
			// request parameter.
			params.put("doctorId", Base64.encode(doc.dId));
			OkHttpClientManager.getInstance().postRequestKV(ApiType.ADD_DOC_TYPE,
					"https://api.clinic.example:8070/clinic/app/relationship/addDoctor",
					ResponseResult.class,
					params,
					new OnResponseListener() {
						@Override
						public void onSuccessNoJson(int key, String fail) {
							// Every callback path dismisses the progress dialog first, since
							// showProgressDialog was called before the request.
							disMissDialog();
							showToastButton(fail);
						}

						@Override
						public void onSuccess(int key, Object object) {
							disMissDialog();
							ResponseResult r = (ResponseResult) object;
							// 请求成功
							if (!TextUtils.isEmpty(r.statusCode)
									&& "1000".equals(r.statusCode)) {
								showToastButton("添加医生成功！");
								// The Doctor goes out under the ADD_DOC_SUCCESS_LISTENER tag
								// before finish, so screens subscribed to that tag can pick up the
								// new doctor.
								EventBus.getDefault().post(doc,
										Common.ADD_DOC_SUCCESS_LISTENER);
								finish();
							} else if (!TextUtils.isEmpty(r.statusCode)
									&& "1010".equals(r.statusCode)) {
								// 登录失效，请重新登录
								showToastButton("登录失效，请重新登录");
								// Session teardown for status "1010": drop the saved patientToken
								// preference, clear UserStore, blank the JPush alias and log out
								// of the chat client, then open login.
								PreferenceUtil p = PreferenceUtil.getInstance();
								p.init(DoctorDetailActivity.this, "patientToken");
								p.remove("patientToken");
								UserStore.removeMe();
								new SetJPushAliasAndTagsUtils(DoctorDetailActivity.this, false).setAlias("");
								EMClient.getInstance().logout(true);
								Intent intent = new Intent(DoctorDetailActivity.this,
										LoginActivity.class);
								// CLEAR_TASK together with NEW_TASK empties the task, so Back from
								// the login screen cannot return to screens of the expired
								// session.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();

							} else {
								// Any other status code shows the server's msg text unchanged.
								showToastButton(r.msg);
							}
						}

						@Override
						public void onFailure(int key, Request request) {
							disMissDialog();
							showToastButton("获取网络数据失败");
						}
					});
			break;

		default:
			break;
		}
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_doctor_detail;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("医生信息");
		
		// Without a Doctor nothing on the screen can be filled, so it toasts, finishes and returns
		// before the loader is created or any view is touched.
		doc = (Doctor) getIntent().getSerializableExtra("doc");
		if (doc == null) {
			showToastButton("获取数据失败！");
			finish();
			return;
		}
		bitmapDownload = new ImgDownloadUtils(this);
		initData(doc);
		// Only the add-doctor row is wired to onClick; the message, call and visit rows are shown
		// or hidden but get no handler here.
		setViewClick(R.id.doc_detail_add_doc);
	}

	private void initData(Doctor doc) {
		if (!TextUtils.isEmpty(doc.photoPath)) {
			// The last '.' is replaced by Common.DEFULT_PIC_SIZE to ask for a sized copy: for
			// "img/head.jpg" lastIndexOf is 8, so chars 8 to 9 become that constant followed by
			// "jpg".
			int lastIndexOf = doc.photoPath.lastIndexOf(".");// 获取最后一个.的位置
			StringBuffer sb = new StringBuffer(doc.photoPath);
			String path = sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
			bitmapDownload.initImageLoader(doc_detail_head_img, path, R.drawable.default_head);
		}
		// A relationStatus of exactly "1" hides the add row; an empty or any other value shows it.
		if (!TextUtils.isEmpty(doc.relationStatus) && "1".equals(doc.relationStatus)) {
			doc_detail_add_doc.setVisibility(View.GONE);
		} else {
			doc_detail_add_doc.setVisibility(View.VISIBLE);
		}
		doc_detail_name.setText(!TextUtils.isEmpty(doc.name) ? doc.name :"");
		doc_detail_hos.setText(!TextUtils.isEmpty(doc.hospitalName) ? doc.hospitalName :"");
		doc_detail_dep.setText(!TextUtils.isEmpty(doc.departmentName) ? doc.departmentName :"");
		// Grade "1" to "4" selects one of four titles; any other number, or an empty grade, leaves
		// the field blank.
		if (!TextUtils.isEmpty(doc.grade)) {
			switch (Integer.parseInt(doc.grade)) {
				case 1:
					doc_detail_zc.setText("主任医师");
					break;
				case 2:
					doc_detail_zc.setText("副主任医师");
					break;
				case 3:
					doc_detail_zc.setText("主治医师");
					break;
				case 4:
					doc_detail_zc.setText("住院医师");
					break;
				default:
					doc_detail_zc.setText("");
					break;
			}
		} else {
			doc_detail_zc.setText("");
		}
		// Each of typeMessage, typePhone and typeVisit shows its row and a separator only when the
		// flag is exactly "1"; otherwise both are GONE.
		if (!TextUtils.isEmpty(doc.typeMessage) && "1".equals(doc.typeMessage)) {
			doc_detail_msg.setVisibility(View.VISIBLE);
			doc_splite1.setVisibility(View.VISIBLE);
		} else {
			doc_detail_msg.setVisibility(View.GONE);
			doc_splite1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(doc.typePhone) && "1".equals(doc.typePhone)) {
			doc_detail_call.setVisibility(View.VISIBLE);
			doc_splite2.setVisibility(View.VISIBLE);
		} else {
			doc_detail_call.setVisibility(View.GONE);
			doc_splite2.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(doc.typeVisit) && "1".equals(doc.typeVisit)) {
			doc_detail_yuyue.setVisibility(View.VISIBLE);
			doc_splite2.setVisibility(View.VISIBLE);
		} else {
			doc_detail_yuyue.setVisibility(View.GONE);
			doc_splite2.setVisibility(View.GONE);
		}
	}

}

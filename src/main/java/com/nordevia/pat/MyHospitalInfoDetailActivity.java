/*
 * Shows and edits the diagnosis text and photos a patient keeps for the hospital and department
 * ids passed in the intent. On create it posts the Base64-encoded ids to load the saved record,
 * then fills the text box and a grid of pictures backed by the static imgList. New pictures come
 * back through onActivityResult as local paths, while saved ones have paths starting with "http".
 * The right title button uploads only the local files, joins the returned paths with commas and
 * posts them with the text; a long press deletes a picture on the server or only from the list.
 * Each request handler treats status "1010" by clearing the stored token, logging out of chat and
 * push, and restarting at the login screen.
 */
package com.nordevia.pat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.asynchttpclient.UploadImgUtils;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.MyQiuZhenRecord;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.SDUtils;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.YUtils;
import com.velvevik.frame.widget.BaseGridview;
import com.velvevik.frame.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  更新诊断信息
 */

public class MyHospitalInfoDetailActivity extends BaseActivity {

	/**
	 * Both views are filled by ViewUtils.inject in onActivityCreate and stay null until then.
	 */
	@ViewInject(R.id.my_hos_info_detail_edit) private EditText my_hos_info_detail_edit;
	@ViewInject(R.id.my_hos_info_detail_gv) private BaseGridview my_hos_info_detail_gv;
	
	private ImgAdapter adapter;
	/**
	 * Being public and static, this list outlives a single instance until onDestroy clears and
	 * nulls it; a picturePath starting with "http" marks a picture already on the server, any
	 * other path is a local file.
	 */
	public static List<MyQiuZhenRecord.Pic> imgList;
	/**
	 * Rebuilt on each submit from the local entries of imgList only.
	 */
	private List<File> imgFileList;
	private List<PhotoFolderInfo> photoList;
	/**
	 * Passed as the last number argument of showSelectPhotoDialog.
	 */
	private int count = 9;
	/**
	 * Read from the intent extras; both are required and both are sent, Base64-encoded, with every
	 * load and submit.
	 */
	private String hospitalId,departmentId;
	
	@Override
	public int getLayout() {
		return R.layout.activity_my_hospital_info_detail;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// Injection must run before the title bar setup and before any use of the edit text or
		// grid.
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
		getTitleBar().setCenterShow("求诊医院");
		getTitleBar().setRightShow(R.drawable.ok);
		hospitalId = getIntent().getStringExtra("hospitalId");
		departmentId = getIntent().getStringExtra("departmentId");
		// Finishing here returns before the lists and adapter are created.
		if(TextUtils.isEmpty(hospitalId) || TextUtils.isEmpty(departmentId)){
			showToastButton("获取信息失败");
			this.finish();
			return;
		}
		imgFileList = new ArrayList<File>();
		imgList = new ArrayList<MyQiuZhenRecord.Pic>();

		// The adapter starts on this empty list; getData may later swap imgList for the server's
		// list and refresh the adapter with replaceAll.
		adapter = new ImgAdapter(this,imgList);
		my_hos_info_detail_gv.setAdapter(adapter);
		getData();
		my_hos_info_detail_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The viewer receives only the tapped position and the current list size.
				Intent i = new Intent(MyHospitalInfoDetailActivity.this,HospitalPicShowActivity.class);
				i.putExtra("position", position);
				i.putExtra("count", imgList.size());
				startActivity(i);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		my_hos_info_detail_gv.setOnItemLongClickListener(new  AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {

				// The picture is looked up by position only when the dialog is confirmed, not when
				// it is opened.
				DialogUtils.showDeleteDialog(MyHospitalInfoDetailActivity.this, "确定要删除该图片吗？", new DialogUtils.DialogCallback() {
					@Override
					public void dialogCallback() {
						MyQiuZhenRecord.Pic pic = imgList.get(position);
						deletePic(pic);
					}
				});

				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
		setViewClick(R.id.my_hos_info_detail_addImg);
	}

	private void getData() {
		// Each of the three callbacks dismisses this dialog first.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("hospitalId", Base64.encode(hospitalId));
		params.put("departmentId", Base64.encode(departmentId));
		OkHttpClientManager
				.getInstance()
				.postRequestKV(
						ApiType.GET_DIAGNOSIS_DETAIL_INFO_TYPE,
						"https://api.medapp.example:8070/med/app/patientVerify/getDiagnosisDetailInfo",
						ResponseResult.class, params, new OnResponseListener() {

							@Override
							public void onSuccess(int key, Object object) {
								disMissDialog();
								ResponseResult r = (ResponseResult) object;
								// Only status "1000" with non-empty data updates the screen;
								// "1000" with empty data leaves the text and grid unchanged.
								if (!TextUtils.isEmpty(r.statusCode)
										&& "1000"
										.equals(r.statusCode)) {
									if (!TextUtils.isEmpty(r.data)) {
										MyQiuZhenRecord record = JSON
												.parseObject(r.data,
														MyQiuZhenRecord.class);
										if (record != null) {
											my_hos_info_detail_edit
													.setText(TextUtils.isEmpty(record.diagnosisDesc)?"":record.diagnosisDesc);
											if(record.verifyPicture != null){
												my_hos_info_detail_gv.setVisibility(View.VISIBLE);
												// imgList is reassigned to the parsed list, so later
												// adds and deletes act on the server's list object
												// rather than the one created in onActivityCreate.
												imgList = record.verifyPicture;
												if(imgList != null && imgList.size() > 0){
													my_hos_info_detail_gv.setVisibility(View.VISIBLE);
													adapter.replaceAll(imgList);
												}else{
													my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
												}
											}else{
												my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
											}
										}else{
											my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
										}
									}
								} else if (!TextUtils.isEmpty(r.statusCode)
										&& "1010"
										.equals(r.statusCode)) {
									// Clears the saved token, the stored user, the push alias and
									// the chat login, then starts the login screen in a cleared
									// task and closes this one.
									showToastButton("登录失效，请重新登录");
									PreferenceUtil p = PreferenceUtil
											.getInstance();
									p.init(
											MyHospitalInfoDetailActivity.this,
											"patientToken");
									p.remove("patientToken");
									UserStore.removeMe();
									SetJPushAliasAndTagsUtils jutils = new SetJPushAliasAndTagsUtils(
											MyHospitalInfoDetailActivity.this, false);
									jutils.setAlias("");
									EMClient.getInstance().logout(true);
									Intent intent = new Intent(
											MyHospitalInfoDetailActivity.this,
											LoginActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									MyHospitalInfoDetailActivity.this
											.startActivity(intent);
									MyHospitalInfoDetailActivity.this.finish();
								} else {
									// Any other status hides the grid and shows the server's
									// message.
									my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
									showToastButton(r.msg);
								}
							}

							@Override
							public void onFailure(int key, Request request) {
								disMissDialog();
								my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
								showToastButton("获取网络数据失败");

							}

							@Override
							public void onSuccessNoJson(int key, String fail) {
								disMissDialog();
								my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
								showToastButton(fail);
							}
						});

	}

	@Override
	public void onTitleLeftClick() {
		this.finish();
	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// The text is trimmed, so text made only of spaces counts as empty.
		final String content = my_hos_info_detail_edit.getText().toString().trim();
		// Submission is refused only when there is neither text nor any picture.
		if(imgList.isEmpty() && TextUtils.isEmpty(content)){
			showToastButton("请输入或是上传您的诊断结果");
		}else{
			imgFileList.clear();
			for(int i = 0;i < imgList.size();i++){
				// Saved pictures are not sent again; for example, paths ["http…/a.jpg",
				// "/sdcard/b.jpg"] give a file list holding only b.jpg.
				if(!imgList.get(i).picturePath.startsWith("http")){
					imgFileList.add(new File(imgList.get(i).picturePath));
				}
			}
			if(imgFileList.size() > 0){
				// If the callback returns an empty path list, nothing is posted.
				UploadImgUtils.uploadManyImg(this, imgFileList, new UploadImgUtils.UploadCallBack() {

					@Override
					public void uploadCallBack(List<String> filePathList) {
						if(!filePathList.isEmpty()){
							// Paths ["p1", "p2"] build "p1,p2," and the trailing comma is then
							// removed, giving "p1,p2".
							StringBuffer sb = new StringBuffer("");
							for(int i = 0;i < filePathList.size();i++){
								sb.append(filePathList.get(i) + ",");
							}
							if(sb != null && !TextUtils.isEmpty(sb.toString()) && sb.toString().endsWith(",")){
								sb.deleteCharAt(sb.lastIndexOf(","));
							}
							postData(sb.toString(),content);
						}

					}
				});
			}else{
				// With only saved pictures or only text, an empty path string is posted, so no
				// picture parameter is sent.
				postData("",content);
			}
		}
	}

	/**
	 * A saved picture is removed from the list only after the server reports "1000"; a local
	 * picture is removed at once without any request.
	 */
	private void deletePic(final MyQiuZhenRecord.Pic pic){
		if(pic.picturePath.startsWith("http")){
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("url", Base64.encode(pic.picturePath));
			OkHttpClientManager
					.getInstance()
					.postRequestKV(
							ApiType.DELETE_IMG_FILE_TYPE,
							"https://api.medapp.example:8070/file/file/delete",
							ResponseResult.class, params, new OnResponseListener() {

								@Override
								public void onSuccess(int key, Object object) {
									disMissDialog();
									ResponseResult r = (ResponseResult) object;
									if (!TextUtils.isEmpty(r.statusCode)
											&& "1000"
											.equals(r.statusCode)) {
										showToastButton("图片删除成功");
										// The response can arrive after onDestroy has nulled
										// imgList, so this guard stops the update.
										if (imgList == null) return;
										// Removes the same Pic object that was read from the list
										// when the dialog was confirmed.
										imgList.remove(pic);
										adapter.replaceAll(imgList);
										if(imgList.size() < 1){
											// An emptied list hides the grid.
											my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
										}
									} else if (!TextUtils.isEmpty(r.statusCode)
											&& "1010"
											.equals(r.statusCode)) {
										showToastButton("登录失效，请重新登录");
										PreferenceUtil p = PreferenceUtil
												.getInstance();
										p.init(
												MyHospitalInfoDetailActivity.this,
												"patientToken");
										p.remove("patientToken");
										UserStore.removeMe();
										SetJPushAliasAndTagsUtils jutils = new SetJPushAliasAndTagsUtils(
												MyHospitalInfoDetailActivity.this, false);
										jutils.setAlias("");
										EMClient.getInstance().logout(true);
										Intent intent = new Intent(
												MyHospitalInfoDetailActivity.this,
												LoginActivity.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										MyHospitalInfoDetailActivity.this
												.startActivity(intent);
										MyHospitalInfoDetailActivity.this.finish();
									} else {
										showToastButton(r.msg);
									}
								}

								@Override
								public void onFailure(int key, Request request) {
									disMissDialog();
									showToastButton("获取网络数据失败");
								}

								@Override
								public void onSuccessNoJson(int key, String fail) {
									disMissDialog();
									showToastButton(fail);
								}
							});
		}else{
			showToastButton("图片删除成功");
			imgList.remove(pic);
			adapter.replaceAll(imgList);
			if(imgList.size() < 1){
				my_hos_info_detail_gv.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * The ids are always sent; the description and the joined picture paths are added only when
	 * non-empty, each Base64-encoded.
	 */
	private void postData(String imgPath,String content) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("hospitalId", Base64.encode(hospitalId));
		params.put("departmentId", Base64.encode(departmentId));
		if(!TextUtils.isEmpty(content)){
			params.put("diagnosisDesc", Base64.encode(content));
		}
		if(!TextUtils.isEmpty(imgPath)){
			// The parameter key is spelled exactly as written here.
			params.put("phontStrs", Base64.encode(imgPath));
		}
		OkHttpClientManager
				.getInstance()
				.postRequestKV(
						ApiType.ADD_DIAGNOSIS_DETAIL_INFO_TYPE,
						"https://api.medapp.example:8070/med/app/patientVerify/addDiagnosisDetailInfo",
						ResponseResult.class, params, new OnResponseListener() {

							@Override
							public void onSuccess(int key, Object object) {
								disMissDialog();
								ResponseResult r = (ResponseResult) object;
								if (!TextUtils.isEmpty(r.statusCode)
										&& "1000"
										.equals(r.statusCode)) {
									// Success only shows a message; the screen stays open and the
									// list keeps its local paths.
									showToastButton("提交成功！");
								} else if (!TextUtils.isEmpty(r.statusCode)
										&& "1010"
										.equals(r.statusCode)) {
									showToastButton("登录失效，请重新登录");
									PreferenceUtil p = PreferenceUtil
											.getInstance();
									p.init(
											MyHospitalInfoDetailActivity.this,
											"patientToken");
									p.remove("patientToken");
									UserStore.removeMe();
									SetJPushAliasAndTagsUtils jutils = new SetJPushAliasAndTagsUtils(
											MyHospitalInfoDetailActivity.this, false);
									jutils.setAlias("");
									EMClient.getInstance().logout(true);
									Intent intent = new Intent(
											MyHospitalInfoDetailActivity.this,
											LoginActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									MyHospitalInfoDetailActivity.this
											.startActivity(intent);
									MyHospitalInfoDetailActivity.this.finish();
								} else {
									showToastButton(r.msg);
								}
							}

							@Override
							public void onFailure(int key, Request request) {
								disMissDialog();
								showToastButton("获取网络数据失败");
							}

							@Override
							public void onSuccessNoJson(int key, String fail) {
								disMissDialog();
								showToastButton(fail);
							}
						});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_hos_info_detail_addImg:
			// The picked or captured results come back through onActivityResult, which handles
			// request codes 1 and 2.
			DialogUtils.showSelectPhotoDialog(this,0,count,false);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing and nulling the static list keeps its pictures from carrying over to the next
		// instance.
		if(imgList != null){
			imgList.clear();
			imgList = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Request code 1 returns a serialized list of PhotoFolderInfo; each absolute path is
		// appended to imgList as a local Pic.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			photoList = (List<PhotoFolderInfo>) (data
					.getSerializableExtra(YUtils.INTENTNAEM_PHOTO_LIST));
			for (int i = 0; i < photoList.size(); i++) {
				File file = new File(photoList.get(i).getPath_absolute());
				if(file != null){
					MyQiuZhenRecord.Pic p = new MyQiuZhenRecord.Pic();
					p.picturePath = file.getAbsolutePath();
					imgList.add(p);
				}
			}
		}

		//接受照相返回数据
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// Request code 2 reads the captured photo from SDUtils.cameraFile instead of from the
			// intent.
			if(SDUtils.cameraFile != null && !TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath())){
				MyQiuZhenRecord.Pic p = new MyQiuZhenRecord.Pic();
				p.picturePath = SDUtils.cameraFile.getAbsolutePath();
				imgList.add(p);
			}
		}
		
		// This runs for every result, cancelled ones included, so the grid is shown and refreshed
		// even when nothing was added.
		my_hos_info_detail_gv.setVisibility(View.VISIBLE);
		adapter.replaceAll(imgList);
	}
	
	/**
	 * Binds each Pic into an img_lay cell, using default_pic as the placeholder image.
	 */
	class ImgAdapter extends MyBaseAdapter<MyQiuZhenRecord.Pic> {

		public ImgAdapter(Context context, List<MyQiuZhenRecord.Pic> data) {
			super(context, R.layout.img_lay, data);
		}

		@Override
		protected void convert(MyBaseAdapterHelper helper, MyQiuZhenRecord.Pic item) {
			// For saved pictures the last "." is replaced by Common.DEFULT_PIC_SIZE; for example,
			// "x/a.jpg" has its dot at index 3, so characters 3 to 4 are replaced, giving "x/a" +
			// DEFULT_PIC_SIZE + "jpg".
			if(item.picturePath.startsWith("http")){
				int lastIndexOf = item.picturePath.lastIndexOf(".");
				StringBuffer sb = new StringBuffer(item.picturePath);
				String path = sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
				helper.displayImage(R.id.img_img, path, R.drawable.default_pic);
			}else{
				// Local paths are displayed unchanged.
				helper.displayImage(R.id.img_img, item.picturePath, R.drawable.default_pic);
			}
		}

	}

}

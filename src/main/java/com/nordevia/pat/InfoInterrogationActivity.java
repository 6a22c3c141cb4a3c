/*
 * Lets a patient write a consultation request to one doctor, attach up to four photos and, for the
 * appointment type, pick a time slot, then submits it to the server. onActivityCreate reads the
 * type and Doctor from the launching Intent. The TextWatcher caps the text, and onActivityResult
 * feeds picked or captured photos through addImgView into imgFileList and imgList, which
 * removeImgView keeps index-aligned with selectedPhotoSum. The title's right button validates the
 * input, asks for confirmation and calls sendWenzhen, whose status code decides between the
 * success screen, a redirect or a forced logout. selectTime fetches the doctor's free slots and
 * stores the chosen label in date.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.InfoInterrogation;
import com.velvevik.frame.bean.OrderedTimeVo;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.chat.StartMsgBean;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.EmojiFilter;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.SDUtils;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.utils.WidgetUtil;
import com.velvevik.frame.utils.YUtils;
import com.velvevik.frame.widget.BaseEditTextView;
import com.velvevik.frame.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 信息问诊（文字描述，上传图片）
 * 预约问诊
 * 电话问诊（病情描述）
 */
public class InfoInterrogationActivity extends BaseActivity {

	@ViewInject(R.id.info_inter_edit)
	private BaseEditTextView info_inter_edit;//输入框

	@ViewInject(R.id.info_inter_num)
	private TextView info_inter_num;//可输入字数

	@ViewInject(R.id.info_inter_AddImg)
	private ImageView info_inter_AddImg;//添加图片

	@ViewInject(R.id.info_inter_chooseTime_lay)
	private LinearLayout info_inter_chooseTime_lay;//选择时间

	@ViewInject(R.id.info_inter_chooseTime)
	private TextView info_inter_chooseTime;

	@ViewInject(R.id.info_inter_layoutContent)
	private LinearLayout info_inter_layoutContent;//存放图片的容器

	/**
	 * Replaced wholesale by each gallery result; only used to turn the returned paths into files.
	 */
	private List<PhotoFolderInfo> photoList;//选择的照片
	/**
	 * Files to send, kept in the same order as imgList; the list itself is handed to
	 * StartMsgBean.fileList on success.
	 */
	public List<File> imgFileList;//存放图片
	private List<ImageView> imgList;//存放添加显示的图片
	/**
	 * Read from the Intent in onActivityCreate and sent to the server as type + 1, e.g. 0 becomes
	 * "1".
	 */
	private int type = 0;//问诊类型：0信息 1电话 2预约
	private Doctor doctor;
	/**
	 * Number of thumbnails shown, and also the index the next thumbnail gets in addImgView; the
	 * photo dialog receives it together with the limit of 4.
	 */
	private int selectedPhotoSum = 0;//选择的图片数量

	private ImgDownloadUtils imgDownloadUtils;
	/**
	 * Stays empty until a slot is picked in selectTime; it then holds the display label, which is
	 * checked for type 2 and sent in StartMsgBean.
	 */
	private String date = "";

	@Override
	public void onTitleLeftClick() {
		finish();
	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// Captured as final so the confirmation callback sends exactly the text that passed the
		// checks. The checks run in order: empty text, then emoji, then a missing slot for type 2;
		// only after all pass is the keyboard closed and the dialog shown.
		final String str = info_inter_edit.getText().toString();
		if (TextUtils.isEmpty(str)) {
			showToastButton("请输入求诊信息");
			return;
		}

		//检测是不是有表情
		if (EmojiFilter.isHaveEmoji(str)) {
			showToastButton("表情暂不能发送");
			return;
		}
		if (type == 2) {
			//预约问诊
			if (TextUtils.isEmpty(date)) {
				showToastButton("请选择预约时间");
				return;
			}
		}
		WidgetUtil.closeInput(this, info_inter_edit);
		DialogUtils.showDeleteDialog(this, "确定要发起问诊吗？", new DialogUtils.DialogCallback() {

			@Override
			public void dialogCallback() {

				sendWenzhen(str);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_inter_root_lay: {
			WidgetUtil.closeInput(this, info_inter_edit);
			break;
		}
		case R.id.info_inter_chooseTime_lay: {
			selectTime();
			break;
		}
		case R.id.info_inter_AddImg: {
			// Passes the current count and the maximum of 4 to the picker dialog; selected photos
			// are handled in onActivityResult.
			DialogUtils.showSelectPhotoDialog(this, selectedPhotoSum, 4, false);
			break;
		}
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_info_interrogation;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// Must run before any @ViewInject field is touched, since those fields stay null until
		// injection.
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
		getTitleBar().setRightShow(R.drawable.ok);

		// A missing extra falls back to 0, the information consultation.
		type = getIntent().getIntExtra("type", 0);
		doctor = (Doctor) getIntent().getSerializableExtra("doctor");

		if (type == 2) {
			//预约
			getTitleBar().setCenterShow("预约问诊");
			// For type 2 the time row ends up visible; the other types hide it.
			info_inter_chooseTime_lay.setVisibility(View.GONE);
			info_inter_chooseTime_lay.setVisibility(View.VISIBLE);
		} else if (type == 0) {
			//信息
			getTitleBar().setCenterShow("信息问诊");
			info_inter_chooseTime_lay.setVisibility(View.GONE);
		} else if (type == 1) {
			//电话
			getTitleBar().setCenterShow("电话问诊");
			info_inter_chooseTime_lay.setVisibility(View.GONE);

		}

		photoList = new ArrayList<PhotoFolderInfo>();
		imgFileList = new ArrayList<File>();
		imgList = new ArrayList<ImageView>();
		imgDownloadUtils = new ImgDownloadUtils(this);
		// tc is a field initialised at construction, so it is already assigned here.
		info_inter_edit.addTextChangedListener(tc);

		setViewClick(R.id.info_inter_root_lay);
		setViewClick(R.id.info_inter_AddImg);
		setViewClick(R.id.info_inter_chooseTime_lay);

	}

	TextWatcher tc = new TextWatcher() {
		private CharSequence temp;
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows remaining characters, e.g. 250 typed gives "5/255"; over the limit the count
			// goes negative until trimmed.
			int number = 255 - s.length();
			info_inter_num.setText(number + "/255");
			selectionStart = info_inter_edit.getSelectionStart();
			selectionEnd = info_inter_edit.getSelectionEnd();
			// Trims the character just before the cursor, writes the text back and restores the
			// cursor from the position saved before the cut; setText fires this watcher again with
			// the shorter text.
			if (temp.length() > 255) {
				//超出字数限制，删除多余的输入

				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				info_inter_edit.setText(s);
				info_inter_edit.setSelection(tempSelection);
				showToastButton("字数超出限制");
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 carries a photo list. Each non-empty path is appended to imgFileList
		// before addImgView runs, because addImgView reads the file at index selectedPhotoSum.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			//添加图片
			photoList = (List<PhotoFolderInfo>) data.getSerializableExtra(YUtils.INTENTNAEM_PHOTO_LIST);

			for (int i = 0; i < photoList.size(); i++) {
				//跳过路径为空的图片
				if (!TextUtils.isEmpty(photoList.get(i).getPath_absolute())) {
					imgFileList.add(new File(photoList.get(i).getPath_absolute()));
					addImgView();
				}

			}

		}

		// Request code 2 takes the file from the static SDUtils.cameraFile rather than from the
		// result Intent.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			//拍照后
			if (SDUtils.cameraFile != null && !TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath())) {
				imgFileList.add(SDUtils.cameraFile);
				addImgView();
			}

		}

	}

	/**
	 * Builds a 60dp square thumbnail with a 10dp right margin at index selectedPhotoSum, which
	 * must equal imgList's size before the add so that get(selectedPhotoSum) returns the new view.
	 * At the fourth photo (count 3 before the increment) the add button is hidden.
	 */
	private void addImgView() {
		ImageView iv = new ImageView(this);

		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(WidgetUtil.dip2px(60.0F),
				WidgetUtil.dip2px(60.0F));
		ivParams.rightMargin = WidgetUtil.dip2px(10.0F);
		iv.setLayoutParams(ivParams);
		iv.setOnClickListener(new ivClicklistener(selectedPhotoSum));
		imgList.add(iv);
		info_inter_layoutContent.addView(imgList.get(selectedPhotoSum));
		imgDownloadUtils.initImageLoader(iv, imgFileList.get(selectedPhotoSum).getAbsolutePath(), R.drawable.default_pic,
				false);
		//选满四张图片时，添加按钮隐藏。
		if (selectedPhotoSum >= 3) {
			info_inter_AddImg.setVisibility(View.GONE);
		}

		selectedPhotoSum++;
	}

	private void removeImgView(int position) {

		// The same index is removed from the layout, imgList and imgFileList so that the three
		// stay aligned.
		info_inter_layoutContent.removeView(imgList.get(position));
		imgList.remove(position);
		imgFileList.remove(position);

		//删除后照片数量减一。
		selectedPhotoSum--;

		// Listeners hold fixed indexes, so every remaining one is rebuilt; removing index 1 of
		// three makes the former index 2 become 1.
		for (int i = 0; i < imgList.size(); i++) {
			imgList.get(i).setOnClickListener(new ivClicklistener(i));
		}
		// Dropping below four photos brings the add button back.
		if (selectedPhotoSum < 4) {
			info_inter_AddImg.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds the index fixed at creation, which is why removeImgView rebinds every listener after a
	 * removal.
	 */
	private class ivClicklistener implements View.OnClickListener {
		private int position;

		public ivClicklistener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.showDeleteDialog(InfoInterrogationActivity.this, "确定删除该图片吗？", new DialogUtils.DialogCallback() {

				@Override
				public void dialogCallback() {
					removeImgView(position);
				}
			});

		}

	}

	//发问诊
	private void sendWenzhen(final String str) {
		// The progress dialog is dismissed in each of the three callbacks below.
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Evaluated left to right, so the int sum is formed before string conversion: type 2 gives
		// "3". Every parameter is sent Base64-encoded.
		params.put("interrogationType", Base64.encode(type + 1 + ""));
		params.put("doctorId", Base64.encode(doctor.dId));
		params.put("patientId", Base64.encode(UserStore.queryMe().id));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.CREATE_RECORD_TYPE,
				"https://api.clinic.example:8070/clinic/app/interrogationRecord/createRecord",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccess(int key, Object object) {

						disMissDialog();
						ResponseResult r = (ResponseResult) object;
						// Code 1000 with data fills the server's StartMsgBean with the local type,
						// text, files and slot label, and posts it on the EventBus under
						// Common.START_MSG_INTERROGATION. It then opens the success screen and
						// finishes; empty data only shows a toast.
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							if (!TextUtils.isEmpty(r.data)) {
								StartMsgBean smb = JSON.parseObject(r.data, StartMsgBean.class);
								smb.type = type;
								smb.content = str;
								smb.fileList = imgFileList;
								smb.date = date;

								EventBus.getDefault().post(smb,
										Common.START_MSG_INTERROGATION);
								// 问诊发送成功
								Intent intent = new Intent(InfoInterrogationActivity.this,
										VisitSuccessActivity.class);

								intent.putExtra("type", type);
								intent.putExtra("doctor", doctor);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.right_out);
								finish();
							} else {
								showToastButton("获取数据为空");
							}
						} else if (!TextUtils.isEmpty(r.statusCode) && "1005".equals(r.statusCode)) {
							//1005诊断信息审核中
							showToastButton("您的诊断信息审核中，请耐心等待...");

						} else if (!TextUtils.isEmpty(r.statusCode) && "1006".equals(r.statusCode)) {
							//1006审核失败
							showToastButton("您的诊断信息审核失败，请重新提交");
							// r.data supplies the hospital and department ids for the detail
							// screen; this screen is not finished, so the user can return to it.
							// Code 1008 follows the same path.
							InfoInterrogation i = JSON.parseObject(r.data, InfoInterrogation.class);
							Intent intent = new Intent(InfoInterrogationActivity.this,
									MyHospitalInfoDetailActivity.class);
							intent.putExtra("hospitalId", i.hospitalId);
							intent.putExtra("departmentId", i.departmentId);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.right_out);
						} else if (!TextUtils.isEmpty(r.statusCode) && "1007".equals(r.statusCode)) {
							//1007余额不足
							showToastButton("您的余额不足，请先充值");
							// Opens the charge screen and leaves this one open.
							startActivity(ChargeActivity.class);
						} else if (!TextUtils.isEmpty(r.statusCode) && "1008".equals(r.statusCode)) {
							//1008未完善诊断信息
							showToastButton("您的诊断信息未完善，请先完善");
							InfoInterrogation i = JSON.parseObject(r.data, InfoInterrogation.class);
							Intent intent = new Intent(InfoInterrogationActivity.this,
									MyHospitalInfoDetailActivity.class);
							intent.putExtra("hospitalId", i.hospitalId);
							intent.putExtra("departmentId", i.departmentId);
							startActivity(intent);
							overridePendingTransition(R.anim.right_in, R.anim.right_out);

						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							//1010token过期
							showToastButton("登录失效，请重新登录");

							// Ends the session: clears the stored token and current user, blanks
							// the push alias and logs out of chat. It then opens the login screen
							// with CLEAR_TASK and NEW_TASK so that the whole back stack is
							// dropped.
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(InfoInterrogationActivity.this, "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							SetJPushAliasAndTagsUtils s = new SetJPushAliasAndTagsUtils(
									InfoInterrogationActivity.this, false);
							s.setAlias("");
							//退出环信
							EMClient.getInstance().logout(true);

							Intent intent = new Intent(InfoInterrogationActivity.this, LoginActivity.class);
							// 清空activity栈
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							finish();

						} else {
							// Any other code shows the server's own message.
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

	//检测医生预约时间，并预约时间
	private void selectTime() {

		// Loads the doctor's open slots, lists them in a chooser, and stores the pick in date and
		// the time row.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("doctorId", Base64.encode(doctor.dId));
		OkHttpClientManager.getInstance().postRequestKV(ApiType.GET_ORDERED_TIME_TYPE,
				"https://api.clinic.example:8070/clinic/app/interrogationRecord/getOrderedTime",
				ResponseResult.class, params, new OnResponseListener() {

					@Override
					public void onSuccess(int key, Object object) {

						disMissDialog();
						ResponseResult r = (ResponseResult) object;
						if (!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)) {
							if (!TextUtils.isEmpty(r.data)) {

								// An empty parsed list means no free slots and stops before any
								// dialog opens.
								List<OrderedTimeVo> list = JSON.parseArray(r.data, OrderedTimeVo.class);

								if (list.isEmpty() || list.size() <= 0) {
									showToastButton("医生最近安排已满");
									return;
								}

								// One label per slot: amOrPm "1" appends 上午, and anything else,
								// including empty, appends 下午; e.g. dateTime "D" with amOrPm "2"
								// gives "D  下午".
								final String[] dateList = new String[list.size()];

								for (int i = 0; i < list.size(); i++) {
									OrderedTimeVo vo = list.get(i);

									if (!TextUtils.isEmpty(vo.amOrPm) && "1".equals(vo.amOrPm)) {
										dateList[i] = vo.dateTime + "  上午";
									} else {
										dateList[i] = vo.dateTime + "  下午";
									}
								}

								DialogUtils.showSelectItemDialog(InfoInterrogationActivity.this, dateList,
										new DialogUtils.DialogChooseCallback() {

											@Override
											public void dialogChooseCallback(int pos) {
												// dateList is final so the chooser callback can
												// index it by the picked position.
												date = dateList[pos];
												info_inter_chooseTime.setText(dateList[pos]);
											}
										});

							} else {
								showToastButton("医生最近安排已满");
							}

						} else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {
							//1010token过期
							showToastButton("登录失效，请重新登录");

							// Same session teardown and login redirect as the code 1010 branch in
							// sendWenzhen.
							PreferenceUtil p = PreferenceUtil.getInstance();
							p.init(InfoInterrogationActivity.this, "patientToken");
							p.remove("patientToken");
							UserStore.removeMe();
							SetJPushAliasAndTagsUtils s = new SetJPushAliasAndTagsUtils(
									InfoInterrogationActivity.this, false);
							s.setAlias("");
							//退出环信
							EMClient.getInstance().logout(true);

							Intent intent = new Intent(InfoInterrogationActivity.this, LoginActivity.class);
							// 清空activity栈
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

					@Override
					public void onSuccessNoJson(int key, String fail) {

						disMissDialog();
						showToastButton(fail);
					}
				});

	}
}

/*
 * Shows the signed-in user's stored profile and lets the user change the head photo, the email
 * and, while none is stored, the ID card number, then saves the result to the server. initData
 * fills the views from UserStore.queryMe(). The title bar's right button runs onTitleRightClick,
 * which validates the input and either calls modifyUserInfo at once or first runs scaleImg to
 * process and upload a picked photo. The picked photo is passed along in the static
 * SDUtils.cameraFile, which onActivityResult sets and the upload callback clears, and the uploaded
 * server path is kept in photoPath for the request. A response with status 1000 stores the
 * returned user and closes the screen, and status 1010 signs the user out and opens LoginActivity.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.asynchttpclient.UploadImgUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.IDCardUtils;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.SDUtils;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

import java.io.File;
import java.util.List;

public class MyinfoActivity
  extends BaseActivity
{
  @ViewInject(R.id.activity_myinfo_age)
  private TextView activity_myinfo_age;
  @ViewInject(R.id.activity_myinfo_email)
  private EditText activity_myinfo_email;
  @ViewInject(R.id.activity_myinfo_headImg)
  private ImageView activity_myinfo_headImg;
  @ViewInject(R.id.activity_myinfo_idcard)
  private EditText activity_myinfo_idcard;
  @ViewInject(R.id.activity_myinfo_name)
  private TextView activity_myinfo_name;
  @ViewInject(R.id.activity_myinfo_nickName)
  private TextView activity_myinfo_nickName;
  @ViewInject(R.id.activity_myinfo_nickName_lay)
  private LinearLayout activity_myinfo_nickName_lay;
  @ViewInject(R.id.activity_myinfo_nickName_sp_lay)
  private View activity_myinfo_nickName_sp_lay;
  @ViewInject(R.id.activity_myinfo_sex)
  private TextView activity_myinfo_sex;
  @ViewInject(R.id.activity_myinfo_tel)
  private TextView activity_myinfo_tel;
  /**
   * Created in onActivityCreate before initData runs, because initData loads the head photo
   * through it; scaleImg also uses it to produce the file that is uploaded.
   */
  private ImgDownloadUtils bitmapDownload;
  /**
   * Main-thread handler, used here only to delay the scroll after the ID field is tapped.
   */
  private Handler mHandler = new Handler();
  @ViewInject(R.id.myinfo_scro)
  private ScrollView myinfo_scro;
  /**
   * Server path of a newly uploaded head photo. It stays empty until scaleImg's upload callback
   * fills it, and while it is non-empty modifyUserInfo sends it instead of the stored path.
   */
  private String photoPath = "";
  
  /**
   * Copies the stored user into the views; each field falls back to an empty string or a hidden
   * row when the user or the value is missing.
   */
  private void initData() {
    UserInfo me = UserStore.queryMe();
    if ((me != null) && (!TextUtils.isEmpty(me.photoPath)))
    {
		// The last dot in the photo path is replaced by Common.DEFULT_PIC_SIZE, so "x/head.jpg"
		// loads "x/head" + that value + "jpg". The path must contain a dot, since lastIndexOf
		// returns -1 otherwise.
		int i = me.photoPath.lastIndexOf(".");
		StringBuffer sb=new StringBuffer(me.photoPath);
		String photo=sb.replace(i,i+1,Common.DEFULT_PIC_SIZE).toString();
      bitmapDownload.initImageLoader(activity_myinfo_headImg, photo, R.drawable.default_head);
    }
    //昵称为空，则昵称这一项不显示
    if ((me != null) && (!TextUtils.isEmpty(me.loginName))) {
    	 activity_myinfo_nickName.setText(me.loginName);
    } else {
    	// Both the row and its separator are hidden, so no empty gap is left where the nickname
    	// would be.
    	activity_myinfo_nickName_lay.setVisibility(View.GONE);
    	activity_myinfo_nickName_sp_lay.setVisibility(View.GONE);
    }
   
    //手机号
    activity_myinfo_tel.setText(me!= null && !TextUtils.isEmpty(me.phone) ? me.phone : "");
    //邮箱
    if ((me != null) && (!TextUtils.isEmpty(me.email))) {
    	activity_myinfo_email.setText(me.email);
    	// Puts the cursor after the existing email so typing appends to it.
    	activity_myinfo_email.setSelection(me.email.length());
    }
    //姓名
    activity_myinfo_name.setText(me != null && !TextUtils.isEmpty(me.name) ? me.name : "");
    //性别
    activity_myinfo_sex.setText((me != null) && (!TextUtils.isEmpty(me.gender)) &&  "1".equals(me.gender)? "男" : "女");
    //身份证号码为空显示可编辑，不为空显示不可编辑
    if ((me != null) && (!TextUtils.isEmpty(me.idCard))) {
		// Masks the eight characters at indexes 6 to 13, so ABCDEF12345678WXYZ is shown as
		// ABCDEF********WXYZ. It then locks the field so a stored ID can't be edited; substring
		// needs an ID at least 14 characters long.
		activity_myinfo_idcard.setText(me.idCard.replace(me.idCard.substring(6,14),"********"));
		activity_myinfo_idcard.setEnabled(false);
    }else{
    	activity_myinfo_idcard.setText("");	
    }
    //年龄
    activity_myinfo_age.setText((me != null) && (!TextUtils.isEmpty(me.age)) ? me.age : "");
  }
  /**
   * Builds the save request with every value Base64-encoded and posts it. It is called directly
   * from onTitleRightClick, or from scaleImg's upload callback once photoPath is set.
   */
  private void modifyUserInfo()
  {
    showProgressDialog();
    RequestParams params = new RequestParams();
    params.put("name", Base64.encode(activity_myinfo_name.getText().toString().trim()));
    // A stored ID is sent from UserStore rather than from the field, because the field only holds
    // the masked text written by initData.
    if (( UserStore.queryMe() != null)&& (!TextUtils.isEmpty(UserStore.queryMe().idCard))) {
    	params.put("idCard", Base64.encode(UserStore.queryMe().idCard));
    }else if(!TextUtils.isEmpty(activity_myinfo_idcard.getText().toString().trim())){
    	params.put("idCard", Base64.encode(activity_myinfo_idcard.getText().toString().trim()));
    }
    if (!TextUtils.isEmpty(activity_myinfo_email.getText().toString().trim())) {
      params.put("email", Base64.encode(activity_myinfo_email.getText().toString().trim()));
    }
    // A freshly uploaded photo takes priority; otherwise the stored photo path is sent again so
    // the request still carries one.
    if (!TextUtils.isEmpty(photoPath)) {
      params.put("photoPath", Base64.encode(photoPath));
    }else{
        if (( UserStore.queryMe() != null)&& (!TextUtils.isEmpty(UserStore.queryMe().photoPath))) {
        	params.put("photoPath", Base64.encode(UserStore.queryMe().photoPath));
        }
    }
    OkHttpClientManager.getInstance().postRequestKV(ApiType.MODIFY_USER_INFO_TYPE, "https://api.patient-app.example:8070/app-server/app/patient/editPatient", ResponseResult.class, params, new OnResponseListener()
    {
      public void onFailure(int key, Request request)
      {
        disMissDialog();
        MyinfoActivity.this.showToastButton("获取网络数据失败");
      }
      
      public void onSuccess(int key, Object object)
      {
        MyinfoActivity.this.disMissDialog();
        ResponseResult r = (ResponseResult) object;
        // Status 1000: the returned data is parsed and replaces the stored user through
        // UserStore.savaMe, and then the screen closes.
        if ((!TextUtils.isEmpty(r.statusCode)) && ("1000".equals(r.statusCode))){
            UserInfo me = JSON.parseObject(r.data, UserInfo.class);
 			  UserStore.savaMe(me);
 			  String path=UserStore.queryMe().photoPath;
              MyinfoActivity.this.finish();
        }else  if ((!TextUtils.isEmpty(r.statusCode)) && ("1010".equals(r.statusCode))){
            MyinfoActivity.this.showToastButton("登录失效，请重新登录");
            PreferenceUtil.getInstance().init(MyinfoActivity.this,"patientToken");
            PreferenceUtil.getInstance().remove("patientToken");
    	    UserStore.removeMe();
    // 清除极光别名
 	        SetJPushAliasAndTagsUtils setJPushAliasAndTagsUtils = new SetJPushAliasAndTagsUtils(MyinfoActivity.this, false);
	        setJPushAliasAndTagsUtils.setAlias("");
	// 退出环信
	        EMClient.getInstance().logout(true);
            Intent intent = new Intent(MyinfoActivity.this, LoginActivity.class);
    	    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK; the
    	    // pair empties the task, so back can't return to this screen.
    	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    MyinfoActivity.this.startActivity(intent);
    	    MyinfoActivity.this.finish();
        }else {
           // Any other status shows the server's message and leaves the screen open for another
           // try.
           MyinfoActivity.this.showToastButton(r.msg);
        }
      }
      
      public void onSuccessNoJson(int key, String fail)
      {
        disMissDialog();
        MyinfoActivity.this.showToastButton(fail);
      }
    });
  }
  
  public void onActivityCreate(Bundle savedInstanceState)
  {
    // Must run first, because initData and the click handlers use the injected views.
    ViewUtils.inject(this);
    getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
    getTitleBar().setCenterShow("个人信息");
    getTitleBar().setRightShow(R.drawable.ok);
    bitmapDownload = new ImgDownloadUtils(this);
    initData();
    setViewClick(R.id.activity_myinfo_head_lay);
    setViewClick(R.id.activity_myinfo_nickName_lay);
    setViewClick(R.id.activity_myinfo_tel_lay);
    setViewClick(R.id.activity_myinfo_name_lay);
    setViewClick(R.id.activity_myinfo_sex_lay);
    setViewClick(R.id.activity_myinfo_age_lay);
    setViewClick(R.id.activity_myinfo_idcard);
  }
  
  public int getLayout()
  {
    return R.layout.activity_myinfo;
  }
  
  /**
   * Request code 1 returns a URI in data, which is resolved to a path and stored in the shared
   * SDUtils.cameraFile. Request code 2 returns no URI and previews the file already held in
   * SDUtils.cameraFile. In both cases onTitleRightClick later finds that file and uploads it.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null))
    {
      String path = SDUtils.getUriPath(this, data.getData());
      SDUtils.cameraFile = new File(path);
      if (!TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath())) {
        bitmapDownload.initImageLoader(activity_myinfo_headImg, path, R.drawable.default_head);
      }
    }
    if ((requestCode == 2) && (resultCode == RESULT_OK) && (SDUtils.cameraFile != null) && (!TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath()))) {
      bitmapDownload.initImageLoader(activity_myinfo_headImg, SDUtils.cameraFile.getPath(), R.drawable.default_head);
    }
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      break;
    case R.id.activity_myinfo_head_lay: 
      DialogUtils.showSelectPhotoDialog(this, 0, 0, true);
      return;
    // The nickname, phone, name, sex and age rows are read-only on this screen and only show a
    // not-editable toast.
    case R.id.activity_myinfo_nickName_lay: 
      showToastButton("不可编辑");
      return;
    case R.id.activity_myinfo_tel_lay: 
      showToastButton("不可编辑");
      return;
    case R.id.activity_myinfo_name_lay: 
      showToastButton("不可编辑");
      return;
    case R.id.activity_myinfo_idcard_lay: 
      showToastButton("不可编辑");
      return;
    case R.id.activity_myinfo_idcard: 
      // Scrolls the form to the bottom 100 ms after the ID field is tapped, so the scroll runs
      // once the click handling has returned.
      mHandler.postDelayed(new Runnable()
      {
        public void run() {
          myinfo_scro.fullScroll(View.FOCUS_DOWN);
        }
      }, 100L);
      return;
    case R.id.activity_myinfo_sex_lay: 
      showToastButton("不可编辑");
      return;
    case R.id.activity_myinfo_age_lay: 
      showToastButton("不可编辑");
      return;
    }
  }
  
  public void onTitleCenterClick() {}
  
  public void onTitleLeftClick()
  {
    finish();
  }
  
  /**
   * Checks the email first and the ID second; an invalid value stops the save and shows a toast.
   * An empty email passes, and a non-empty email needs an @.
   */
  public void onTitleRightClick()
  {
	UserInfo  me = UserStore.queryMe();
	String emailStr=activity_myinfo_email.getText().toString().trim();
	String cardStr=activity_myinfo_idcard.getText().toString().trim();
	if (TextUtils.isEmpty(emailStr) || (emailStr.contains("@"))) {
		// When no user is stored, or an ID is already stored, the ID field is not checked, because
		// a stored ID is locked and shown masked.
		if ((me == null) || (!TextUtils.isEmpty(me.idCard)) ) {
		  // A picked, non-empty photo file has to be processed and uploaded first; scaleImg then
		  // calls modifyUserInfo itself.
		  if ((SDUtils.cameraFile != null) && (SDUtils.cameraFile.exists()) && (SDUtils.cameraFile.length() != 0L))
			{
			  scaleImg();
			}else{
			  modifyUserInfo();
			 }
		}else if (((TextUtils.isEmpty(cardStr)) || ( IDCardUtils.IDCardValidate(cardStr).equals("true")))){
		  if ((SDUtils.cameraFile != null) && (SDUtils.cameraFile.exists()) && (SDUtils.cameraFile.length() != 0L))
			{
			  scaleImg();
			}else{
			  modifyUserInfo();
			 }
		}else{
		  showToastButton(IDCardUtils.IDCardValidate(cardStr));
		 }
	}else{
		showToastButton("请输入正确的邮箱");
	 }
  }
  /**
   * Runs getModificationFile on a worker thread and then hands back through the handler to upload.
   * The handler is created on the UI thread, so handleMessage runs there.
   */
  public void scaleImg()
  {
    final Handler handler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        super.handleMessage(msg);
        if (msg.what == 0) {
          UploadImgUtils.uploadSingleImg(MyinfoActivity.this,  SDUtils.cameraFile, new UploadImgUtils.UploadCallBack()
          		{
            		public void uploadCallBack(List<String> filePathList)
            		{
            			// Only the first returned path is used. Clearing cameraFile keeps a later
            			// save from uploading the same file again.
            			photoPath = filePathList.get(0);
            			SDUtils.cameraFile = null;
            			modifyUserInfo();
            		}
          		});
        }
      }
    };
    showProgressDialog();
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
    	  SDUtils.cameraFile = bitmapDownload.getModificationFile(SDUtils.cameraFile);
        handler.sendEmptyMessage(0);
      }
    });
    thread.start();
  }
}

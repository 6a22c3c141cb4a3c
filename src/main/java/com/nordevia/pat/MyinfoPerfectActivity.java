/*
 * Lets the user enter a real name, ID card number, email and head photo below the stored nickname
 * and phone, and saves them to the server in one request. A TextWatcher on the ID field fills in
 * age and sex once 18 valid characters are entered. The title bar's right button checks the name,
 * the ID and then the email before sending. When a photo has been picked into the static
 * SDUtils.cameraFile, the save goes through scaleImg first. The Type extra read in
 * onActivityCreate decides whether a successful save opens MainActivity before this screen closes.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.asynchttpclient.UploadImgUtils;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.IDCardUtils;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.SDUtils;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;

import java.io.File;
import java.util.List;

public class MyinfoPerfectActivity extends BaseActivity
{
  @ViewInject(R.id.activity_myinfo_age_p)
  private TextView activity_myinfo_age_p;
  @ViewInject(R.id.activity_myinfo_email_p)
  private EditText activity_myinfo_email_p;
  @ViewInject(R.id.activity_myinfo_headImg_p)
  private ImageView activity_myinfo_headImg_p;
  @ViewInject(R.id.activity_myinfo_idcard_p)
  private EditText activity_myinfo_idcard_p;
  @ViewInject(R.id.activity_myinfo_name_p)
  private EditText activity_myinfo_name_p;
  @ViewInject(R.id.activity_myinfo_nickName_p)
  private TextView activity_myinfo_nickName_p;
  @ViewInject(R.id.activity_myinfo_nickName_p_lay)
  private LinearLayout activity_myinfo_nickName_p_lay;
  @ViewInject(R.id.activity_myinfo_nickName_p_sp_lay)
  private View activity_myinfo_nickName_p_sp_lay;
  @ViewInject(R.id.activity_myinfo_sex_p)
  private TextView activity_myinfo_sex_p;
  @ViewInject(R.id.activity_myinfo_tel_p)
  private TextView activity_myinfo_tel_p;
  private ImgDownloadUtils bitmapDownload;
  /**
   * Taken from the "Type" intent extra, or 0 if it is absent; only the value 1 makes a successful
   * save open MainActivity.
   */
  private int type;
  private Handler mHandler = new Handler();
  @ViewInject(R.id.myinfo_per_scro)
  private ScrollView myinfo_per_scro;
  /**
   * Server path of an uploaded photo; it is sent only when scaleImg's callback has filled it.
   */
  private String photoPath = "";
  /**
   * Reacts to each edit of the ID field. At exactly 18 characters, a valid number fills age and
   * sex from IDCardUtils and warns that the ID can't be changed once bound, while an invalid one
   * falls through to the final toast with the validator's message. Over 18 characters shows a
   * length toast. Under 18 clears age and sex, so deleting one character of a valid ID empties
   * both fields.
   */
  private TextWatcher watcher = new TextWatcher()
  {
    public void afterTextChanged(Editable s)
    {
      if (s.length() == 18) {
        if (IDCardUtils.IDCardValidate(s.toString()).equals("true"))
        {
          MyinfoPerfectActivity.this.activity_myinfo_age_p.setText(IDCardUtils.getAge(MyinfoPerfectActivity.this.activity_myinfo_idcard_p.getText().toString()));
          MyinfoPerfectActivity.this.activity_myinfo_sex_p.setText(IDCardUtils.getSex(MyinfoPerfectActivity.this.activity_myinfo_idcard_p.getText().toString()));
          MyinfoPerfectActivity.this.showToastButton("身份证号绑定后不可修改");
          return;
        }
      }
      else
      {
        if (s.length() > 18)
        {
          MyinfoPerfectActivity.this.showToastButton("请输入18位有效身份证号");
          return;
        }
        MyinfoPerfectActivity.this.activity_myinfo_age_p.setText("");
        MyinfoPerfectActivity.this.activity_myinfo_sex_p.setText("");
        return;
      }
      MyinfoPerfectActivity.this.showToastButton(IDCardUtils.IDCardValidate(s.toString()));
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
  };
  
  /**
   * Only the nickname and phone are prefilled; the name, ID, email and photo start empty for the
   * user to enter.
   */
  private void initData() {
    UserInfo me = UserStore.queryMe();
    //昵称为空，则昵称这一项不显示
    if ((me != null) && (!TextUtils.isEmpty(me.loginName))) {
    	 activity_myinfo_nickName_p.setText(me.loginName);
    } else {
    	activity_myinfo_nickName_p_lay.setVisibility(View.GONE);
      	activity_myinfo_nickName_p_sp_lay.setVisibility(View.GONE);
    }
    //手机号
    activity_myinfo_tel_p.setText(me!= null && !TextUtils.isEmpty(me.phone) ? me.phone : "");
    
  }
  
  /**
   * The ID is taken straight from the field, and photoPath is sent only after an upload, so no
   * stored value is sent again.
   */
  private void modifyUserInfo()
  {
    showProgressDialog();
    RequestParams params = new RequestParams();
    params.put("name", Base64.encode(activity_myinfo_name_p.getText().toString().trim()));
    if (!TextUtils.isEmpty(activity_myinfo_idcard_p.getText().toString().trim())) {
      params.put("idCard", Base64.encode(activity_myinfo_idcard_p.getText().toString().trim()));
    }
    if (!TextUtils.isEmpty(activity_myinfo_email_p.getText().toString().trim())) {
      params.put("email", Base64.encode(activity_myinfo_email_p.getText().toString().trim()));
    }
    if (!TextUtils.isEmpty(photoPath)) {
      params.put("photoPath", Base64.encode(photoPath));
    }
    OkHttpClientManager.getInstance().postRequestKV(ApiType.MODIFY_USER_INFO_TYPE, "https://api.patient-app.example:8070/app-server/app/patient/editPatient", ResponseResult.class, params, new OnResponseListener()
    {
      public void onFailure(int key, Request request)
      {
        disMissDialog();
        MyinfoPerfectActivity.this.showToastButton("获取网络数据失败");
      }
      
      public void onSuccess(int key, Object object)
      {
        MyinfoPerfectActivity.this.disMissDialog();
        ResponseResult r = (ResponseResult)object;
        if ((!TextUtils.isEmpty(r.statusCode)) && ("1000".equals(r.statusCode)))
        {
          // A success status with empty data shows an empty-data toast and keeps the screen open.
          if (!TextUtils.isEmpty(r.data))
          {
        	UserInfo me = JSON.parseObject(r.data, UserInfo.class);
			UserStore.savaMe(me);
			// Type 1 opens MainActivity before this screen closes; any other type just closes it.
			if (type==1){
				startActivity(MainActivity.class);
			}
		    MyinfoPerfectActivity.this.finish();
          }
          else
          {
            MyinfoPerfectActivity.this.showToastButton("获取数据为空");
          }
        }
        else
        {
          MyinfoPerfectActivity.this.showToastButton(r.msg);
        }
      }
      
      public void onSuccessNoJson(int key, String fail)
      {
        MyinfoPerfectActivity.this.disMissDialog();
        MyinfoPerfectActivity.this.showToastButton(fail);
      }
    });
  }
  
  public void onActivityCreate(Bundle savedInstanceState)
  {
    ViewUtils.inject(this);
    getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_IMG);
    getTitleBar().setCenterShow("个人信息");
    getTitleBar().setRightShow(R.drawable.ok);
    bitmapDownload = new ImgDownloadUtils(this);
    type = getIntent().getIntExtra("Type", 0);
    initData();
    setViewClick(R.id.activity_myinfo_head_lay_p);
    setViewClick(R.id.activity_myinfo_idcard_p);
    activity_myinfo_idcard_p.addTextChangedListener(watcher);
  }
  
  public int getLayout()
  {
    return R.layout.activity_myinfo_perfect;
  }
  
  /**
   * Request code 1 resolves the returned URI into SDUtils.cameraFile, and request code 2 previews
   * the file already held there. R.drawable.app_name is the placeholder image on this screen.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null))
    {
      String path = SDUtils.getUriPath(this, data.getData());
      SDUtils.cameraFile = new File(path);
      if (!TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath())) {
        bitmapDownload.initImageLoader(activity_myinfo_headImg_p, path, R.drawable.app_name);
      }
    }
    if ((requestCode == 2) && (resultCode == RESULT_OK) && (SDUtils.cameraFile != null) && (!TextUtils.isEmpty(SDUtils.cameraFile.getAbsolutePath()))) {
      bitmapDownload.initImageLoader(activity_myinfo_headImg_p, SDUtils.cameraFile.getPath(), R.drawable.app_name);
    }
  }
  
  public void onClick(View v)
  {
    int id = v.getId();
    switch (id)
    {
    default: 
      break;
    case R.id.activity_myinfo_head_lay_p: 
      DialogUtils.showSelectPhotoDialog(this, 0, 0, true);
      return;
    case R.id.activity_myinfo_idcard_p: 
      // Scrolls the form to the bottom 100 ms after the ID field is tapped, once the click
      // handling has returned.
      mHandler.postDelayed(new Runnable()
      {
        public void run() {
        	myinfo_per_scro.fullScroll(View.FOCUS_DOWN);
        }
      }, 100L);
      return;
    }
  }
  
  public void onTitleCenterClick() {}
  
  public void onTitleLeftClick()
  {
    finish();
  }
  
  /**
   * Checks the name, then the ID, then the email, and the first failure shows a toast with nothing
   * sent. A name is required. An empty ID or email passes, but a non-empty ID must make
   * IDCardValidate return "true" and a non-empty email must contain @.
   */
  public void onTitleRightClick()
  {
	String nameStr=activity_myinfo_name_p.getText().toString().trim();
	String emailStr=activity_myinfo_email_p.getText().toString().trim();
	String cardStr=activity_myinfo_idcard_p.getText().toString().trim();
	if (TextUtils.isEmpty(nameStr)){
		showToastButton("请输入您的真实姓名");
	}else if(((TextUtils.isEmpty(cardStr)) || (IDCardUtils.IDCardValidate(cardStr).equals("true")))){
		if (TextUtils.isEmpty(emailStr) || (emailStr.contains("@"))){
		  // A picked, non-empty photo goes through scaleImg, which calls modifyUserInfo after the
		  // upload finishes.
		  if ((SDUtils.cameraFile != null) && (SDUtils.cameraFile.exists()) && (SDUtils.cameraFile.length() != 0L))
			{
			  scaleImg();
			}else{
			  modifyUserInfo();
			 }
		}else{
			showToastButton("请输入正确的邮箱");
		 }
	}else{
		showToastButton(IDCardUtils.IDCardValidate(cardStr));
		}
  }
  
  /**
   * Processes the picked photo on a worker thread, then uploads it from handleMessage on the main
   * thread, where the handler was created.
   */
  public void scaleImg()
  {
    final Handler handler = new Handler()
    {
      public void handleMessage(Message msg)
      {
        super.handleMessage(msg);
        if (msg.what == 0) {
          UploadImgUtils.uploadSingleImg(MyinfoPerfectActivity.this,  SDUtils.cameraFile, new UploadImgUtils.UploadCallBack()
          		{
            		public void uploadCallBack(List<String> filePathList)
            		{
            			// The first uploaded path is passed to modifyUserInfo through photoPath.
            			// Clearing cameraFile keeps the next save from uploading the same file
            			// again.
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

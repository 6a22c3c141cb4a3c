/*
 * Uploads image files as a multipart form to a fixed endpoint through
 * MyHttpClient.postAsyncHttpClient1, then passes a list of strings parsed from the response to an
 * UploadCallBack. A single file is sent unchanged with the file type HeadImage. A list is first
 * run through ImgDownloadUtils.getModificationFile on a worker thread, handed back to the caller's
 * thread by a Handler, and sent with the file type PhysicianVisits. The activity's progress dialog
 * covers each stage and is dismissed on each handled outcome; errors appear as toasts.
 */
package com.velvevik.frame.asynchttpclient;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.ImgDownloadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * <p>图片上传工具类</p>
 */
public class UploadImgUtils {
	
	/**
	 * 上传单张图片
	 * @param context		上下文，用于显示提示和加载对话框
	 * @param imageFile		需要上传的图片文件
	 * @param callBack		上传结果回调
	 */
	public static void uploadSingleImg(final BaseActivity context,final File imageFile,final UploadCallBack callBack) {
		//判断是否有文件
		if (imageFile == null) {
			// A null file stops here with a toast, and the callback is not invoked.
			context.showToastButton("上传文件为空");
		} else {
			try {
				// The one file is wrapped in a one-element array so that it can go through upImg,
				// the same path the multi-file upload uses.
				File[] files =new File[1]; 
				files[0] =imageFile;
				upImg(context, files,"HeadImage",callBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 上传多张图片  进行压缩处理
	 * @param context		上下文，用于显示提示和加载对话框
	 * @param imageFiles	需要上传的图片文件集合
	 * @param callBack		上传结果回调
	 */
	public static void uploadManyImg(final BaseActivity context,final List<File> imageFiles,final UploadCallBack callBack) {
		final ImgDownloadUtils bitmapDownload = new ImgDownloadUtils(AppManager.getInstance().applicationContext);
		context.showProgressDialog("图片处理中...");
		//压缩图片
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// what 0 carries the processed File[] in obj; any other value means that
				// processing threw.
				if (msg.what == 0) {
					context.disMissDialog();
					upImg(context, (File[])msg.obj,"PhysicianVisits",callBack);
				} else {
					context.disMissDialog();
					context.showToastButton("图片处理失败");
				}
			}
		};
		final Thread thread = new Thread(new Runnable() { //创建实现Runnable接口的线程
            public void run() {
            	try {
					// The output keeps the input order, so files[i] is the processed form of
					// imageFiles.get(i); an empty list gives an empty array, which is still passed
					// to upImg.
					File[] files = new File[imageFiles.size()];
					for (int i = 0; i < imageFiles.size(); i++) {
						File file = imageFiles.get(i);
						file = bitmapDownload.getModificationFile(file);
						files[i] =file;
					}
					handler.sendMessage(handler.obtainMessage(0,files));
				} catch (Exception e) {
					e.printStackTrace();
					// One failing file abandons the whole batch, and nothing is uploaded.
					handler.sendEmptyMessage(1);
				}
            }
		});
		thread.start();
	}
	

	/**
	 * 请求服务器
	 * @param context		上下文，用于显示提示和加载对话框
	 * @param files			文件数组
	 * @param fileType		文件类型
	 * @param callBack		上传结果回调
	 */
	@SuppressWarnings("unchecked")
	private static void upImg(final BaseActivity context,File[] files,String fileType,final UploadCallBack callBack) {
		// This is a new dialog, separate from the processing dialog that uploadManyImg dismisses
		// just before calling here.
		context.showProgressDialog();
		RequestParams params = new RequestParams();
		try {
			//添加文件
			params.put("file",files);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file stops the upload before any request is made.
			context.disMissDialog();
			context.showToastButton("上传文件不存在");
			return;
		}
		//添加文件类型
		params.put("fileType",Base64.encode(fileType));
		//请求服务器
		MyHttpClient.getInstance().postAsyncHttpClient1(ApiType.UP_IMG_TYPE, ResponseResult.class, "https://api.upload-host.example:8070/file-service/file/upload", params, new MyAsyncHttpResponseHandler() {
			@Override
			public void onSuccess2String(int key,	String successInfo) {
				context.disMissDialog();
			}
			@Override
			public void onSuccess2Object(int key, Object object) {
				context.disMissDialog();
				ResponseResult r =(ResponseResult)object;
				// Only a statusCode of 1000 counts as success. Its data is JSON array text parsed
				// into strings, and an empty data still calls back, with null; any other status
				// shows the server's msg instead.
				if(!TextUtils.isEmpty(r.statusCode)&& "1000".equals(r.statusCode)){
					if (!TextUtils.isEmpty(r.data)) {
						callBack.uploadCallBack(JSON.parseArray(r.data, String.class));
					}else {
						callBack.uploadCallBack(null);
					}
				}else{
					context.showToastButton(r.msg);
				}
			}
			@Override
			public void onFailure(int key, String faileInfo) {
				context.disMissDialog();
				context.showToastButton(faileInfo);
			}
		});
	
	}
	
	
	/**
	 * Receives the strings parsed from the data field of a successful upload, or null when that
	 * field is empty.
	 */
	public interface UploadCallBack{
		public void uploadCallBack(List<String> urls);
	}
}

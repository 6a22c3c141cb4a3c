/*
 * Wraps one shared loopj AsyncHttpClient and a lazily built SyncHttpClient behind a lazily created
 * instance, and offers one GET and three POST variants. The variants differ in how the body is
 * sent: as form RequestParams, as a raw JSON StringEntity, or as JSON text inside one form field.
 * Each call reports to MyAsyncHttpResponseHandler under the caller's integer type. On success the
 * body text is passed first as a String, then as an object that fastjson parses into clazz, or a
 * bare Object when clazz is null. On failure the error's text is passed. Because the client is a
 * static field, the timeout and headers that postAsyncHttpClient1 sets stay on it and go out with
 * later requests made through any of these methods.
 */
package com.velvevik.frame.asynchttpclient;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.utils.NLog;
import com.velvevik.frame.utils.PreferenceUtil;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 单例的网络请求管理器
 */
public class MyHttpClient {

	private static String uuid ;
	
	/**单例实体**/
	private static MyHttpClient instance =null;

	/**同步网络请求管理器**/
	private static SyncHttpClient syncHttpClient = null;
	
	/**异步网络请求管理器**/
	private static AsyncHttpClient asynchttpclient = new AsyncHttpClient(false,80,443);
	private PersistentCookieStore myCookieStore = null;		//cookie

	/** 1.私有化构造方法 **/
	private MyHttpClient() {};
	
	/**
	 * 2.获取单例实体 getInstance()
	 * 
	 * @return instance 返回单例实体
	 */
	public static MyHttpClient getInstance() {
		// Double-checked locking: the unlocked test skips the lock once the instance exists, and
		// the repeated test inside the lock stops two threads that both saw null from each
		// building an instance.
		if(instance ==null){//为空则提取锁定状态
			synchronized (MyHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if(instance ==null){
					instance = new MyHttpClient();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 2.1获取SyncHttpClient单例实体
	 * @return SyncHttpClient
	 */
	public SyncHttpClient getSyncHttpClient() {
		// Built on the first call only, with the same double-checked pattern as getInstance; the
		// lock is the SyncHttpClient class object, so it is separate from the lock that guards the
		// singleton.
		if (syncHttpClient == null) {
			synchronized (SyncHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if (syncHttpClient == null) {
					syncHttpClient = new SyncHttpClient();
				}
			}
		}
		return syncHttpClient;
	}

	/**
	 * 2.2获取AsyncHttpClient单例实体
	 * @return AsyncHttpClient
	 */
	public AsyncHttpClient getAsyncHttpClient() {
		// Normally returns the client built when the class loads with loopj's (false, 80, 443)
		// constructor, which turns off the NoHttpResponseException workaround and uses ports 80
		// and 443 for HTTP and HTTPS. The locked branch builds a default client only when the
		// field is null.
		if (asynchttpclient == null) {
			synchronized (AsyncHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if (asynchttpclient == null) {
					asynchttpclient = new AsyncHttpClient();
				}
			}
		}
		return asynchttpclient;
	}

	/**
	 * 以GET方式请求，新建的请求管理器超时设置为60
	 * @param type			指令标记
	 * @param clazz			Json转化的实体类
	 * @param url			访问的地址
	 * @param params		需要提交的参数
	 * @param handler		响应监听
	 */
	public void getForService(final int type, final Class clazz, final String url
											, final RequestParams params	, final MyAsyncHttpResponseHandler handler) {
		// Only a client rebuilt here gets the timeout of 60. The client created at class load
		// keeps whatever timeout was last set on it, for example 10*1000 after a call to
		// postAsyncHttpClient1.
		if (asynchttpclient == null) {
			synchronized (AsyncHttpClient.class) {
				if (asynchttpclient == null) {
					asynchttpclient = new AsyncHttpClient();
					asynchttpclient.setTimeout(60);
				}
			}
		}
		//如果参数为空
		if(params == null){
			// With null params loopj's get is called without params; unlike the other branch,
			// failures here are not logged before the listener is told.
			asynchttpclient.get(url,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
							NLog.i(String.valueOf(type)+ "url--->", url);
							// String.valueOf keeps this log line from throwing, because params is
							// always null in this branch; the log shows the text null.
							NLog.i(String.valueOf(type) + "Params--->",String.valueOf(params));
							NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
							// The raw text reaches the listener before any parsing, so
							// onSuccess2String has already run even if fastjson then cannot map
							// the body to clazz.
							handler.onSuccess2String(type, new String(responseBody));
							// With no target class the listener receives a fresh, empty Object
							// instead of a parsed entity.
							if (clazz == null) {
								handler.onSuccess2Object(type, new Object());
							} else {
								handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
							// Only the Throwable's toString reaches the listener; the status code
							// and response body are dropped.
							handler.onFailure(type, error.toString());
						}
					});
		} else{
			asynchttpclient.get(url, params,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
							NLog.i(String.valueOf(type)+ "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->",params.toString());
							NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
							handler.onSuccess2String(type, new String(responseBody));
							if (clazz == null) {
								handler.onSuccess2Object(type, new Object());
							} else {
								handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
							NLog.i(String.valueOf(type)+ "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->",params.toString());
							NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
							handler.onFailure(type, error.toString());
						}
					});
		}
	}
	
	/**
	 * 使用异步网络请求管理器，以RequestParams的方式提交参数，并添加公共请求头
	 * @param type			指令标记
	 * @param clazz			Json转化的实体类
	 * @param url			访问的地址
	 * @param params		需要提交的参数
	 * @param handler		响应监听
	 */
	public void postAsyncHttpClient1(final int type, final Class clazz, final String url
											 , final RequestParams params, final MyAsyncHttpResponseHandler handler) {
		if (asynchttpclient == null) {
			synchronized (AsyncHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if (asynchttpclient == null) {
					asynchttpclient = new AsyncHttpClient();
				}
			}
		}
		// This timeout stays on the shared client, and getForService does not reset it unless it
		// has to rebuild the client.
		asynchttpclient.setTimeout(10*1000);
		
		/*****添加请求公共参数*****/		
		//1.从sharedpreferences中获取token，添加到请求头中
		PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
		// The preference file and the key read on the next line are both named patientToken; init
		// runs on every call with the application context held by AppManager.
		preferenceUtil.init(AppManager.getInstance().applicationContext, "patientToken");
		String accesstoken = preferenceUtil.getString("patientToken", "");
		// Headers persist on the shared client, so an empty token has to remove the old header;
		// otherwise a token left by an earlier call would still be sent.
		if(!TextUtils.isEmpty(accesstoken)){
			asynchttpclient.addHeader("token", accesstoken);
		}else{
			asynchttpclient.removeHeader("token");
		}
		//2.添加版本号
		asynchttpclient.addHeader("version", AppManager.getInstance().getVersionName());
		//3.apptype表示APP的类型
		asynchttpclient.addHeader("apptype", "0");
		//4.approle表示APP的角色类型
		asynchttpclient.addHeader("approle", "0");
		
		// With null params loopj posts no form body, but the token, version, apptype and approle
		// headers set above still go out.
		if(params == null){
			asynchttpclient.post(url,new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
							handler.onSuccess2String(type, new String(responseBody));
							NLog.i(String.valueOf(type)+ "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->",String.valueOf(params));
							NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
							if (clazz == null) {
								handler.onSuccess2Object(type, new Object());
							} else {
								handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
							NLog.i(String.valueOf(type)+ "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->",String.valueOf(params));
							NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
							handler.onFailure(type, error.toString());
						}
					});	
		}else{
			asynchttpclient.post(url,params,new AsyncHttpResponseHandler() {
		
				// clazz is a raw Class handed to parseObject, which is why the unchecked warning
				// is suppressed.
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
					handler.onSuccess2String(type, new String(responseBody));
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type) + "Params--->",params.toString());
					NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
					if (clazz == null) {
						handler.onSuccess2Object(type, new Object());
					} else {
						handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
					}
				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					handler.onFailure(type, error.toString());
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type) + "Params--->",params.toString());
					NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
				}
			});
		}
	}

	/**
	 * 以StringEntity 的方式提交Json参数
	 * @param type			指令标记
	 * @param clazz			Json转化的实体类
	 * @param context		上下文对象
	 * @param url			访问的地址
	 * @param json			需要提交的参数
	 * @param handler		响应监听
	 */
	@SuppressWarnings("unchecked")
	public void postAsyncHttpClient2(final int type, final Class clazz, Context context, final String url
											 , final JSONObject json, final MyAsyncHttpResponseHandler handler){
		if (asynchttpclient == null) {
			synchronized (AsyncHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if (asynchttpclient == null) {
					asynchttpclient = new AsyncHttpClient();
				}
			}
		}
		// A non-null json goes out as the raw request body with the application/json content type;
		// a null json falls back to a POST with no body to the plain url.
		if(json !=null){
			StringEntity stringEntity = null;
			try {
				// The JSON text is encoded as UTF-8; if building the entity throws, stringEntity
				// stays null and the post below still goes out with that null entity.
				stringEntity = new StringEntity(json.toString(),"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			/**url后追加?**/
			String newUrl = url+"?";
			// The request goes to url with a question mark appended, while the log lines below
			// record url without it. The context is passed to loopj, which groups the request
			// under that context.
			asynchttpclient.post(context, newUrl,
					stringEntity, "application/json;charset=utf-8", new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								Header[] headers, byte[] responseBody) {
							NLog.i(String.valueOf(type) + "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->", json.toString());
							NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
							handler.onSuccess2String(type, new String(responseBody));
							if(clazz==null){
								handler.onSuccess2Object(type, new Object());
							}else{
								handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
							}
						}
						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] responseBody,
								Throwable error) {
							handler.onFailure(type, error.toString());
							NLog.i(String.valueOf(type) + "url--->", url);
							NLog.i(String.valueOf(type) + "Params--->", json.toString());
							NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
						}
			});
		}else{
			asynchttpclient.post(url,new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						NLog.i(String.valueOf(type) + "url--->", url);
						NLog.i(String.valueOf(type) + "Params--->", String.valueOf(json));
						NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
						handler.onSuccess2String(type, new String(responseBody));
						if(clazz==null){
							handler.onSuccess2Object(type, new Object());
						}else{
							handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
						}
					}
					@Override
					public void onFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						NLog.i(String.valueOf(type) + "url--->", url);
						NLog.i(String.valueOf(type) + "Params--->", String.valueOf(json));
						NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
						handler.onFailure(type, error.toString());
					}
			});
		}
	}

	/**
	 * 使用异步网络请求管理器，将Json放入RequestParams中提交
	 * @param type			指令标记
	 * @param clazz			Json转化的实体类
	 * @param context		上下文对象
	 * @param url			访问的地址
	 * @param json			需要提交的参数
	 * @param handler		响应监听
	 */
	@SuppressWarnings("unchecked")
	public void postAsyncHttpClient3(final int type, final Class clazz, Context context, final String url
									 , final JSONObject json, final MyAsyncHttpResponseHandler handler) {
		if (asynchttpclient == null) {
			synchronized (AsyncHttpClient.class) {
				// 第二次判断是否为空防止线程同步
				if (asynchttpclient == null) {
					asynchttpclient = new AsyncHttpClient();
				}
			}
		}
		// Unlike postAsyncHttpClient2, the JSON travels as a form field rather than as a raw body,
		// and context is accepted but not passed to loopj.
		if (json != null) {	
			RequestParams params = new RequestParams();
			// The whole JSON text becomes the value of a single form field with the key josn; for
			// example {"a":1} is sent as the field josn={"a":1}.
			params.put("josn",json.toString());
			asynchttpclient.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type)+ "Params--->", json.toString());
					NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
					handler.onSuccess2String(type, new String(responseBody));
					if (clazz == null) {
						handler.onSuccess2Object(type, new Object());
					} else {
						handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)),clazz));
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type)+ "Params--->", json.toString());
					NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
					handler.onFailure(type, error.toString());
				}
			});
		} else {
			// With no json, the POST carries no params at all.
			asynchttpclient.post(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type)+ "Params--->", String.valueOf(json));
					NLog.i(String.valueOf(type) + "响应成功--->", new String(responseBody));
					handler.onSuccess2String(type, new String(responseBody));
					if (clazz == null) {
						handler.onSuccess2Object(type, new Object());
					} else {
						handler.onSuccess2Object(type, JSONObject.parseObject((new String(responseBody)), clazz));
					}
				};

				@Override
				public void onFailure(int statusCode, Header[] headers,	byte[] responseBody, Throwable error) {
					NLog.i(String.valueOf(type)+ "url--->", url);
					NLog.i(String.valueOf(type)+ "Params--->", String.valueOf(json));
					NLog.i(String.valueOf(type) + "响应失败--->", error.toString());
					handler.onFailure(type, error.toString());
				}
			});
		}
	}
}

/*
 * Lets the user top up an account balance by choosing an amount from a server-supplied product
 * list and paying through Alipay or WeChat Pay. onActivityCreate loads the product list into the
 * grid; the pay button checks that an amount and a method are chosen, confirms, then asks the
 * server for a signed order with getPayOrder. The order is handed to the Alipay SDK, whose result
 * comes back through mHandler, or to the WeChat SDK, whose result is read from
 * WXPayEntryActivity.resp in onResume. On success the chosen productSum is added to the locally
 * stored UserInfo.account.
 */
package com.nordevia.pat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.JPush.SetJPushAliasAndTagsUtils;
import com.velvevik.frame.adapter.ChargeMoneyAdapter;
import com.velvevik.frame.bean.PayMoneyBean;
import com.velvevik.frame.bean.PayWechatBean;
import com.velvevik.frame.bean.ResponseResult;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.bean.ZhifubaoBean;
import com.velvevik.frame.okhttp.ApiType;
import com.velvevik.frame.okhttp.OkHttpClientManager;
import com.velvevik.frame.okhttp.OnResponseListener;
import com.velvevik.frame.okhttp.RequestParams;
import com.velvevik.frame.pay.PayResult;
import com.velvevik.frame.utils.Base64;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.utils.PreferenceUtil;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.TitleBar;
import com.nordevia.pat.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *      充值界面
 */
public class ChargeActivity extends BaseActivity {

	@ViewInject(R.id.charge_pay_wechat)
	private ImageView charge_pay_wechat;
	
	@ViewInject(R.id.charge_gv)
	private GridView charge_gv;
	@ViewInject(R.id.charge_pay_zfb)
	private ImageView charge_pay_zfb;

	/**
	 * Payment method codes kept in selectPayState; -1 means no method picked yet, and the pay
	 * button refuses to continue in that state.
	 */
	private static final int PAYMETHOD_ZFB = 1;
	private static final int PAYMETHOD_WECHAT = 2;
	private int selectPayState = -1;

	/**
	 * The adapter stays null until the product list arrives, and the list starts empty, so both
	 * pay-button checks work before the network responds.
	 */
	private ChargeMoneyAdapter adapter;
	private List<PayMoneyBean> list;
	/**
	 * Index into list of the chosen amount, copied from the adapter when pay is pressed and read
	 * again when a payment succeeds to find the amount to credit.
	 */
	private int selectedPos = -1;

	private IWXAPI api;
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
		case R.id.charge_pay_zfb_lay:
			setSelectPayMethod(PAYMETHOD_ZFB);
			break;
		case R.id.charge_pay_wechat_lay:
			setSelectPayMethod(PAYMETHOD_WECHAT);
			break;
		case R.id.charge_pay_btn:
			// With no adapter yet, the selection counts as none (-1).
			selectedPos = adapter == null ? -1 : adapter.getSelectedPos();
			if(list.size() <= 0){
				showToastButton("支付金额获取失败，请重新获取");
				return;
			}
			if(selectedPos == -1){
				showToastButton("请选择您的充值金额");
				return;
			}
			if(selectPayState == -1){
				showToastButton("请选择支付方式");
				return;
			}
			// Only after confirmation is an order requested; payType "1" is Alipay and "2" is
			// WeChat, matching getPayOrder's parameter doc.
			DialogUtils.showDeleteDialog(this, "确定要充值吗？", new DialogUtils.DialogCallback() {
				@Override
				public void dialogCallback() {
					switch (selectPayState) {
					case PAYMETHOD_ZFB:
						getPayOrder(list.get(selectedPos).productId, "1");
						break;
					case PAYMETHOD_WECHAT://微信支付
						// The WeChat client is checked before any order is created, so no server
						// order is made when the app cannot be launched.
						if(!isInstalled(ChargeActivity.this, "com.tencent.mm")){
							showToastCenter("您还没有安装微信客户端");
							return;
						}
						getPayOrder(list.get(selectedPos).productId, "2");
						break;
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_charge;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_NULL);
		getTitleBar().setCenterShow("充值");
		list = new ArrayList<PayMoneyBean>();
		initData();
		setViewClick(R.id.charge_pay_zfb_lay);
		setViewClick(R.id.charge_pay_wechat_lay);
		setViewClick(R.id.charge_pay_btn);

	}
	private void initData() {
		showProgressDialog();
		// GET of the product list; onSuccess replaces list and builds a new adapter, while the
		// other two callbacks only dismiss the progress dialog and show a toast.
		OkHttpClientManager.getInstance().getRequest(ApiType.GET_COMMOD_TYPE, "https://api.clinic-app.example:8070/clinic/app/commodity/getCommodity", ResponseResult.class, new OnResponseListener() {

			@Override
			public void onSuccessNoJson(int key, String fail) {
				disMissDialog();
				showToastButton(fail);

			}

			@Override
			public void onSuccess(int key, Object object) {
				disMissDialog();
				ResponseResult r = (ResponseResult) object;
				// Only statusCode "1000" with non-empty data fills the grid; "1010" goes to
				// re-login, and any other code is ignored with no message.
				if(!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)){
					if(!TextUtils.isEmpty(r.data)){
						// data is a JSON array string parsed into PayMoneyBean items, each
						// carrying productId (sent when ordering) and productSum (credited on
						// success).
						list = JSONArray.parseArray(r.data, PayMoneyBean.class);
						adapter = new ChargeMoneyAdapter(ChargeActivity.this,list);
						charge_gv.setAdapter(adapter);
					}else{
						showToastButton("暂无数据");
					}
				}else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {//token失效
					showToastButton("登录失效，请重新登录");
					PreferenceUtil p = PreferenceUtil.getInstance();
					p.init(ChargeActivity.this,"patientToken");
					p.remove("patientToken");
					UserStore.removeMe();
					new SetJPushAliasAndTagsUtils(ChargeActivity.this,false).setAlias("");
					EMClient.getInstance().logout(true);
					Intent intent = new Intent(ChargeActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFailure(int key, Request request) {
				disMissDialog();
				showToastButton("获取网络数据失败");

			}
		});
	}

	/**
	 * Records the method and swaps the two indicator backgrounds; a value other than the two
	 * constants is stored but leaves the icons unchanged.
	 */
	public void setSelectPayMethod(int i) {
		selectPayState = i;
		switch (i) {
		case PAYMETHOD_ZFB:
			charge_pay_zfb.setBackgroundResource(R.drawable.pay_selected);
			charge_pay_wechat.setBackgroundResource(R.drawable.pay_noselected);
			break;
		case PAYMETHOD_WECHAT:
			charge_pay_zfb.setBackgroundResource(R.drawable.pay_noselected);
			charge_pay_wechat.setBackgroundResource(R.drawable.pay_selected);
			break;
		default:
			break;
		}
	}

	/**
	 * 支付
	 * @param productId
	 * @param payType   1 支付宝  2 微信
	 */
	private void getPayOrder(String productId, String payType) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Each value is Base64-encoded before posting, e.g. payType "1" goes out encoded rather
		// than as plain "1".
		params.put("productId", Base64.encode(productId));
		params.put("payType", Base64.encode(payType));
		
		OkHttpClientManager.getInstance().postRequestKV(ApiType.PAY_SIGN_TYPE, "https://api.clinic-app.example:8070/clinic/app/payment/paySign", ZhifubaoBean.class, params, new OnResponseListener() {

			@Override
			public void onSuccess(int key, Object object) {
				disMissDialog();
				ZhifubaoBean r = (ZhifubaoBean) object;
				if(!TextUtils.isEmpty(r.statusCode) && "1000".equals(r.statusCode)){
					// The branch follows selectPayState at response time, so it must still match
					// the payType that was sent.
					switch (selectPayState) {
					case PAYMETHOD_ZFB://支付宝
						// For Alipay, data is the order string passed as-is to PayTask.
						zhifubaoPay(r.data);
						break;
					case PAYMETHOD_WECHAT://微信支付
						// For WeChat, data is a JSON object whose fields fill a PayReq; a null
						// parse result shows an order-failure toast instead.
						PayWechatBean pwb = JSON.parseObject(r.data, PayWechatBean.class);
						if(pwb != null){
							payWECHAT(pwb.appid, pwb.partnerid, pwb.prepayid,pwb.package_w, pwb.noncestr, pwb.timestamp, pwb.sign);
						}else{
							showToastButton("生成支付订单失败");
						}
						break;
					}
				}else if (!TextUtils.isEmpty(r.statusCode) && "1010".equals(r.statusCode)) {//token失效
					showToastButton("登录失效，请重新登录");
					PreferenceUtil p = PreferenceUtil.getInstance();
					p.init(ChargeActivity.this,"patientToken");
					p.remove("patientToken");
					UserStore.removeMe();
					new SetJPushAliasAndTagsUtils(ChargeActivity.this,false).setAlias("");
					EMClient.getInstance().logout(true);
					Intent intent = new Intent(ChargeActivity.this, LoginActivity.class);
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
	/**
	 * 支付宝支付
	 * @param payInfo
	 */
	private void zhifubaoPay(final String payInfo) {
		 // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its
		 // result string is posted to mHandler with what = 1 to be handled on the main thread.
		 Runnable payRunnable = new Runnable() {
			 @Override
			 public void run() { 
				 PayTask alipay = new PayTask(ChargeActivity.this); 
				 String result = alipay.pay(payInfo, true);
				
				 Message msg = new Message(); 
				 msg.what = 1;
				 msg.obj = result;
				 mHandler.sendMessage(msg); 
				 }
		};
		 
		 Thread payThread = new Thread(payRunnable);
		 payThread.start();
	}
	/**
	 * Receives the Alipay result on the main thread and turns resultStatus into a toast, crediting
	 * the balance only on "9000".
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					showToastButton("支付成功");
					// Credit worked with BigDecimal to keep decimal amounts exact, e.g. stored
					// account "12.50" plus productSum "100" is saved as "112.50"; an empty account
					// counts as "0".
					UserInfo me = UserStore.queryMe();
						me.account = new BigDecimal(TextUtils.isEmpty(me.account) ? "0" : me.account).add(new BigDecimal(list.get(selectedPos).productSum)).toString();
						UserStore.savaMe(me);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						showToastButton("支付结果确认中");
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showToastButton("支付失败");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 微信支付
	 * @param appid
	 * @param partnerid
	 * @param prepayid
	 * @param packages
	 * @param noncestr
	 * @param timestamp
	 * @param sign
	 */
	private void payWECHAT(String appid, String partnerid, String prepayid, String packages, String noncestr, String timestamp, String sign){
		// Copies the server-signed fields into a PayReq and sends it through the WeChat SDK; the
		// result does not come back here but through WXPayEntryActivity.resp, which onResume
		// checks.
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr ;
		req.timeStamp = timestamp ;
		req.packageValue = packages ;
		req.sign = sign ;
		showToastButton("正在发起微信支付...");
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(req);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// errCode 0 credits the chosen amount the same way as the Alipay path, then clears resp so
		// a later resume cannot credit it twice; other codes leave resp untouched.
		if(WXPayEntryActivity.resp != null){
			if(WXPayEntryActivity.resp.errCode == 0){//支付成功后重置resp的值
				UserInfo me = UserStore.queryMe();
				me.account = new BigDecimal(TextUtils.isEmpty(me.account) ? "0" : me.account).add(new BigDecimal(list.get(selectedPos).productSum)).toString();
				UserStore.savaMe(me);
				WXPayEntryActivity.resp = null;
			}
		}
	}
	/**
	 * 判断是否安装程序
	 * @param context
	 * @param packageName
	 */
	public static boolean isInstalled(Context context, String packageName) {
		// Linear scan of every installed package by exact name; a null packageName always yields
		// false.
		boolean hasInstalled = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> list = pm.getInstalledPackages(0);
		for (PackageInfo p : list) {
			if (packageName != null && packageName.equals(p.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		return hasInstalled;
	}

}

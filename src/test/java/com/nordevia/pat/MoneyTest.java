package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.adapter.MainPagerAdapter;
import com.velvevik.frame.pulltorefresh.PullToRefreshListView;
import com.velvevik.frame.utils.UserStore;
import com.velvevik.frame.widget.AbViewPager;
import com.velvevik.frame.widget.BottomBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Recharge through the pay stand-ins, and the cost records by month and in all. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/** The screens' calls still in flight answer now, not in the next test (which may have no user yet). */
	@After
	public void settle() {
		AppFlow.settle();
	}

	@After
	public void unpaid() {
		PayTask.paid = false;
		WXAPIFactory.paid = false;
	}

	/** Job 2, unpaid: the checks' toasts, WeChat not installed, then Alipay answers unpaid and the balance stays. */
	@Test
	public void rechargeUnpaidReportsFailure() {
		AppFlow.patient();
		ChargeActivity charge = openCharge().get();
		charge.findViewById(R.id.charge_pay_btn).performClick();
		AppFlow.toast("请选择您的充值金额");
		((GridView) charge.findViewById(R.id.charge_gv)).getChildAt(1).performClick();
		charge.findViewById(R.id.charge_pay_btn).performClick();
		AppFlow.toast("请选择支付方式");
		confirm(charge, R.id.charge_pay_wechat_lay);
		AppFlow.toast("您还没有安装微信客户端");
		confirm(charge, R.id.charge_pay_zfb_lay);
		AppFlow.toast("支付失败");
		assertEquals("0.00", balance());
	}

	/** Job 2, paid: Alipay tells the server, which raises the balance by the package (100元); the stored balance grows too. */
	@Test
	public void rechargePaidRaisesBalance() {
		AppFlow.patient();
		topUp("c1");
		ChargeActivity charge = openCharge().get();
		((GridView) charge.findViewById(R.id.charge_gv)).getChildAt(1).performClick();
		PayTask.paid = true;
		confirm(charge, R.id.charge_pay_zfb_lay);
		AppFlow.toast("支付成功");
		assertEquals("150.00", balance());
		assertEquals("150.00", UserStore.queryMe().account);
	}

	/** Job 2, WeChat: WeChat answers paid through the app's WXPayEntryActivity; back on the charge screen the stored balance grows. */
	@Test
	public void rechargeByWechat() {
		AppFlow.patient();
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(AppManager.getInstance().applicationContext.getPackageManager()).installPackage(wechat);
		ActivityController<ChargeActivity> charge = openCharge();
		((GridView) charge.get().findViewById(R.id.charge_gv)).getChildAt(0).performClick();
		WXAPIFactory.paid = true;
		confirm(charge.get(), R.id.charge_pay_wechat_lay);
		AppFlow.toast("正在发起微信支付...");
		assertTrue(AppFlow.next(charge.get()).isFinishing());
		charge.pause().resume();
		assertEquals("50.00", UserStore.queryMe().account);
	}

	/** Job 3: this month's page lists the top-up, another month has none, 全部 lists it too. */
	@Test
	public void costRecordsByMonthAndAll() {
		AppFlow.patient();
		topUp("c1");
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock (1970 under Robolectric) as the server's
		MainActivity main = myTab();
		main.findViewById(R.id.fragment_my_pay_recorde).performClick();
		CostByMouthActivity cost = AppFlow.next(main);
		Time t = new Time("GMT+8");
		t.setToNow();
		final View page = month(cost, t.month).getView();
		AppFlow.until(() -> "支付宝充值 +50.00".equals(firstRow(page, R.id.fragment_system_msg_plv)));

		int other = t.month == 0 ? 1 : t.month - 1;
		((RadioGroup) cost.findViewById(R.id.mRadioGroup_content)).check(other + 1);
		CostByMouthFragment f = month(cost, other);
		assertEquals(View.VISIBLE, f.getView().findViewById(R.id.fragment_system_msg_no).getVisibility());
		f.onPullDownToRefresh(null);
		AppFlow.toast("没有消费记录");

		cost.findViewById(R.id.llRight).performClick();
		final CostShowAllActivity all = AppFlow.next(cost);
		AppFlow.until(() -> "支付宝充值 +50.00".equals(firstRow(all.getWindow().getDecorView(), R.id.cost_show_all_plv)));
	}

	/** The server's balance (AppFlow.call needs one form field; the server ignores this one). */
	private static String balance() {
		return AppFlow.call("patient/getPatientAccount", "terminalType", "0").data;
	}

	/** Pays a package as another device would: an order from the server, paid through the Alipay stand-in. */
	private static void topUp(String productId) {
		PayTask.paid = true;
		new PayTask(null).pay(AppFlow.call("payment/paySign", "productId", productId, "payType", "1").data, true);
		PayTask.paid = false;
	}

	private static MainActivity myTab() {
		MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MainActivity.class));
		((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
		return main;
	}

	private static ActivityController<ChargeActivity> openCharge() {
		MainActivity main = myTab();
		main.findViewById(R.id.fragment_my_charge).performClick();
		final ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		AppFlow.until(() -> ((GridView) charge.get().findViewById(R.id.charge_gv)).getChildCount() == 4);
		return charge;
	}

	/** Chooses the pay method, taps pay and confirms the dialog. */
	private static void confirm(ChargeActivity charge, int method) {
		charge.findViewById(method).performClick();
		charge.findViewById(R.id.charge_pay_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
	}

	/** The page of a month (0-11): the pager's adapter hands back the fragments it shows. */
	private static CostByMouthFragment month(CostByMouthActivity cost, int index) {
		return (CostByMouthFragment) ((MainPagerAdapter) ((AbViewPager) cost.findViewById(R.id.mViewPager)).getAdapter()).getItem(index);
	}

	/** Type and amount of a record list's first row, or null while it is empty. */
	private static String firstRow(View root, int listId) {
		ListView lv = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
		if (lv.getAdapter() == null || lv.getAdapter().getCount() <= lv.getHeaderViewsCount() + lv.getFooterViewsCount()) {
			return null;
		}
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		return ((TextView) row.findViewById(R.id.item_cost_type)).getText() + " "
				+ ((TextView) row.findViewById(R.id.item_cost_money)).getText();
	}
}

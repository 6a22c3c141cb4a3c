/*
 * Drives the patient app through Robolectric from the launcher to the main screen, then exercises
 * the tabs, the my-doctors list (badges, search, refresh, swipe delete, opening a chat) and the
 * two ways of adding a doctor. Each test first seeds the user and server state through AppFlow,
 * then moves between screens with next, which takes the intent the current screen started and
 * builds a fresh activity from a parcelled copy of it. Every controller built by open is kept in
 * opened, so close can tear them all down after AppFlow.settle. The waiting helpers wait through
 * AppFlow.until instead of asserting at once, because list contents arrive asynchronously.
 */
package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.widget.BottomBar;
import com.velvevik.frame.zxing.MipcaActivityCapture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Main screen tabs, my doctors, and adding a doctor by hospital or by QR code. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {
	/**
	 * Controllers of every activity built through open, in creation order.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	/** Destroys the screens a test opened, so they leave the event bus. */
	@After
	public void close() throws Exception {
		// Pending calls get their answers while the screens still exist, before any screen is
		// destroyed.
		AppFlow.settle();
		// Each screen goes through pause and stop before destroy, the order the lifecycle
		// requires.
		for (ActivityController<?> c : opened) c.pause().stop().destroy();
	}

	/** Waits until the activity starts another, then starts that one as the system would: with copied extras. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T next(Activity from) throws Exception {
		// A one-element array lets the lambda store the intent it finds, since a lambda can only
		// capture effectively final locals.
		Intent[] i = { null };
		// getNextStartedActivity consumes the intent, so the lambda keeps the first non-null one
		// it returns.
		AppFlow.until(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Writing the intent to a Parcel and reading it back means only extras that survive
		// parcelling reach the new screen, and the new screen shares no objects with the old one.
		Parcel p = Parcel.obtain();
		i[0].writeToParcel(p, 0);
		// The parcel is rewound so createFromParcel reads from its start.
		p.setDataPosition(0);
		// The class comes from the intent's component name; the cast to T is unchecked, so a
		// caller expecting the wrong type gets a ClassCastException at its assignment.
		return open((Class<T>) Class.forName(i[0].getComponent().getClassName()), Intent.CREATOR.createFromParcel(p));
	}

	private <T extends Activity> T open(Class<T> c, Intent i) {
		// setup takes the activity through create, start and resume, so its views exist when it is
		// returned.
		ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
		opened.add(a);
		return a.get();
	}

	/** From the launcher to the main screen, once my doctors have loaded. */
	private MainActivity main(int doctors) throws Exception {
		Activity splash = AppFlow.launch();
		// 3000 ms pass on the main looper before the splash screen's next activity is awaited.
		AppFlow.idle(3000);
		MainActivity m = next(splash);
		// Waiting for the expected row count makes each test start from a loaded list.
		rows(m, doctors);
		return m;
	}

	private static ListView list(Activity a, int id) {
		// The pull-to-refresh wrapper holds the real ListView; the cast to its generic type is
		// unchecked.
		return ((PullToRefreshBase<ListView>) a.findViewById(id)).getRefreshableView();
	}

	/** Waits until my doctors shows this many rows (the pull header not counted). */
	private static void rows(MainActivity m, int n) {
		ListView lv = list(m, R.id.fragment_que_plv);
		// The adapter count includes the pull header, so two doctors means a count of 3.
		AppFlow.until(() -> lv.getAdapter().getCount() - 1 == n);
	}

	private static View row(AbsListView lv, int position, int id) {
		// A short idle lets the list lay out its rows before children are counted.
		AppFlow.idle(50);
		// Only visible rows are children, indexed from the first visible position: position 2 with
		// first visible 0 needs more than 2 children and is child 2.
		AppFlow.until(() -> lv.getChildCount() > position - lv.getFirstVisiblePosition());
		return lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(id);
	}

	/** Drags a finger across the view by dx, dy. */
	private static void drag(View v, float dx, float dy) {
		// All events share one timestamp as both down time and event time.
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and the fraction of the drag reached; for dx -200 the x values
		// run 300, 280, 100, 100 while y stays 10.
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, .1f },
				{ MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_UP, 1 } })
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 300 + dx * e[1], 10 + dy * e[1], 0));
	}

	/** Pulls a list down past its refresh height. */
	private static void pull(MainActivity m) {
		// 600 px downward is taken as past the refresh height.
		drag(m.findViewById(R.id.fragment_que_plv), 0, 600);
	}

	/** The title-bar button of my doctors, then one entry of its popup. */
	private static void addMenu(MainActivity m, int entry) {
		((View) m.findViewById(R.id.fragment_que_search).getParent()).findViewById(R.id.llRight).performClick();
		// The latest dialog is the popup opened by the click on the line above.
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
	}

	@Test
	public void tabsLoadTheirPagesAndBackTwiceLeaves() throws Exception {
		// The tab list is ready once its adapter holds 2 items, header included; tab 2 reports an
		// empty chat history by toast. The first back press only warns and leaves the screen open;
		// the second finishes it.
		AppFlow.patient();
		MainActivity m = main(0);
		BottomBar bar = (BottomBar) m.findViewById(R.id.bottomBar);
		bar.getChildAt(1).performClick();
		ListView home = list(m, R.id.fragment_home_plv);
		AppFlow.until(() -> home.getAdapter().getCount() == 2);
		bar.getChildAt(2).performClick();
		AppFlow.toast("暂时没有聊天记录");

		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppFlow.toast("再次按返回键退出程序");
		assertFalse(m.isFinishing());
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(m.isFinishing());
	}

	@Test
	public void myDoctorsShowServicesUnreadSearchRefreshAndOpenChat() throws Exception {
		AppFlow.patient();
		// Two doctors are seeded, and a message received from doctor1 gives row 1 an unread mark.
		AppFlow.call("relationship/addDoctor", "doctorId", "doc1");
		AppFlow.call("relationship/addDoctor", "doctorId", "doc4");
		EMClient.getInstance().chatManager().receiveMessage("doctor1", EMMessage.createTxtSendMessage("您好", "me"));
		MainActivity m = main(2);
		ListView lv = list(m, R.id.fragment_que_plv);
		// Row 1 shows both the unread mark and the phone service; row 2 shows neither.
		assertEquals(View.VISIBLE, row(lv, 1, R.id.item_wenzhen_red_img).getVisibility());
		assertEquals(View.GONE, row(lv, 2, R.id.item_wenzhen_red_img).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 1, R.id.item_wenzhen_tel).getVisibility());
		assertEquals(View.GONE, row(lv, 2, R.id.item_wenzhen_tel).getVisibility());

		TextView search = (TextView) m.findViewById(R.id.fragment_que_search);
		// Search filters locally down to one row; clearing it restores the full list for the next
		// step.
		search.setText("陈");
		rows(m, 1);
		assertEquals("陈静", ((TextView) row(lv, 1, R.id.doc_detail_name)).getText().toString());
		search.setText("");

		// A doctor added on the server only shows up after a pull, taking the list to 3.
		AppFlow.call("relationship/addDoctor", "doctorId", "doc2");
		pull(m);
		rows(m, 3);

		// Clicking row 1 starts a chat whose userId extra is that doctor's user id.
		lv.performItemClick(row(lv, 1, R.id.item_wenzhen_swipe), 1, 0);
		Intent chat = shadowOf(m).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("doctor1", chat.getStringExtra("userId"));
	}

	@Test
	public void removedDoctorLeavesAndStaysGone() throws Exception {
		AppFlow.patient();
		AppFlow.call("relationship/addDoctor", "doctorId", "doc1");
		MainActivity m = main(1);
		ListView lv = list(m, R.id.fragment_que_plv);
		// A 200 px swipe left reveals the row's delete menu, and the confirm dialog carries out
		// the removal.
		drag(row(lv, 1, R.id.item_wenzhen_swipe), -200, 0);
		row(lv, 1, R.id.item_wenzhen__menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
		AppFlow.toast("删除成功！");
		rows(m, 0);
		// The no-data view appears once the list is empty.
		assertEquals(View.VISIBLE, m.findViewById(R.id.fragment_que_nodata).getVisibility());

		// After a pull the list holds exactly the new doctor, so the removed one does not return.
		AppFlow.call("relationship/addDoctor", "doctorId", "doc3");
		pull(m);
		rows(m, 1);
		assertEquals("张伟", ((TextView) row(lv, 1, R.id.doc_detail_name)).getText().toString());
	}

	@Test
	public void addDoctorsByHospitalStepByStep() throws Exception {
		AppFlow.patient();
		MainActivity m = main(0);
		addMenu(m, R.id.dialog_add_doc);
		AddVisitActivity a = next(m);
		// Confirming before choosing a province and city is refused; the city dialog is confirmed
		// with its default choice.
		a.findViewById(R.id.llRight).performClick();
		AppFlow.toast("请先选择所在省市");
		a.findViewById(R.id.add_visit_choose_city_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_choose_ok).performClick();
		assertEquals("北京 北京市", ((TextView) a.findViewById(R.id.add_visit_choose_city)).getText().toString());
		// The department picker refuses to open before a hospital is chosen.
		a.findViewById(R.id.add_visit_choose_dep_lay).performClick();
		AppFlow.toast("请先选择医院");

		a.findViewById(R.id.add_visit_choose_hos_lay).performClick();
		ChooseHosptalActivity h = next(a);
		ListView hos = list(h, R.id.choose_hos_plv);
		// After the hospitals load, the search text "dy" narrows the list to 2 items.
		AppFlow.until(() -> hos.getAdapter().getCount() == 3);
		((TextView) h.findViewById(R.id.choose_hos_search)).setText("dy");
		assertEquals(2, hos.getAdapter().getCount());
		hos.performItemClick(null, 1, 0);
		// The picker's result is handed back so the add screen shows the chosen hospital.
		back(a, h);
		assertEquals("北京市第一康复医院", ((TextView) a.findViewById(R.id.add_visit_choose_hos)).getText().toString());
		// Confirming with a hospital but no department is refused.
		a.findViewById(R.id.llRight).performClick();
		AppFlow.toast("请先选择科室");

		a.findViewById(R.id.add_visit_choose_dep_lay).performClick();
		ChooseDepartmentActivity d = next(a);
		ListView dep = list(d, R.id.choose_dep_plv);
		AppFlow.until(() -> dep.getAdapter().getCount() == 3);
		dep.performItemClick(null, 1, 0);
		back(a, d);
		a.findViewById(R.id.llRight).performClick();
		// With city, hospital and department chosen, confirming opens the doctor grid.
		ChooseDoctorActivity c = next(a);
		AbsListView grid = ((PullToRefreshBase<AbsListView>) c.findViewById(R.id.choose_doctor_gv)).getRefreshableView();
		AppFlow.until(() -> grid.getAdapter().getCount() == 2);
		// 李慧 offers phone but no appointment
		assertEquals(View.VISIBLE, row(grid, 1, R.id.item_add_doc_call).getVisibility());
		assertEquals(View.GONE, row(grid, 1, R.id.item_add_doc_alarm).getVisibility());
		row(grid, 1, R.id.item_add_doc_btn).performClick();
		AppFlow.toast("添加医生成功！");
		// INVISIBLE rather than GONE: the add button keeps its place in the card once the doctor
		// is added.
		assertEquals(View.INVISIBLE, row(grid, 1, R.id.item_add_doc_btn).getVisibility());

		// The grid has no pull header, so position 0 is its first doctor, and clicking it opens
		// that doctor's detail.
		grid.performItemClick(null, 0, 0);
		DoctorDetailActivity dd = next(c);
		dd.findViewById(R.id.doc_detail_add_doc).performClick();
		// Adding from the detail screen closes it, and the grid card's button hides as well.
		AppFlow.until(dd::isFinishing);
		AppFlow.until(() -> row(grid, 0, R.id.item_add_doc_btn).getVisibility() == View.INVISIBLE);
		// my doctors take in both without a pull
		rows(m, 2);
	}

	/** Hands a picker's result back to the screen that asked for it. */
	private static void back(Activity to, Activity from) {
		// The picker must have finished itself; its result code and data are delivered against the
		// intent of the pending start-for-result.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void pickersWithoutTheirExtraCloseWithoutAsking() throws Exception {
		for (Class<? extends Activity> c : new Class[] { ChooseHosptalActivity.class, ChooseDepartmentActivity.class,
				ChooseDoctorActivity.class }) {
			// Each picker is opened with no intent, so it lacks the extra it needs; it toasts a
			// failure and finishes.
			Activity a = open(c, null);
			AppFlow.toast("获取数据失败");
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void addDoctorByScanningHisCode() throws Exception {
		AppFlow.patient();
		MainActivity m = main(0);
		// A blank frame leaves the scanner open, an unknown id is reported by toast, and a known
		// id adds the doctor to the list.
		scan(m, null);
		scan(m, "nobody");
		AppFlow.toast("医生不存在");
		scan(m, "doc5");
		AppFlow.toast("添加医生成功！");
		rows(m, 1);
		assertEquals("刘洋", ((TextView) row(list(m, R.id.fragment_que_plv), 1, R.id.doc_detail_name)).getText().toString());
	}

	/** Opens the scanner and shows its camera one preview frame: blank, or a QR code holding text. */
	private void scan(MainActivity m, String text) throws Exception {
		addMenu(m, R.id.dialog_scan);
		MipcaActivityCapture cap = next(m);
		// The scanner's camera is a private field, read by reflection so a frame can be fed to its
		// preview callback.
		Field f = MipcaActivityCapture.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(cap);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// An NV21 frame is a w×h luma plane followed by half as many interleaved chroma bytes:
		// 640×480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 128 makes the chroma neutral; the luma bytes are overwritten below.
		java.util.Arrays.fill(nv21, (byte) 128);
		// The square code uses the shorter side less 40 px; an empty BitMatrix has no set modules,
		// so a null text gives an all-white frame.
		int side = Math.min(size.width, size.height) - 40;
		BitMatrix qr = text == null ? new BitMatrix(side) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = (byte) (x < side && y < side && qr.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(nv21);
		// The scanner finishes only when the frame held a code.
		assertEquals(text != null, cap.isFinishing());
	}
}

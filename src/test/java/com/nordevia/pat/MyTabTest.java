/*
 * Robolectric tests drive the My tab's screens with clicks and typed text, then check the toasts
 * shown, the activities started, and what the stored user or the server (through AppFlow.call)
 * holds afterwards. Before each test, device() registers Media under the authority "media" as the
 * phone's picture store. Media lists the paths in its static list, and picture and write put real
 * 8x8 PNG files on disk for it. camera answers the photo dialog as a camera app would, by writing
 * a picture where the screen asked for one. named, detail and detailCount seed and read the
 * patient and the one diagnosis record (h1/dep1) that most tests share.
 */
package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.utils.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The My tab: profile completion and editing, my hospitals, diagnosis records with pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	/**
	 * An 18-character ID card number used by named and the completion test. The edit screen shows
	 * it as 110105********002X, keeping the first six and last four characters.
	 */
	static final String ID = "11010519491231002X";

	/** The device's media store: the pictures the gallery apps show. */
	public static class Media extends ContentProvider {
		/**
		 * The list is static, so it outlives each test. device() clears it, and a test adds its
		 * files before the screen queries the store.
		 */
		static final List<String> paths = new ArrayList<>();
		public boolean onCreate() { return true; }
		/**
		 * The Uri, projection, selection and sort order are all ignored. Each query returns one
		 * DATA row per path, in the order added, so two added DCIM files give a two-row cursor
		 * whatever the picker asks for.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (String path : paths) c.addRow(new Object[]{path});
			return c;
		}
		/**
		 * Every Uri reports image/png, which matches the PNG files that write produces.
		 */
		public String getType(Uri u) { return "image/png"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The screens' calls still in flight answer now, not in the next test (which may have no user yet). */
	@After
	public void settle() {
		AppFlow.settle();
	}

	@Before
	public void device() {
		// The list is cleared before the provider is registered, so no picture from an earlier
		// test appears in the gallery.
		Media.paths.clear();
		Robolectric.setupContentProvider(Media.class, "media");
		// The path "/" reports 100000 blocks total, free and available, so any StatFs query on it
		// sees room to spare.
		ShadowStatFs.registerStats("/", 100000, 100000, 100000);
	}

	@Test
	public void myTabShowsPatientAndOpensItsScreens() {
		named();
		// Linking doc1 gives the hospital list exactly one group, which the assertion below
		// expects.
		AppFlow.call("relationship/addDoctor", "doctorId", "doc1");
		com.velvevik.frame.MainActivity main = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, com.velvevik.frame.MainActivity.class));
		((android.view.ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
		// the balance and 求诊医院's list are asked at once: each answer reaches its own screen
		main.findViewById(R.id.fragment_my_hosinfo).performClick();
		// The activity is built from the intent the row started. Taking that intent off the queue
		// here leaves the queue empty for the loop below.
		MyHospitalActivity hospitals = Robolectric.buildActivity(MyHospitalActivity.class, shadowOf(main).getNextStartedActivity()).create().get();
		final android.widget.ExpandableListView elv = (android.widget.ExpandableListView) hospitals.findViewById(R.id.my_hospital_elv);
		final TextView money = (TextView) main.findViewById(R.id.fragment_my_money);
		// This waits for both answers: the balance formatted with 元, and the hospital list's
		// adapter being set.
		AppFlow.until(() -> "0.00元".equals(money.getText().toString()) && elv.getExpandableListAdapter() != null);
		assertEquals(1, elv.getExpandableListAdapter().getGroupCount());
		assertEquals("张三", ((TextView) main.findViewById(R.id.fragment_my_name)).getText().toString());
		int[] rows = {R.id.fragment_my_info_lay, R.id.fragment_my_charge, R.id.fragment_my_hosinfo, R.id.fragment_my_pay_recorde,
				R.id.fragment_my_sugg, R.id.fragment_my_setting};
		Class<?>[] screens = {MyinfoActivity.class, ChargeActivity.class, MyHospitalActivity.class, CostByMouthActivity.class,
				SuggActivity.class, SettingActivity.class};
		// rows and screens are parallel arrays. getNextStartedActivity removes the intent it
		// returns, so each pass sees only the activity its own click started.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// This climbs from a row of the tab to the first ancestor whose subtree holds llRight, the
		// tab's top-right button.
		View tab = main.findViewById(R.id.fragment_my_info_lay);
		while (tab.findViewById(R.id.llRight) == null) tab = (View) tab.getParent();
		tab.findViewById(R.id.llRight).performClick();
		assertEquals(SystemMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void completeProfileUploadsCameraAvatarThenSaves() throws Exception {
		AppFlow.patient();
		MyinfoPerfectActivity a = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyinfoPerfectActivity.class));
		// Tapping the avatar row opens the photo dialog, which camera() then answers.
		a.findViewById(R.id.activity_myinfo_head_lay_p).performClick();
		camera(a);
		type(a, R.id.activity_myinfo_name_p, "张三");
		type(a, R.id.activity_myinfo_idcard_p, ID);
		type(a, R.id.activity_myinfo_email_p, "zs@mail.cn");
		ok(a);
		AppFlow.until(a::isFinishing);
		UserInfo me = UserStore.queryMe();
		assertEquals("张三", me.name);
		// isFinished turns to "1" once both the name and the ID card are set.
		assertEquals("1", me.isFinished);
		// The avatar was uploaded and its URL now serves an image.
		assertTrue(served(me.photoPath));
	}

	@Test
	public void completeProfileChecksShowToasts() {
		AppFlow.patient();
		MyinfoPerfectActivity a = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyinfoPerfectActivity.class));
		ok(a);
		AppFlow.toast("请输入您的真实姓名");
		type(a, R.id.activity_myinfo_name_p, "张三");
		// The screen rejects this number with the toast below and does not save.
		type(a, R.id.activity_myinfo_idcard_p, "110105194912310021");
		ok(a);
		AppFlow.toast("身份证无效，不是合法的身份证号码");
		// The confirming toast appears as soon as the text is set, without pressing ok.
		type(a, R.id.activity_myinfo_idcard_p, "110105195001010020");
		// sex and age follow from the number
		AppFlow.toast("身份证号绑定后不可修改");
		assertEquals("女", ((TextView) a.findViewById(R.id.activity_myinfo_sex_p)).getText().toString());
		// The expected age is this year minus 1950, the year held in characters 7 to 10 of the
		// number.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1950),
				((TextView) a.findViewById(R.id.activity_myinfo_age_p)).getText().toString());
		type(a, R.id.activity_myinfo_email_p, "zs.mail.cn");
		ok(a);
		AppFlow.toast("请输入正确的邮箱");
		// A malformed email keeps the screen open.
		assertFalse(a.isFinishing());
	}

	@Test
	public void editProfileMasksIdCardAndSavesGalleryAvatar() throws Exception {
		named();
		// The old URL is kept so the test can prove the avatar changed.
		String oldPhoto = UserStore.queryMe().photoPath;
		Media.paths.add(picture("gallery", "a.png"));
		MyinfoActivity a = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyinfoActivity.class));
		EditText card = (EditText) a.findViewById(R.id.activity_myinfo_idcard);
		assertEquals("110105********002X", card.getText().toString());
		assertFalse(card.isEnabled());
		a.findViewById(R.id.activity_myinfo_head_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectphoto_btn_gallry).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// This content Uri reaches Media, which answers with the gallery file's path.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		type(a, R.id.activity_myinfo_email, "new@mail.cn");
		ok(a);
		AppFlow.until(a::isFinishing);
		UserInfo me = UserStore.queryMe();
		assertEquals("new@mail.cn", me.email);
		assertEquals(ID, me.idCard);
		// The new avatar is an uploaded URL that differs from the one named stored.
		assertTrue(me.photoPath.startsWith("http") && !me.photoPath.equals(oldPhoto));
	}

	@Test
	public void avatarPickedAsAFileWhoseNameHasASpace() {
		named();
		String oldPhoto = UserStore.queryMe().photoPath;
		MyinfoActivity a = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyinfoActivity.class));
		a.findViewById(R.id.activity_myinfo_head_lay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectphoto_btn_gallry).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// Uri.fromFile encodes the space as %20. The test checks that such a file still gets
		// uploaded and replaces the avatar.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture("gallery", "my photo.png")))));
		ok(a);
		AppFlow.until(a::isFinishing);
		assertFalse(UserStore.queryMe().photoPath.equals(oldPhoto));
	}

	@Test
	public void myHospitalsListDoctorsHospitalsAndOpenRecord() {
		AppFlow.patient();
		// Three doctors end up under two hospital groups, and the first group has two departments.
		AppFlow.call("relationship/addDoctor", "doctorId", "doc1");
		AppFlow.call("relationship/addDoctor", "doctorId", "doc3");
		AppFlow.call("relationship/addDoctor", "doctorId", "doc4");
		MyHospitalActivity a = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyHospitalActivity.class));
		final android.widget.ExpandableListView elv = (android.widget.ExpandableListView) a.findViewById(R.id.my_hospital_elv);
		AppFlow.until(() -> elv.getExpandableListAdapter() != null);
		assertEquals(2, elv.getExpandableListAdapter().getGroupCount());
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(elv.isGroupExpanded(1));
		// The layout creates the row views that getChildAt returns. The 2000-pixel height leaves
		// room for all five rows.
		elv.layout(0, 0, 480, 2000);
		// rows: 北京市第一康复医院, 骨科, 康复科, 北京骨科医院, 关节外科
		assertEquals("康复科", ((TextView) elv.getChildAt(2)).getText().toString());
		// Position 2 counts group and child rows together, so it is the first hospital's second
		// department. That is why the extras expected below are h1 and dep2.
		elv.performItemClick(elv.getChildAt(2), 2, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(MyHospitalInfoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("h1", open.getStringExtra("hospitalId"));
		assertEquals("dep2", open.getStringExtra("departmentId"));
	}

	@Test
	public void recordAddsPickedAndCameraPicturesDeletesAndSaves() throws Exception {
		AppFlow.patient();
		Media.paths.add(picture("DCIM", "1.png"));
		Media.paths.add(picture("DCIM", "2.png"));
		MyHospitalInfoDetailActivity a = detail();
		a.findViewById(R.id.my_hos_info_detail_addImg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectphoto_btn_gallry).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The picker is started from the exact intent the screen launched, so its result can be
		// passed back below.
		Activity_SelectPhoto picker = AppFlow.start(pick.intent);
		final android.widget.ListView folders = (android.widget.ListView) picker.findViewById(R.id.listView);
		// Both DCIM pictures share one folder, so the folder list holds a single row.
		AppFlow.until(() -> folders.getCount() == 1);
		folders.performItemClick(null, 0, 0);
		// Running the main looper's queued work lets the folder click fill the grid before the
		// grid is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		ok(picker);
		// The picker's own result intent goes back to the screen, as the system would deliver it.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		a.findViewById(R.id.my_hos_info_detail_addImg).performClick();
		camera(a);
		AdapterView<?> gv = (AdapterView<?>) a.findViewById(R.id.my_hos_info_detail_gv);
		// The count is two gallery pictures plus one camera picture.
		assertEquals(3, gv.getCount());
		type(a, R.id.my_hos_info_detail_edit, "腰椎间盘突出");
		ok(a);
		AppFlow.toast("提交成功！");

		// Reopening the screen shows the record as the server saved it.
		a = detail();
		final AdapterView<?> saved = (AdapterView<?>) a.findViewById(R.id.my_hos_info_detail_gv);
		AppFlow.until(() -> saved.getCount() == 3);
		assertEquals("腰椎间盘突出", ((EditText) a.findViewById(R.id.my_hos_info_detail_edit)).getText().toString());
		// The URL is read before the delete, because deleting shrinks the static imgList.
		String url = MyHospitalInfoDetailActivity.imgList.get(0).picturePath;
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_layoutOk).performClick();
		AppFlow.toast("图片删除成功");
		assertEquals(2, saved.getCount());
		// After the delete, the server no longer serves the file, and its record keeps only two
		// pictures.
		assertFalse(served(url));
		assertEquals(2, detailCount());
	}

	@Test
	public void recordNeedsTextOrPicturesAndItsExtras() {
		AppFlow.patient();
		MyHospitalInfoDetailActivity a = detail();
		ok(a);
		AppFlow.toast("请输入或是上传您的诊断结果");
		a.findViewById(R.id.my_hos_info_detail_addImg).performClick();
		camera(a);
		ok(a);
		// pictures alone are a record too
		AppFlow.toast("提交成功！");
		assertEquals(1, detailCount());
		// Without the hospitalId and departmentId extras, the screen reports failure and closes.
		MyHospitalInfoDetailActivity none = AppFlow.start(new Intent(AppManager.getInstance().applicationContext, MyHospitalInfoDetailActivity.class));
		AppFlow.toast("获取信息失败");
		assertTrue(none.isFinishing());
	}

	@Test
	public void recordPictureOpensFullScreenPager() {
		AppFlow.patient();
		// phontStrs carries the picture URLs as one comma-separated string.
		AppFlow.call("patientVerify/addDiagnosisDetailInfo", "hospitalId", "h1", "departmentId", "dep1", "diagnosisDesc", "术后复查",
				"phontStrs", "https://api.medapp.example:8070/file/files/x1.jpg,https://api.medapp.example:8070/file/files/x2.jpg");
		MyHospitalInfoDetailActivity a = detail();
		final AdapterView<?> gv = (AdapterView<?>) a.findViewById(R.id.my_hos_info_detail_gv);
		AppFlow.until(() -> gv.getCount() == 2);
		gv.performItemClick(null, 1, 0);
		HospitalPicShowActivity show = AppFlow.next(a);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) show.findViewById(R.id.mViewPager);
		TextView title = (TextView) show.findViewById(R.id.tvTitle);
		assertEquals(1, pager.getCurrentItem());
		// The title is the 1-based page number over the picture count, so tapping picture 1 opens
		// at "2/2".
		assertEquals("2/2", title.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("1/2", title.getText().toString());
	}

	/** Saves name and ID card with the server and stores the user, as the completion screen does. */
	private static void named() {
		AppFlow.patient();
		// The server answers with the updated patient. Saving it as the stored user makes the app
		// show the name, and later tests can compare against old.jpg.
		UserInfo me = JSON.parseObject(AppFlow.call("patient/editPatient", "name", "张三", "idCard", ID,
				"photoPath", "https://api.upload-host.example:8070/file-service/files/old.jpg").data, UserInfo.class);
		UserStore.savaMe(me);
	}

	/** Whether the server hands out the picture at this URL. */
	private static boolean served(String url) throws Exception {
		// The result is true only when the response's content type starts with image/.
		return new URL(url).openConnection().getContentType().startsWith("image/");
	}

	private static MyHospitalInfoDetailActivity detail() {
		Intent i = new Intent(AppManager.getInstance().applicationContext, MyHospitalInfoDetailActivity.class);
		i.putExtra("hospitalId", "h1");
		i.putExtra("departmentId", "dep1");
		return AppFlow.start(i);
	}

	private static int detailCount() {
		String data = AppFlow.call("patientVerify/getDiagnosisDetailInfo", "hospitalId", "h1", "departmentId", "dep1").data;
		// The count is the number of pictures on the server's h1/dep1 record.
		return JSON.parseObject(data).getJSONArray("verifyPicture").size();
	}

	/** The camera app: writes a picture where the app asked, then answers OK. */
	private static void camera(Activity a) {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_selectphoto_btn_camera).performClick();
		ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
		// The screen names in EXTRA_OUTPUT the Uri where it wants the photo.
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(new File(out.getPath()));
		// The camera answers with no data intent, so the screen has to read the file it named.
		shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
	}

	private static String picture(String dir, String name) {
		// Files go under the app's external files directory, in the given subfolder.
		File f = new File(AppManager.getInstance().applicationContext.getExternalFilesDir(null), dir + "/" + name);
		write(f);
		return f.getAbsolutePath();
	}

	private static void write(File f) {
		try {
			// Parent folders are created first, because the subfolder may not exist yet.
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			// A real 8x8 PNG is written so that decoding and upload see a valid image.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// Any I/O error fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void ok(Activity a) {
		// llRight is the top-right button that each screen here uses to save or submit.
		View right = a.findViewById(R.id.llRight);
		right.performClick();
	}
}

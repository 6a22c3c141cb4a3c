/*
 * Runs whole consultation flows between a patient and a doctor's chat screen under Robolectric.
 * chat() prepares a fresh patient, logs in through the real log-in screen and opens the doctor's
 * ChatActivity. Its three pages (message, phone, appointment) are reached by reflection, and
 * doctorSays injects the doctor's status messages through the chat client. Assertions read the
 * visible state of a page, the messages stored in the conversation and the fee records fetched
 * from the server. The activities kept in fields are destroyed in close() after each test, once
 * pending HTTP answers have run.
 */
package com.nordevia.pat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.MainActivity;
import com.velvevik.frame.bean.Doctor;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.pulltorefresh.PullToRefreshBase;
import com.velvevik.frame.utils.SDUtils;
import com.velvevik.frame.utils.UserStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Consultations in the doctor's chat: start, cancel, the doctor's answers, referral, and the history tab. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ConsultTest {
	/**
	 * Set by chat() and, for past, by the history test. close() destroys whichever of them are
	 * set.
	 */
	private UserInfo me;
	private Doctor doctor;
	private ChatActivity chat;
	private MainActivity main;
	private ChatMsgActivity past;

	@Test
	public void chatOpensOnThePageTheDoctorPicksWithPrices() {
		ChatActivity chat = chat("doc5", false);
		// doc5's chat opens on the phone page, with the call button checked.
		assertTrue(((RadioButton) chat.findViewById(R.id.chat_call_rb)).isChecked());
		assertEquals(1, ((ViewPager) chat.findViewById(R.id.container)).getCurrentItem());
		// Each button label carries the price this doctor set for that kind of consultation.
		assertEquals("信息(40/次)", ((RadioButton) chat.findViewById(R.id.chat_msg_rb)).getText().toString());
		assertEquals("电话(60/5分钟)", ((RadioButton) chat.findViewById(R.id.chat_call_rb)).getText().toString());
		assertEquals("预约(30/次)", ((RadioButton) chat.findViewById(R.id.chat_yuyue_rb)).getText().toString());
		chat.findViewById(R.id.chat_yuyue_rb).performClick();
		assertEquals(2, ((ViewPager) chat.findViewById(R.id.container)).getCurrentItem());
		// A doctor message on the appointment page gives a row whose avatar can be tapped.
		doctorSays(2, 2);
		ListView list = (ListView) page(chat, 2).findViewById(R.id.message_list);
		click(list.getAdapter().getView(0, null, list), R.id.iv_userhead);
		Intent detail = shadowOf(chat).getNextStartedActivity();
		assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the Doctor whose chat this is.
		assertEquals("doc5", ((Doctor) detail.getSerializableExtra("doc")).dId);
	}

	@Test
	public void messageConsultationSendsQuestionAndPicturesAndCharges() throws Exception {
		ChatActivity chat = chat("doc1", true);
		click(page(chat, 0), R.id.patient_start_que_bt);
		InfoInterrogationActivity info = AppFlow.next(chat);
		((EditText) info.findViewById(R.id.info_inter_edit)).setText("术后伤口疼痛");
		// A PNG from the app's drawables is copied to a temp file and returned below as the
		// gallery pick.
		File pic = File.createTempFile("pic", ".png");
		Files.copy(Paths.get("src/main/res/drawable/default_pic.png"), pic.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		click(info.getWindow().getDecorView(), R.id.info_inter_AddImg);
		dialogClick(R.id.dialog_selectphoto_btn_gallry);
		Intent picker = shadowOf(info).getNextStartedActivity();
		assertEquals(Activity_SelectPhoto.class.getName(), picker.getComponent().getClassName());
		shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photoList",
				new java.util.ArrayList<PhotoFolderInfo>(Collections.singletonList(new PhotoFolderInfo("pic", pic.getPath())))));
		click(info.getWindow().getDecorView(), R.id.info_inter_AddImg);
		// Registers free blocks for the files directory, so a StatFs query on that path reports
		// space.
		ShadowStatFs.registerStats(info.getFilesDir().getAbsolutePath() + "/", 100000, 100000, 100000);
		dialogClick(R.id.dialog_selectphoto_btn_camera);
		// The camera result is simulated by putting the image where SDUtils.cameraFile points and
		// returning RESULT_OK with no data.
		Files.copy(pic.toPath(), SDUtils.cameraFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, null);
		info.onTitleRightClick();
		dialogClick(R.id.dialog_exit_layoutOk);
		assertTrue(AppFlow.next(info) instanceof VisitSuccessActivity);
		List<EMMessage> ms = messages();
		// The question text and the two pictures give three messages: the first is text and the
		// last is an image.
		assertEquals(3, ms.size());
		assertEquals("术后伤口疼痛", text(ms.get(0)));
		assertEquals(EMMessage.Type.IMAGE, ms.get(2).getType());
		for (EMMessage m : ms) {
			assertEquals(0, m.getIntAttribute("messageType", -1));
			assertEquals(0, m.getIntAttribute("messageEffect", -1));
			// The first message is read with a null default and the others with "", so the check
			// fails unless every message carries the same feeRecordId.
			assertEquals(ms.get(0).getStringAttribute("feeRecordId", null), m.getStringAttribute("feeRecordId", ""));
		}
		// One footer marks the consultation under way, and the start button is hidden meanwhile.
		assertEquals(1, ((ListView) page(chat, 0).findViewById(R.id.message_list)).getFooterViewsCount());
		assertFalse(shown(page(chat, 0), R.id.patient_start_que_bt));
		// The fee list returned for month "13" must show this message consultation with its charge
		// of -30.00.
		String fees = AppFlow.call("patient/getRecordFees", "month", "13").data;
		assertTrue(fees, fees.contains("信息问诊") && fees.contains("-30.00"));
	}

	@Test
	public void startingChecksProfileServiceTextDiagnosisAndBalance() {
		// doc7 with an unprepared patient: each start attempt stops at the first missing
		// requirement.
		ChatActivity chat = chat("doc7", false);
		click(page(chat, 0), R.id.patient_start_que_bt);
		AppFlow.toast("请先完善个人信息");
		assertEquals(MyinfoPerfectActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		finishProfile();
		click(page(chat, 0), R.id.patient_start_que_bt);
		AppFlow.toast("对方尚未开通信息问诊");
		// doc7 offers the appointment page, so the form opens there.
		click(page(chat, 2), R.id.patient_start_que_bt);
		InfoInterrogationActivity info = AppFlow.next(chat);
		pickSlot(info);
		EditText edit = (EditText) info.findViewById(R.id.info_inter_edit);
		// 255 copies of 'a' fill the box. Inserting a 256th shows the limit toast, and the length
		// stays 255.
		edit.setText(new String(new char[255]).replace('\0', 'a'));
		edit.setSelection(255);
		edit.getText().insert(255, "a");
		AppFlow.toast("字数超出限制");
		assertEquals(255, edit.length());
		// The second character is an emoji written as a UTF-16 surrogate pair.
		edit.setText("疼\uD83D\uDE00");
		info.onTitleRightClick();
		AppFlow.toast("表情暂不能发送");
		edit.setText("术后复查");
		info.onTitleRightClick();
		dialogClick(R.id.dialog_exit_layoutOk);
		AppFlow.toast("您的诊断信息未完善，请先完善");
		Intent record = shadowOf(info).getNextStartedActivity();
		assertEquals(MyHospitalInfoDetailActivity.class.getName(), record.getComponent().getClassName());
		assertEquals("h4", record.getStringExtra("hospitalId"));
		// With the diagnosis filled in, the last missing requirement is the balance, since pay()
		// was not run.
		AppFlow.call("patientVerify/addDiagnosisDetailInfo", "hospitalId", "h4", "departmentId", "dep6", "diagnosisDesc", "术后复查");
		info.onTitleRightClick();
		dialogClick(R.id.dialog_exit_layoutOk);
		AppFlow.toast("您的余额不足，请先充值");
		assertEquals(ChargeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phoneAndAppointmentConsultations() {
		ChatActivity chat = chat("doc1", true);
		assertTrue(start(chat, 1, "电话咨询") instanceof VisitSuccessActivity);
		assertTrue(start(chat, 2, "门诊复查") instanceof VisitSuccessActivity);
		List<EMMessage> ms = messages();
		// Three messages: the phone request, then the appointment's date message and its text.
		assertEquals(3, ms.size());
		assertEquals(1, ms.get(0).getIntAttribute("messageEffect", -1));
		String date = ms.get(1).getStringAttribute("yuyue_date", "");
		// The date is digits in 4-2-2 groups, two spaces, then 上午 or 下午.
		assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}  (上午|下午)"));
		assertEquals(date + "门诊预约", text(ms.get(2)));
		assertEquals(2, ms.get(2).getIntAttribute("messageEffect", -1));
		assertFalse(shown(page(chat, 2), R.id.patient_start_que_bt));
		// each page lists only its own kind
		for (int i = 0; i < 3; i++) {
			ListView list = (ListView) page(chat, i).findViewById(R.id.message_list);
			// Page i holds i rows besides its footers: none on the message page, one on the phone
			// page, and two (date and text) on the appointment page.
			assertEquals(i, list.getAdapter().getCount() - list.getFooterViewsCount());
		}
	}

	@Test
	public void formKeepsItsLimitAndAppointmentNeedsAFreeSlot() {
		ChatActivity chat = chat("doc5", false);
		finishProfile();
		click(page(chat, 2), R.id.patient_start_que_bt);
		InfoInterrogationActivity info = AppFlow.next(chat);
		EditText edit = (EditText) info.findViewById(R.id.info_inter_edit);
		edit.setText(new String(new char[255]).replace('\0', '痛'));
		edit.setSelection(255);
		// Typed through an InputConnection as a keyboard would, rather than by editing the text
		// directly.
		edit.onCreateInputConnection(new EditorInfo()).commitText("了", 1);
		AppFlow.toast("字数超出限制");
		assertEquals(255, edit.getText().length());
		// The cursor also stays at 255 after the rejected character.
		assertEquals(255, edit.getSelectionStart());
		edit.setText("门诊复查");
		info.onTitleRightClick();
		// Confirming without a slot is refused. doc5 has no free slot, so opening the picker only
		// shows the full-schedule toast.
		AppFlow.toast("请选择预约时间");
		click(info.getWindow().getDecorView(), R.id.info_inter_chooseTime_lay);
		AppFlow.toast("医生最近安排已满");
	}

	@Test
	public void appointmentAgainAfterTheDoctorAccepted() {
		ChatActivity chat = chat("doc1", true);
		start(chat, 2, "门诊复查");
		// messageType 3 on the appointment page ends that appointment and brings the start button
		// back.
		doctorSays(3, 2);
		assertTrue(shown(page(chat, 2), R.id.patient_start_que_bt));
		start(chat, 2, "门诊复查");
		// The second appointment leaves a single footer, not one per appointment.
		assertEquals(1, ((ListView) page(chat, 2).findViewById(R.id.message_list)).getFooterViewsCount());
	}

	@Test
	public void leavingBeforeTheAnswerOfACancel() {
		ChatActivity chat = chat("doc1", true);
		start(chat, 1, "电话咨询");
		start(chat, 2, "门诊复查");
		// Both cancels are sent with a token the server no longer accepts.
		AppFlow.expire();
		for (int i = 1; i <= 2; i++) {
			click(page(chat, i).findViewById(R.id.message_list), R.id.item_cancel_wz_lay);
			dialogClick(R.id.dialog_exit_layoutOk);
		}
		// The chat is destroyed before the answers come back. settle then runs those answers
		// against the destroyed screen, and the test passes if nothing throws.
		new Instrumentation().callActivityOnDestroy(chat);
		// Cleared so that close() does not destroy it a second time.
		this.chat = null;
		AppFlow.settle();
	}

	@Test
	public void cancelConsultation() {
		ChatActivity chat = chat("doc1", true);
		start(chat, 0, "术后伤口疼痛");
		View page = page(chat, 0);
		ListView list = (ListView) page.findViewById(R.id.message_list);
		click(list, R.id.item_cancel_wz_lay);
		dialogClick(R.id.dialog_exit_layoutOk);
		// The cancel answer arrives asynchronously, so the test waits for the start button to
		// reappear.
		AppFlow.until(() -> shown(page, R.id.patient_start_que_bt));
		assertEquals(0, list.getFooterViewsCount());
		EMMessage last = messages().get(messages().size() - 1);
		// The cancel is recorded as a messageType 5 message, and a refund line appears in the
		// fees.
		assertEquals(5, last.getIntAttribute("messageType", -1));
		String fees = AppFlow.call("patient/getRecordFees", "month", "13").data;
		assertTrue(fees, fees.contains("取消问诊退款"));
	}

	@Test
	public void doctorsAnswersDriveThePage() {
		ChatActivity chat = chat("doc1", true);
		start(chat, 0, "术后伤口疼痛");
		View page = page(chat, 0);
		// messageType 4 from the doctor ends the message consultation.
		doctorSays(4, 0);
		assertTrue(shown(page, R.id.patient_start_que_bt));
		assertEquals(0, ((ListView) page.findViewById(R.id.message_list)).getFooterViewsCount());
		start(chat, 0, "伤口仍然疼痛");
		// messageType 1 opens the input bar, so the patient can send text.
		doctorSays(1, 0);
		assertTrue(shown(page, R.id.input_menu));
		((EditText) page.findViewById(R.id.et_sendmessage)).setText("谢谢医生");
		click(page, R.id.btn_send);
		assertEquals("谢谢医生", text(messages().get(messages().size() - 1)));
		// messageType 3 closes the input bar again and brings back the start button.
		doctorSays(3, 0);
		assertTrue(shown(page, R.id.patient_start_que_bt));
		assertFalse(shown(page, R.id.input_menu));
	}

	@Test
	public void referralRefusedThenAgreed() {
		ChatActivity chat = chat("doc1", true);
		start(chat, 0, "术后伤口疼痛");
		View page = page(chat, 0);
		// Referral attributes naming doc2, with an empty avatar link.
		String[] to = {"zhuanzhenDocId", "doc2", "zhuanzhenDocName", "李慧", "zhuanzhenHeadImg", ""};
		// an avatar link without a dot still draws, on the message and the phone page
		for (int i = 0; i < 2; i++) {
			doctorSays(9, i, "zhuanzhenDocId", "doc2", "zhuanzhenHeadImg", "avatar/doc2");
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = (ListView) page(chat, i).findViewById(R.id.message_list);
			// Index count - footers - 1 is the newest message row, and building its view must not
			// throw.
			list.getAdapter().getView(list.getAdapter().getCount() - list.getFooterViewsCount() - 1, null, list);
		}
		doctorSays(9, 0, to);
		assertTrue(shown(page, R.id.doc_lay));
		click(page, R.id.doc_refuse_bt);
		// Refusing sends a messageType 17 message and returns the input bar.
		assertEquals(17, messages().get(messages().size() - 1).getIntAttribute("messageType", -1));
		assertTrue(shown(page, R.id.input_menu));
		doctorSays(9, 0, to);
		click(page, R.id.doc_accept_bt);
		// Accepting finishes the chat, starts an activity whose userId extra is doctor2, and sends
		// a messageType 3 message.
		AppFlow.until(() -> chat.isFinishing());
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals("doctor2", next.getStringExtra("userId"));
		assertEquals(3, messages().get(messages().size() - 1).getIntAttribute("messageType", -1));
	}

	@Test
	public void historyTabListsConsultedDoctorsAndOpensPastMessages() throws Exception {
		start(chat("doc1", true), 0, "术后伤口疼痛");
		doctorSays(4, 1);
		// Records for doc1 and doc2 are created directly on the server.
		for (String d : new String[] {"doc1", "doc2"})
			AppFlow.call("interrogationRecord/createRecord", "interrogationType", "2", "doctorId", d, "patientId", me.id);
		((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
		// After the third BottomBar item is tapped, MainActivity's pages are read from its private
		// fragmentList by reflection, and page 2 holds the history pager.
		java.lang.reflect.Field f = MainActivity.class.getDeclaredField("fragmentList");
		f.setAccessible(true);
		ViewGroup pages = (ViewGroup) ((List<Fragment>) f.get(main)).get(2).getView().findViewById(R.id.container);
		ListView msg = list(pages.getChildAt(0), R.id.fragment_his_plv);
		AppFlow.until(() -> msg.getAdapter().getCount() == 2);
		EditText search = (EditText) pages.getChildAt(0).findViewById(R.id.fragment_his_search);
		search.setText("李");
		// The search box filters the list at once: "李" leaves one row and "王" gives two.
		assertEquals(1, msg.getAdapter().getCount());
		search.setText("王");
		assertEquals(2, msg.getAdapter().getCount());
		msg.performItemClick(null, 1, 0);
		past = AppFlow.next(main);
		ListView pastList = (ListView) past.findViewById(R.id.message_list);
		assertEquals("术后伤口疼痛", text((EMMessage) pastList.getAdapter().getItem(0)));
		// The past chat shows only the question, with neither a start button nor an input bar.
		assertEquals(1, pastList.getAdapter().getCount());
		assertFalse(shown(past.getWindow().getDecorView(), R.id.patient_start_que_bt));
		assertFalse(shown(past.getWindow().getDecorView(), R.id.input_menu));
		main.findViewById(R.id.home_call_rb).performClick();
		ListView call = list(pages.getChildAt(1), R.id.fragment_his_plv);
		AppFlow.until(() -> call.getAdapter().getCount() == 3);
		// every doctor of the list gets his avatar, not only the last one
		assertNotNull(EaseUI.getInstance().getUserProfileProvider().getUser("doctor1"));
		assertNotNull(EaseUI.getInstance().getUserProfileProvider().getUser("doctor2"));
	}

	/** A patient who added the doctor (ready: finished profile, diagnosis record, 200 on the balance) logs in, then opens the doctor's chat from my doctors. */
	private ChatActivity chat(String dId, boolean ready) {
		me = AppFlow.patient();
		AppFlow.call("relationship/addDoctor", "doctorId", dId);
		if (ready) {
			finishProfile();
			AppFlow.call("patientVerify/addDiagnosisDetailInfo", "hospitalId", "h1", "departmentId", "dep1", "diagnosisDesc", "术后复查");
			// pay() tops up the balance so that consultations can be charged.
			pay();
		}
		// the log-in screen signs the chat account in too
		main = AppFlow.logIn(AppFlow.start(new Intent(AppManager.getInstance(), LoginActivity.class)), me.phone, "123456");
		// Waits for the doctors list to load before tapping position 1.
		ListView doctors = list(main, R.id.fragment_que_plv);
		AppFlow.until(() -> doctors.getAdapter().getCount() == 2);
		doctors.performItemClick(null, 1, 0);
		chat = AppFlow.next(main);
		// The Doctor from the chat's intent supplies easeName for messages() and doctorSays.
		doctor = (Doctor) chat.getIntent().getSerializableExtra("doctor");
		return chat;
	}

	private static ListView list(View root, int id) {
		// The id names a PullToRefreshBase, and the ListView inside it carries the adapter.
		return ((PullToRefreshBase<ListView>) root.findViewById(id)).getRefreshableView();
	}

	private static ListView list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	private void finishProfile() {
		// Saves the server's updated patient locally so that the app sees the completed profile.
		UserStore.savaMe(JSON.parseObject(AppFlow.call("patient/editPatient", "name", "张三", "idCard", "110101199003071234").data, UserInfo.class));
	}

	private void pay() {
		String order = AppFlow.call("payment/paySign", "productId", "c3", "payType", "1").data;
		// PayTask.paid is a static flag, so it is reset right after the payment and does not carry
		// into later payments in the same test run.
		PayTask.paid = true;
		new PayTask(null).pay(order, false);
		PayTask.paid = false;
	}

	/** The chat page (0 信息, 1 电话, 2 预约) of the chat screen. */
	private static Fragment fragment(ChatActivity chat, int i) {
		// Private field names in page order. An index outside 0..2 throws inside the try and
		// becomes an AssertionError.
		String[] f = {"chatMsgFragment", "chatCallFragment", "chatYuyueFragment"};
		try {
			java.lang.reflect.Field field = ChatActivity.class.getDeclaredField(f[i]);
			field.setAccessible(true);
			return (Fragment) field.get(chat);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static View page(ChatActivity chat, int i) {
		return fragment(chat, i).getView();
	}

	/** Pages stay on the (process-wide) event bus until destroyed; a later test's consultation must not reach them. */
	@After
	public void close() {
		// Lets in-flight HTTP answers run first, so they are handled before the activities are
		// destroyed.
		AppFlow.settle();
		for (Activity a : new Activity[] {past, chat, main}) if (a != null) new Instrumentation().callActivityOnDestroy(a);
	}

	private static void click(View root, int id) {
		// performClick returns true only when a click listener ran, so this also fails on a view
		// without one.
		assertTrue(root.findViewById(id).performClick());
	}

	private static void dialogClick(int id) {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
	}

	private List<EMMessage> messages() {
		// The last argument asks for the conversation to be created if it does not exist yet.
		return EMClient.getInstance().chatManager().getConversation(doctor.easeName, EMConversation.EMConversationType.Chat, true).getAllMessages();
	}

	private static String text(EMMessage m) {
		return ((EMTextMessageBody) m.getBody()).getMessage();
	}

	/** 发起 on a chat page, the form filled with text, confirmed: the started screen (VisitSuccess on success). */
	private Activity start(ChatActivity chat, int i, String text) {
		click(page(chat, i), R.id.patient_start_que_bt);
		InfoInterrogationActivity info = AppFlow.next(chat);
		((EditText) info.findViewById(R.id.info_inter_edit)).setText(text);
		// Only the appointment page needs a time slot before confirming.
		if (i == 2) pickSlot(info);
		info.onTitleRightClick();
		// Confirms the dialog that the title's right action opens.
		dialogClick(R.id.dialog_exit_layoutOk);
		return AppFlow.next(info);
	}

	/** The appointment time: the first free slot the server offers. */
	private static void pickSlot(Activity info) {
		click(info.getWindow().getDecorView(), R.id.info_inter_chooseTime_lay);
		// The slot dialog appears only after the server's slots arrive, and its OK button confirms
		// the slot preselected first.
		AppFlow.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_choose_ok) != null);
		dialogClick(R.id.dialog_city_choose_ok);
	}

	/** The doctor's app sends a status message on a page (messageEffect) for the patient's record. */
	private void doctorSays(int type, int effect, String... attrs) {
		// Built as a sent message addressed to the patient, then handed to receiveMessage as if it
		// came from the doctor.
		EMMessage m = EMMessage.createTxtSendMessage("医生消息", me.easeName);
		m.setAttribute("messageType", type);
		m.setAttribute("messageEffect", effect);
		// Copies the conversation's first feeRecordId, so the app links this status to the
		// consultation under way.
		if (!messages().isEmpty()) m.setAttribute("feeRecordId", messages().get(0).getStringAttribute("feeRecordId", ""));
		// Extra attributes come as key, value pairs.
		for (int i = 0; i < attrs.length; i += 2) m.setAttribute(attrs[i], attrs[i + 1]);
		EMClient.getInstance().chatManager().receiveMessage(doctor.easeName, m);
	}

	private static boolean shown(View page, int id) {
		// INVISIBLE and GONE both count as not shown.
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}
}

/*
 * Holds shared constants in four groups: action-style strings that embed a package and component
 * path, string keys for passing message-list values, message effect codes 0 to 2, and integer
 * codes 0 through 17 for handler messages. As interface fields they are implicitly public, static
 * and final, so code can read them through Common or inherit them by implementing it.
 */
package com.velvevik.frame.utils;

public interface Common {

	//标明标志位 方便问诊页面的点击事件作区分
	public static final String START_MSG_INTERROGATION = "com.velvevik.frame.InfoInterrogationActivity.action.START_MSG_INTERROGATION";

	public static final String DEFULT_PIC_SIZE = "300300.";

	public static final String DEFULT_PIC_SIZE1="400800.";

	public static final String MY_INFO_LISTENER = "com.velvevik.frame.MyselfFragment.action.MY_INFO_LISTENER";
	
	public static final String REFRESH_MSG_LISTENER="com.velvevik.frame.ChatFragment.action.REFRESH_MSG_LISTENER";
	
	public static final String REFRESH_SYSTEM_MSG_LISTENER="com.velvevik.frame.SystemMsgFragment.action.REFRESH_SYSTEM_MSG_LISTENER";

	public static final String HIS_MSG_LIST_LISTENER = "com.velvevik.frame.HisMsgFragment.action.HIS_MSG_LIST_LISTENER";
	
	public static final String HIS_YUYUE_LIST_LISTENER = "com.velvevik.frame.HisYuyueFragment.action.HIS_YUYUE_LIST_LISTENER";
	
	public static final String HIS_CALL_LIST_LISTENER = "com.velvevik.frame.HisCallFragment.action.HIS_CALL_LIST_LISTENER";
	
	public static final String SUIFANG_MAIN_LISTENER = "com.velvevik.frame.HomeFragment.action.SUIFANG_MAIN_LISTENER";
	
	public static final String WENZHEN_REFRESH_LIST_LISTENER = "com.velvevik.frame.QuestionFragment.action.WENZHEN_REFRESH_LIST_LISTENER";
	
	public static final String ADD_DOC_SUCCESS_LISTENER = "com.velvevik.frame.choosedoctoractivity.action.ADD_DOC_SUCCESS_LISTENER";
	
	/**
	 * Unlike the other action strings, this one ends in RETURN_DATA rather than repeating its
	 * field name.
	 */
	public static final String SCAN_RESULT_ACTION = "com.velvevik.frame.zxing.MipcaActivityCapture.action.RETURN_DATA";
	
	//消息列表传值常量
		public static final String MESSAGE_TYPE = "messageType";
		/**
		 * Several key strings differ from their field names, as here, so lookups must use the
		 * constant and not a spelling guessed from the name.
		 */
		public static final String HEAD_IMG = "zhuanzhenHeadImg";
		public static final String MESSAGE_EFFECT = "messageEffect";
		public static final String DOC_NAME = "zhuanzhenDocName";
		public static final String DOC_ID = "zhuanzhenDocId";
		public static final String DOC_ORDER_ACCOUNT= "orderedAccount";
		public static final String DOC_MSG_ACCOUNT = "messageAccount";
		public static final String DOC_TEL_ACCOUNT = "phoneAccount";
		public static final String DOC_EASENAME = "easeName";
		public static final String IS_SHOW_END = "isShowEnd";
		public static final String TOKEN = "patientToken";
		/**
		 * This is a String, not an int, so it must be compared with equals against a string value.
		 */
		public static final String TOKEN_FAILED = "1010";
		public static final String YUYUE_DATE = "yuyue_date";
	
		/**
		 * There are three distinct effect codes, 0, 1 and 2, so they can serve as switch cases.
		 */
		public static final int MESSAGE_EFFECT_MSG = 0;
		public static final int MESSAGE_EFFECT_TEL = 1;
		public static final int MESSAGE_EFFECT_YUYUE = 2;
	
		//handler一些常量
		public static final int START_MSG = 0x00000000;
		public static final int ACCEPT_MSG = 0x00000001;
		public static final int COMMON_MSG = 0x00000002;
		public static final int END_MSG = 0x00000003;
		public static final int REFUSE_MSG = 0x00000004;
		public static final int CANCEL_MSG = 0x00000005;
		public static final int NOTICE_MSG = 0x00000006;
		public static final int YUYUE_MSG = 0x00000007;
		public static final int AFTER_JIESHU_MSG = 0x00000008;
		public static final int ZHUANZHEN_MSG = 0x00000009;
		public static final int REFUSE_REASION_MSG = 0x0000000A;
		public static final int TEL_LIJI = 0X0000000B;
		public static final int TEL_CHOOSE_TIME = 0X0000000C;
		public static final int TEL_UNKNOW_TIME = 0X0000000D;
		public static final int TEL_SUCCESS = 0X0000000E;
		public static final int TEL_FAILED = 0X0000000F;
		/**
		 * The 0X prefix means the same as 0x in Java, so this is 16, not 10; the line before,
		 * 0X0F, is 15.
		 */
		public static final int ZHUANZHEN_AGREE = 0X00000010;
		public static final int ZHUANZHEN_REFUSE = 0X00000011;
}

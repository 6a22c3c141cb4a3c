/*
 * Builds custom status rows for an easeui chat list, choosing layout, views and text from the
 * integer message attribute "messageType", which is 2 when absent. onInflatView, onFindViewById
 * and onSetUpView each re-read that attribute, so they must agree on which types use which layout.
 * The views set up here only exist once onInflatView has inflated a layout. Type 9 shows two
 * avatars and names: the signed-in user's from UserStore and another doctor's from message
 * attributes. The other handled types fill one text view, and type 12 also inserts the message's
 * text body.
 */
package com.velvevik.frame.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.R;

public class CustomChatCallRow extends EaseChatRow {
	private TextView contentvView;
	private ImageView img1,img2;
	private TextView t1,t2;
	/**
	 * Built with the row's context and used only by type 9 to load the two avatars, with
	 * default_head as the placeholder.
	 */
	private ImgDownloadUtils bitmapDownload;

	public CustomChatCallRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		bitmapDownload = new ImgDownloadUtils(context);
	}

	@Override
	protected void onInflatView() {
		// A missing attribute yields 2, which matches no branch, so nothing is inflated for it.
		// Each branch passes the same layout for both directions, so sent and received rows look
		// alike. Only type 9 uses the two-avatar layout.
		int messageType = message.getIntAttribute("messageType", 2);
		if(messageType == 6){ //取消问诊
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		} else if (messageType == 1) {
			//医生已接诊
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		} else if (messageType == 3) {
			//问诊已结束
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		} else if (messageType == 4) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 5) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 11) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 12) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 13) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 14) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 15) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 9) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_zhuanzhen_lay : R.layout.item_chat_row_custom_zhuanzhen_lay, this);
		}else if (messageType == 16) {//同意转诊
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}else if (messageType == 17) {
			inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
					R.layout.item_chat_row_custom_lay : R.layout.item_chat_row_custom_lay, this);
		}

	}

	@Override
	protected void onFindViewById() {
		// This must follow the split in onInflatView. The type 9 layout holds img1, img2, t1 and
		// t2, and every other layout holds tv_chatcontent. Fields not looked up here stay null, so
		// the type 9 branch below must never touch contentvView.
		int messageType = message.getIntAttribute("messageType", 2);
		if (messageType == 9){
			img1 = (ImageView) findViewById(R.id.item_chat_row_img1);
			img2 = (ImageView) findViewById(R.id.item_chat_row_img2);
			t1 = (TextView) findViewById(R.id.item_chat_row_t1);
			t2 = (TextView) findViewById(R.id.item_chat_row_t2);
		}else {
			contentvView = (TextView) findViewById(R.id.tv_chatcontent);
		}
	}

	@Override
	protected void onUpdateView() {

	}

	@Override
	protected void onSetUpView() {
		// Types that have no branch here, such as 2 and 6, set no text, so the row shows whatever
		// the inflated layout holds.
		int messageType = message.getIntAttribute("messageType", 2);
		if (messageType == 1) {
			//医生已接诊
			contentvView.setText("已接诊");
		} else if (messageType == 3) {
			//问诊已结束
			contentvView.setText("已结束");
		} else if (messageType == 4) {
			contentvView.setText("已拒绝");
		}else if (messageType == 5) {
			contentvView.setText("问诊已撤销");
		}else if (messageType == 11) {
			contentvView.setText("医生已接诊，请留意电话");
		}else if (messageType == 12) {
			// Type 12 carries the call time window as its text body, and that text is placed
			// inside the fixed notice. A body that is not a text body makes this cast throw
			// ClassCastException.
			EMTextMessageBody body = (EMTextMessageBody) message.getBody();
			contentvView.setText("医生已接诊，请在"+body.getMessage()+"时间段留意电话");
		}else if (messageType == 13) {
			contentvView.setText("医生已接诊，请留意您的电话");
		}else if (messageType == 14) {
			contentvView.setText("通话结束");
		}else if (messageType == 15) {
			contentvView.setText("未接通");
		}else if (messageType == 16) {//同意转诊
			contentvView.setText("您同意了转诊，问诊结束");
		}else if (messageType == 17) {
			contentvView.setText("您拒绝了转诊");
		}else if (messageType == 9){
			String headImg = message.getStringAttribute("zhuanzhenHeadImg", "");
			String name = message.getStringAttribute("zhuanzhenDocName", "");
			// The left side shows the signed-in user. A null user or an empty photo path leaves
			// img1 unloaded, and a null user or an empty name leaves t1 empty.
			UserInfo cacheMember = UserStore.queryMe();
			if (null != cacheMember && !TextUtils.isEmpty(cacheMember.photoPath)) {
				// The last dot is swapped for Common.DEFULT_PIC_SIZE, so "x/head.jpg" becomes
				// "x/head" + DEFULT_PIC_SIZE + "jpg".
				int lastIndexOf = cacheMember.photoPath.lastIndexOf(".");
				StringBuffer sb = new StringBuffer(cacheMember.photoPath);
				String path = sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
				bitmapDownload.initImageLoader(img1, path, R.drawable.default_head);
			}
			t1.setText((null != cacheMember && !TextUtils.isEmpty(cacheMember.name)) ? cacheMember.name : "");
			if (!TextUtils.isEmpty(headImg)) {
				// The other doctor's avatar gets the same rewrite, but a path with no dot
				// (lastIndexOf is -1) is used unchanged.
				int lastIndexOf = headImg.lastIndexOf(".");
				StringBuffer sb = new StringBuffer(headImg);
				String path = lastIndexOf < 0 ? headImg : sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
				bitmapDownload.initImageLoader(img2, path, R.drawable.default_head);
			}
			// The name comes from the zhuanzhenDocName attribute, and an absent attribute gives an
			// empty label.
			t2.setText(TextUtils.isEmpty(name)?"":name);
		}
	}

	@Override
	protected void onBubbleClick() {

	}

}

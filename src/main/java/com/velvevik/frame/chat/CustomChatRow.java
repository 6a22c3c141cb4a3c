/*
 * Builds custom status rows for an easeui chat list, keyed on the "messageType" attribute, which
 * is 2 when absent. It handles types 1, 3, 4, 5, 6, 9, 16 and 17, a narrower set than the call-row
 * variant, and some of the texts differ. Types 5 and 6 read their text from string resources
 * through AppManager.getInstance(), and the other single-text types use fixed strings. Type 9
 * inflates a separate layout and shows the signed-in user beside another doctor.
 */
package com.velvevik.frame.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.bean.UserInfo;
import com.velvevik.frame.utils.Common;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.UserStore;
import com.nordevia.pat.R;

public class CustomChatRow extends EaseChatRow {
	private TextView contentvView;
	private ImageView img1,img2;
	private TextView t1,t2;
	/**
	 * Used only for type 9 avatars, with default_head shown while loading or on failure.
	 */
	private ImgDownloadUtils bitmapDownload;
	public CustomChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		bitmapDownload = new ImgDownloadUtils(context);
	}

	@Override
	protected void onInflatView() {
		// Type 2, the default, matches no branch and inflates nothing. Both direction arms name
		// the same layout, so only the type decides the look.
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
		}else if (messageType == 9){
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
		// Keep this in step with onInflatView: only type 9 has the four avatar and name views, and
		// the other layouts have tv_chatcontent.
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
		int messageType = message.getIntAttribute("messageType", 2);
		if(messageType == 6){ //取消问诊
			// The text is resolved through AppManager.getInstance() rather than the row's context,
			// so it depends on that instance being available.
			contentvView.setText(AppManager.getInstance().getResources().getString(R.string.cancel_notice_wenzhen));
		} else if (messageType == 1) {
			//医生已接诊
			contentvView.setText("已接诊");
		} else if (messageType == 3) {
			//问诊已结束
			contentvView.setText("问诊结束");
		} else if (messageType == 4) {
			contentvView.setText("已拒诊");
		}else if (messageType == 5) {
			contentvView.setText(AppManager.getInstance().getResources().getString(R.string.cancel_wenzhen));
		}else if (messageType == 16) {//同意转诊
			contentvView.setText("您同意了转诊，问诊结束");
		}else if (messageType == 17) {
			contentvView.setText("您拒绝了转诊");
		}else if (messageType == 9){
			String headImg = message.getStringAttribute("zhuanzhenHeadImg", "");
			String name = message.getStringAttribute("zhuanzhenDocName", "");
			// The left pair shows the signed-in user. With no stored user, img1 stays unloaded and
			// t1 gets an empty string.
			UserInfo cacheMember = UserStore.queryMe();
			if (null != cacheMember && !TextUtils.isEmpty(cacheMember.photoPath)) {
				// The last dot is replaced by Common.DEFULT_PIC_SIZE, so "p/me.png" becomes "p/me"
				// + DEFULT_PIC_SIZE + "png".
				int lastIndexOf = cacheMember.photoPath.lastIndexOf(".");
				StringBuffer sb = new StringBuffer(cacheMember.photoPath);
				String path = sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
				bitmapDownload.initImageLoader(img1, path, R.drawable.default_head);
			}
			t1.setText((null != cacheMember && !TextUtils.isEmpty(cacheMember.name)) ? cacheMember.name : "");
			if (!TextUtils.isEmpty(headImg)) {
				// A head image path with no dot is passed through as is, while "d/doc.jpg" becomes
				// "d/doc" + DEFULT_PIC_SIZE + "jpg".
				int lastIndexOf = headImg.lastIndexOf(".");
				StringBuffer sb = new StringBuffer(headImg);
				String path = lastIndexOf < 0 ? headImg : sb.replace(lastIndexOf, lastIndexOf + 1, Common.DEFULT_PIC_SIZE).toString();
				bitmapDownload.initImageLoader(img2, path, R.drawable.default_head);
			}
			// An absent zhuanzhenDocName attribute leaves t2 blank.
			t2.setText(TextUtils.isEmpty(name)?"":name);
		}
	}

	@Override
	protected void onBubbleClick() {

	}

}

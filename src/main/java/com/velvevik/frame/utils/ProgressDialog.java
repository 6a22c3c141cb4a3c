package com.velvevik.frame.utils;

import android.app.Dialog;
import android.content.Context;

import com.nordevia.pat.R;

/***
 * 加载中对话框
 * 
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
		setContentView(R.layout.progress_dialog);
	}
}

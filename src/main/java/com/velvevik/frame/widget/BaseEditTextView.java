/*
 * Adds nothing to EditText, and its only constructor takes an AttributeSet, so it is created from
 * layout XML.
 */
package com.velvevik.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 项目统一使用的输入框
 */
public class BaseEditTextView extends EditText {

	public BaseEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Inflates a fixed title-bar layout into itself and offers setters for the left image, the centre
 * text, the right image or text, the background and a hint line. setMode decides which of the
 * three slots appear. Clicks on the left slot, the title or the right slot are routed to a single
 * OnTitleActionListener.
 */
package com.velvevik.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevia.pat.R;

/***
 * 标题栏：左、中、右三部分，各自可为图片、文字或不显示
 * 
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

	/**
	 * 左_中_右 的显示方式
	 */
	public enum TitleMode {
		IMG_NULL_NULL, IMG_TEXT_NULL, IMG_TEXT_IMG, IMG_TEXT_TEXT, NULL_NULL_NULL, NULL_TEXT_NULL, NULL_TEXT_IMG
	}

	public interface OnTitleActionListener {
		void onTitleLeftClick();

		void onTitleCenterClick();

		void onTitleRightClick();
	}

	private View rlRoot, llLeft, llRight;
	private ImageView ivLeftImage, ivRightImage;
	private TextView tvTitle, tvRight, tvHint;
	private OnTitleActionListener listener;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_titlebar, this);
		rlRoot = findViewById(R.id.rlRoot);
		llLeft = findViewById(R.id.llLeft);
		llRight = findViewById(R.id.llRight);
		ivLeftImage = (ImageView) findViewById(R.id.ivLeftImage);
		ivRightImage = (ImageView) findViewById(R.id.ivRightImage);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvHint = (TextView) findViewById(R.id.tv_title_hint);
		llLeft.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		llRight.setOnClickListener(this);
	}

	public void setActionListener(OnTitleActionListener listener) {
		this.listener = listener;
	}

	public void setMode(TitleMode mode) {
		// The enum name splits into left, centre and right parts. For IMG_TEXT_TEXT, parts = {IMG,
		// TEXT, TEXT}: the left slot is shown, the title is shown, and the right slot is shown
		// with its image GONE and its text VISIBLE.
		String[] parts = mode.name().split("_");
		// Hidden slots use INVISIBLE, so they keep their space in the layout.
		llLeft.setVisibility("IMG".equals(parts[0]) ? View.VISIBLE : View.INVISIBLE);
		tvTitle.setVisibility("TEXT".equals(parts[1]) ? View.VISIBLE : View.INVISIBLE);
		llRight.setVisibility("NULL".equals(parts[2]) ? View.INVISIBLE : View.VISIBLE);
		// Inside the right slot the unused child is GONE, so only the chosen image or text takes
		// space.
		ivRightImage.setVisibility("IMG".equals(parts[2]) ? View.VISIBLE : View.GONE);
		tvRight.setVisibility("TEXT".equals(parts[2]) ? View.VISIBLE : View.GONE);
	}

	public void setLeftShow(int resId) {
		ivLeftImage.setImageResource(resId);
	}

	public void setCenterShow(String title) {
		tvTitle.setText(title);
	}

	public void setRightShow(int resId) {
		ivRightImage.setImageResource(resId);
	}

	public void setRightShow(String text) {
		tvRight.setText(text);
	}

	public void setTitleBg(int color) {
		rlRoot.setBackgroundColor(color);
	}

	/**
	 * 显示无网络提示
	 */
	public void showHint() {
		tvHint.setVisibility(View.VISIBLE);
	}

	public void hideHint() {
		tvHint.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Without a listener every click is ignored.
		if (listener == null) {
			return;
		}
		if (v == llLeft) {
			listener.onTitleLeftClick();
		} else if (v == tvTitle) {
			listener.onTitleCenterClick();
		} else {
			listener.onTitleRightClick();
		}
	}
}

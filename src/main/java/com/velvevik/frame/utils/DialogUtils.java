/*
 * Shows the app's dialogs through static helpers that take a Context and report the user's choice
 * through the nested callback interfaces. The confirm and warning dialogs share the dialog_exit
 * layout at two-thirds of screen width, hiding or relabeling its cancel half. The photo, province
 * and item pickers inflate a full-width sheet placed at the bottom of the screen. The photo picker
 * starts the gallery, an in-app multi-select album or the camera with startActivityForResult and
 * request code SELECT_GALLRY or SELECT_CAMERA, and leaves the camera's target file in the static
 * SDUtils.cameraFile. Every click handler dismisses its dialog before calling back or launching
 * anything.
 */
package com.velvevik.frame.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.adapter.ChooseCityArrayWheelAdapter;
import com.velvevik.frame.adapter.ChooseProArrayWheelAdapter;
import com.velvevik.frame.bean.Province;
import com.velvevik.frame.wheel.ArrayWheelAdapter;
import com.velvevik.frame.wheel.OnWheelChangedListener;
import com.velvevik.frame.wheel.WheelView;
import com.velvevik.frame.zxing.MipcaActivityCapture;
import com.nordevia.pat.Activity_SelectPhoto;
import com.nordevia.pat.R;

import java.util.List;

/**
 * 自定义dialog
 */
public class DialogUtils{

	/**
	 * Request code for the system picker or the multi-select album, so the caller's
	 * onActivityResult can tell it apart from SELECT_CAMERA.
	 */
	public final static int SELECT_GALLRY = 1;
	/**
	 * Request code for the camera capture; the photo is written to the file passed as
	 * EXTRA_OUTPUT, not returned in the result Intent.
	 */
	public final static int SELECT_CAMERA = 2;

	public final static int SCANNING_REQUEST_CODE = 2000;

	/**
	 * 退出时的警告框
	 */
	public static void showExitDialog(Context context, String info,
			final DialogCallback callback) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Integer math keeps the width in whole pixels, e.g. a 1080 px wide screen gives 1080*2/3
		// = 720 px; the other dialog_exit dialogs use the same ratio.
		int dialogWidth = screenWidth * 2 / 3;

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// With both flags off, neither an outside tap nor the back key closes this dialog, so it
		// only goes away through OK, which also runs the callback.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();// 必须在设置布局前弹出
		// AlertDialog builds its default content during its first show(), so a view set before
		// that would be replaced; the custom view and size must therefore come after show().
		dialog.getWindow().setContentView(R.layout.dialog_exit);
		dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

		// 显示message
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_exit_tv2);
		tv.setText(info);

		LinearLayout layoutOk = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutOk);
		LinearLayout layoutCancel = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutCancel);
		// Hiding the cancel half leaves OK as the only button.
		layoutCancel.setVisibility(View.GONE);

		layoutOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is already closed when the callback runs, e.g. when it finishes the
				// activity.
				callback.dialogCallback();
			}
		});
	}

	/**
	 * Confirmation on the same dialog_exit layout with both halves visible. OK dismisses and calls
	 * back, while Cancel only dismisses. Unlike showExitDialog it keeps the default cancelable
	 * setting, so the back key also closes it without a callback.
	 */
	public static void showDeleteDialog(Context context, String info,
			final DialogCallback callBack) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int dialogWidth = screenWidth * 2 / 3;

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();// 必须在设置布局前弹出
		dialog.getWindow().setContentView(R.layout.dialog_exit);
		dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

		// 显示message
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_exit_tv2);
		tv.setText(info);

		LinearLayout layoutOk = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutOk);
		LinearLayout layoutCancel = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutCancel);

		layoutOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.dialogCallback();
			}
		});
		// Cancel just closes the dialog; callBack is not called.
		layoutCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 警告框
	 */
	public static void showWarnDialog(Context context, String info,
			String strOk, final DialogCallback callBack) {
		// One-button warning: like showExitDialog, but with a caller-chosen OK label and default
		// cancelability, so the back key can close it without calling callBack.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int dialogWidth = screenWidth * 2 / 3;

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();// 必须在设置布局前弹出
		dialog.getWindow().setContentView(R.layout.dialog_exit);
		dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

		// 显示message
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_exit_tv2);
		tv.setText(info);

		TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_exit_tvOk);
		// Only the label inside the OK area changes; the click target is still the surrounding
		// layoutOk.
		tvOk.setText(strOk);

		LinearLayout layoutOk = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutOk);
		LinearLayout layoutCancel = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutCancel);
		layoutCancel.setVisibility(View.GONE);

		layoutOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.dialogCallback();
			}
		});
	}

	/**
	 * 警告框，带确定和取消
	 */
	public static void showWarnDialog(Context context, String info,
			String strOk, String strcancel, final DialogCallback callBack,
			final DialogCancelCallback cancelCallback) {
		// Two-button warning with caller-chosen labels. Each button calls its own callback without
		// a null check, so both callBack and cancelCallback must be non-null. The back key closes
		// it without calling either.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int dialogWidth = screenWidth * 2 / 3;

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();// 必须在设置布局前弹出
		dialog.getWindow().setContentView(R.layout.dialog_exit);
		dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);

		// 显示message
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_exit_tv2);
		tv.setText(info);

		TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_exit_tvOk);
		tvOk.setText(strOk);
		TextView tvCancel = (TextView) dialog
				.findViewById(R.id.dialog_exit_tvCancel);
		tvCancel.setText(strcancel);

		LinearLayout layoutOk = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutOk);
		LinearLayout layoutCancel = (LinearLayout) dialog
				.findViewById(R.id.dialog_exit_layoutCancel);

		layoutOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.dialogCallback();
			}
		});
		layoutCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				cancelCallback.dialogCancelCallback();
			}
		});
	}

	/**
	 * 选择图片来源的dialog
	 */
	public static void showSelectPhotoDialog(final BaseActivity context,
			final int selectedPhotoSum, final int count,final boolean isSlingle) {
		
		// Created outside the click handler so the camera button can allocate the output file with
		// this activity as Context. selectedPhotoSum and count are only forwarded to the
		// multi-select album. isSlingle selects the system picker instead, which returns one
		// image.
		final SDUtils sdUtils = new SDUtils(context);

		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_photo_choose, null);
		final Dialog dialog = new Dialog(context,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.selectPhoto_animstyle);

		LayoutParams wl = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		wl.x = 0;
		// Setting y to the full screen height pushes the window to the bottom edge, where
		// selectPhoto_animstyle slides it in; FILL_PARENT width makes it span the screen.
		wl.y = dm.heightPixels;
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the window before it is shown.
		dialog.onWindowAttributesChanged(wl);
		// An outside tap closes the sheet without starting anything.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		final Button btn_gallery = (Button) dialog
				.findViewById(R.id.dialog_selectphoto_btn_gallry);
		btn_gallery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent;
				if (isSlingle) { // 单选
					intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
				} else { // 多选 自定义相册
					intent = new Intent(context,
							Activity_SelectPhoto.class);
					// The counts are passed unchanged under these keys, which Activity_SelectPhoto
					// must read by the same names.
					intent.putExtra("hasSlectImgCount", selectedPhotoSum);				
					intent.putExtra("canSelectImgCount", count);
				}
				context.startActivityForResult(intent, SELECT_GALLRY);
			}
		});
		final Button btn_camary = (Button) dialog
				.findViewById(R.id.dialog_selectphoto_btn_camera);
		btn_camary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				// The file is kept in the static SDUtils.cameraFile so it outlives this listener.
				// It is named after the current time in milliseconds plus .jpg. getCreatFile
				// places it on external or internal storage depending on free space.
				SDUtils.cameraFile = sdUtils.getCreatFile(SDUtils.imgCachePicUrl, System.currentTimeMillis()+".jpg");
				
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the full image to this file URI.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(SDUtils.cameraFile));
				context.startActivityForResult(intent, SELECT_CAMERA);
			}
		});
		final Button btn_cancel = (Button) dialog
				.findViewById(R.id.dialog_selectphoto_btn_back);
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 选择省市
	 * */
	public static void showSelectProvinceDialog(final Context context,final List<Province> proList,final DialogChooseProCallback callback ){
		// Two linked wheels: the first lists provinces, the second the cities of the selected
		// province. proList must hold at least one entry, because the city wheel starts from
		// proList.get(0).
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_choose, null);	
		final Dialog dialog = new Dialog(context,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.selectPhoto_animstyle);
		LayoutParams wl = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		wl.x = 0;
		wl.y = dm.heightPixels;
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		final WheelView dialog_city_choose_pro_wheel = (WheelView) view.findViewById(R.id.dialog_city_choose_pro_wheel);
		final WheelView dialog_city_choose_city_wheel = (WheelView) view.findViewById(R.id.dialog_city_choose_city_wheel);
		// Made visible explicitly; showSelectItemDialog inflates the same layout but leaves this
		// wheel as the layout defines it.
		dialog_city_choose_city_wheel.setVisibility(View.VISIBLE);
		dialog_city_choose_pro_wheel.setViewAdapter(new ChooseProArrayWheelAdapter<Province>(context,
				proList));
		dialog_city_choose_city_wheel.setViewAdapter(new ChooseCityArrayWheelAdapter<Province.City>(context,
				proList.get(0).list));
		// Every province change installs a new city adapter, e.g. moving from index 0 to 3 shows
		// proList.get(3).list.
		dialog_city_choose_pro_wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				List<Province.City> list = proList.get(newValue).list;
				dialog_city_choose_city_wheel.setViewAdapter(new ChooseCityArrayWheelAdapter<Province.City>(context,
						list));
			}
		});
		final Button dialog_city_choose_cancel = (Button) view
				.findViewById(R.id.dialog_city_choose_cancel);
		dialog_city_choose_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button dialog_city_choose_ok = (Button) view
				.findViewById(R.id.dialog_city_choose_ok);
		dialog_city_choose_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Both wheels are read when OK is pressed, so the indexes reflect their final
				// positions.
				int currentProIndex = dialog_city_choose_pro_wheel.getCurrentItem();
				List<Province.City> list = proList.get(currentProIndex).list;
				// 省份下没有城市时城市下标为-1
				int currentCityIndex = -1 ;
				// A null or empty city list gives cityIndex -1, so callers must check for -1
				// before indexing the cities.
				if(list!=null && list.size() > 0){
					currentCityIndex = dialog_city_choose_city_wheel.getCurrentItem();
				}
				
				callback.dialogChooseProCallback(currentProIndex,currentCityIndex);
				
			}
		});
	}
	//选择医生来源
	public static void showAddDoctor(final Context context,final DialogCallback callback) {
		// Small two-entry menu: the add entry calls callback, which may be null, and the scan
		// entry opens the QR scanner. context must be a FragmentActivity because of the cast in
		// the scan handler.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Narrower than the others: a 1080 px screen gives 3240/7 = 462 px after integer division.
		int dialogWidth = screenWidth * 3 / 7;

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();// 必须在设置布局前弹出
		dialog.getWindow().setContentView(R.layout.dialog_add_doc);
		dialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		LayoutParams lp = dialog.getWindow().getAttributes();
		// With gravity TOP|RIGHT, x and y are measured from the right and top edges, placing the
		// menu 10 px in from the right and 120 px below the top.
		lp.y = 120;
		lp.x =10;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

		LinearLayout layoutOk = (LinearLayout) dialog
				.findViewById(R.id.dialog_add_doc);
		LinearLayout layoutCancel = (LinearLayout) dialog
				.findViewById(R.id.dialog_scan);

		layoutOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(callback!=null)callback.dialogCallback();
			}
		});
		layoutCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//跳转至二维码扫描
				Intent intent =new Intent();
				// Started with startActivity rather than for a result, so no scan result comes
				// back through this call.
				intent.setClass(context, MipcaActivityCapture.class);
				// If a scanner activity is already in the task, the activities above it are
				// removed instead of stacking another scanner on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((FragmentActivity) context).startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 显示操作选择
	 * */
	public static void showSelectItemDialog(final Context context,String[] list,final DialogChooseCallback callback){
		// Single-wheel picker over the strings in list, reusing the province layout. OK reports
		// the selected position in list; Cancel and outside taps report nothing.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_choose, null);	
		final Dialog dialog = new Dialog(context,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.selectPhoto_animstyle);
		LayoutParams wl = dialog.getWindow().getAttributes();
		if (dialog == null || !dialog.isShowing()) {
			WindowManager wm = (WindowManager) context.getSystemService(
					Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			wl.x = 0;
			wl.y = dm.heightPixels;
			wl.width = LayoutParams.FILL_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			final WheelView dialog_city_choose_pro_wheel = (WheelView) view.findViewById(R.id.dialog_city_choose_pro_wheel);
			dialog_city_choose_pro_wheel.setViewAdapter(new ArrayWheelAdapter<String>(context,list));
			dialog_city_choose_pro_wheel.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
				}
			});
			final Button dialog_city_choose_cancel = (Button) view
					.findViewById(R.id.dialog_city_choose_cancel);
			dialog_city_choose_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			Button dialog_city_choose_ok = (Button) view
					.findViewById(R.id.dialog_city_choose_ok);
			dialog_city_choose_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The wheel position maps directly to an index in list, 0 being the first
					// string.
					int currentProIndex = dialog_city_choose_pro_wheel.getCurrentItem();
					callback.dialogChooseCallback(currentProIndex);
				}
			});
		}
		}
	
	/**
	 * dialog回调
	 */
	public interface DialogCallback {
		/**
		 * Called after the dialog is dismissed, when the user confirms.
		 */
		void dialogCallback();
	}
	/**
	 * Called after dismissal, when the user presses cancel in the two-button warning.
	 */
	public interface DialogCancelCallback{
		void dialogCancelCallback();
	}
	/**
	 * Receives the index into the string array shown by showSelectItemDialog.
	 */
	public interface DialogChooseCallback{
		void dialogChooseCallback(int index);
	}
	/**
	 * Receives the province index and the city index within that province, or -1 when the province
	 * has no cities.
	 */
	public interface DialogChooseProCallback{
		void dialogChooseProCallback(int proIndex,int cityIndex);
	}
}

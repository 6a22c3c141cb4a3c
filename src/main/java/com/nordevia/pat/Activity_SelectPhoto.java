/*
 * Runs a two-level photo picker: a Fragment_PhotoFolder lists folders, and picking one calls
 * onPageLodingClickListener, which hides the folder page and pushes a Fragment_Photo holding that
 * folder's photos. Selection callbacks from the photo page rebuild hasList and update the running
 * count in the title. The back key and the left title button share one rule keyed on backInt: at
 * depth 0 they finish the activity, and at depth 1 they drop the selection and show the folder
 * page again. The right title button returns hasList as the activity result.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.PhotoSerializable;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.velvevik.frame.utils.YUtils;
import com.velvevik.frame.widget.Fragment_PhotoFolder;
import com.velvevik.frame.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面
 */
public class Activity_SelectPhoto extends BaseActivity implements Fragment_PhotoFolder.OnPageLodingClickListener,
		Fragment_Photo.OnPhotoSelectClickListener {

	private FragmentManager manager;
	private Fragment_PhotoFolder photoFolderFragment;
	private DisplayMetrics dm = new DisplayMetrics();
	/**
	 * Page depth. It is 0 while the folder list shows, onPageLodingClickListener raises it to 1,
	 * and going back lowers it again.
	 */
	private int backInt = 0;
	/**
	 * Photos chosen on the current photo page. Each selection callback rebuilds it from scratch,
	 * going back clears it, and onTitleRightClick returns it.
	 */
	private List<PhotoFolderInfo> hasList;
	private List<PhotoFolderInfo> selectList;
	private ImgDownloadUtils bitmapDownload;
	/**
	 * Number of images chosen before this screen opened, read from the intent. It is added to the
	 * title total and passed to the photo page together with canSelectImgCount.
	 */
	private int hasSlectImgCount;
	private int canSelectImgCount;

	/**
	 * Called from onActivityCreate after injection. Missing intent extras default to 0, and the
	 * folder fragment goes into selectPhoto_body as a back-stack entry.
	 */
	private void init() {
		AppManager.getInstance().addActivity(this);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		bitmapDownload = new ImgDownloadUtils(this);
		hasSlectImgCount = getIntent().getIntExtra("hasSlectImgCount", 0);
		canSelectImgCount = getIntent().getIntExtra("canSelectImgCount", 0);
		hasList = new ArrayList<PhotoFolderInfo>();
		selectList = new ArrayList<PhotoFolderInfo>();
		manager = getSupportFragmentManager();
		getTitleBar().setCenterShow("请选择图片");
		photoFolderFragment = new Fragment_PhotoFolder();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.selectPhoto_body, photoFolderFragment);
		transaction.addToBackStack(null);
		transaction.commit();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start and relies on init having already created bitmapDownload.
		bitmapDownload.checkImageLoaderConfiguration(this);
	}
	
	@Override
	public void onPageLodingClickListener(List<PhotoFolderInfo> list) {
		// A new photo page starts with nothing picked, so the title shows only the earlier count.
		getTitleBar().setCenterShow("已选择" + hasSlectImgCount + "张");
		FragmentTransaction transaction = this.manager.beginTransaction();
		Fragment_Photo photoFragment = new Fragment_Photo();
		Bundle bundle = new Bundle();
		PhotoSerializable photos = new PhotoSerializable();
		// Resets each photo's choose flag, so photos picked on an earlier visit to this folder do
		// not open preselected.
		for (PhotoFolderInfo photoFolderInfo : list) {
			photoFolderInfo.setChoose(false);
		}
		photos.setList(list);
		bundle.putInt("hasSlectImgCount", hasSlectImgCount);
		bundle.putInt("canSelectImgCount", canSelectImgCount);
		bundle.putSerializable("list", photos);
		photoFragment.setArguments(bundle);
		//隐藏最底层的Fragment,实际上它还是在后台存活着
		FragmentTransaction hide = transaction.hide(photoFolderFragment);
		// The folder page is hidden in its own transaction and stays alive, which lets the back
		// path show it again rather than rebuild it.
		hide.commit();
		//现在再重新创建一个新的Transaction,并添加一个新的Fragment
		FragmentTransaction tran = this.manager.beginTransaction();
		tran.add(R.id.selectPhoto_body, photoFragment);
		tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// 加入Backstack的意义在于在Backstack中可以访问到任何一层Fragment
		// 如果不加入,当按下Back键时.Fragment仍然是处在那一层没有变化.
		tran.addToBackStack(null);
		tran.commit();
		backInt++;
	}

	@Override
	public void onPhotoSelectClickListener(List<PhotoFolderInfo> list) {
		// Example: 2 photos flagged as chosen, selectList empty and hasSlectImgCount 3 gives
		// hasList size 2 and a title total of 5.
		hasList.clear();
		for (PhotoFolderInfo photoInfoBean : list) {
			if (photoInfoBean.isChoose()) {
				hasList.add(photoInfoBean);
			}
		}
		hasList.addAll(selectList);
		getTitleBar().setCenterShow("已选择" + (hasList.size() + hasSlectImgCount) + "张");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// At depth 1 the code clears the selection, restores the title, shows the hidden folder
		// page, and pops the back stack down to the entry with id 0; flags 0 keeps that entry.
		if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 0) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK && backInt == 1) {
			backInt--;
			hasList.clear();
			getTitleBar().setCenterShow("请选择图片");
			FragmentTransaction hide = manager.beginTransaction().show(photoFolderFragment);
			hide.commit();
			manager.popBackStack(0, 0);
		}
		return false;
	}

	@Override
	public void onTitleLeftClick() {
		// Applies the same depth rule as the back key, so the arrow and the hardware key behave
		// alike.
		if (backInt == 0) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
		else if (backInt == 1) {
			backInt--;
			hasList.clear();
			getTitleBar().setCenterShow("请选择图片");
			FragmentTransaction hide = manager.beginTransaction().show(photoFolderFragment);
			hide.commit();
			manager.popBackStack(0, 0);
		}
	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// With no photo chosen, the button does nothing and the activity stays open.
		if (hasList.size() > 0) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra(YUtils.INTENTNAEM_PHOTO_LIST, (Serializable) hasList);
			setResult(RESULT_OK, resultIntent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getLayout() {
		return R.layout.activity_selectphoto;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		// The title is set up before init, which then replaces the centre text with its own
		// prompt.
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_TEXT);
		getTitleBar().setCenterShow("图片选择");
		getTitleBar().setRightShow("完成");
		ViewUtils.inject(this);
		init();
	}

}

/*
 * Shows one folder's pictures in a grid and toggles a picture's choose flag on each tap. A new
 * pick is refused once the pictures already chosen elsewhere plus those chosen here reach the
 * allowed number. After each toggle the grid redraws and the hosting activity, which must
 * implement OnPhotoSelectClickListener, receives the whole folder list with its flags. The folder
 * list, the earlier count and the limit come from the fragment arguments.
 */
package com.nordevia.pat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.PhotoSerializable;

import java.util.List;

/**
 * 一个文件夹里的图片：点击选中或取消，已有的加上本次选中的不超过可选数量
 */
public class Fragment_Photo extends Fragment {

	public interface OnPhotoSelectClickListener {
		void onPhotoSelectClickListener(List<PhotoFolderInfo> list);
	}

	private OnPhotoSelectClickListener listener;
	private List<PhotoFolderInfo> list;
	/**
	 * Pictures already picked before this folder was opened; they count against the limit together
	 * with the picks made here.
	 */
	private int hasSlectImgCount;
	private int canSelectImgCount;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes an activity that does not implement the listener fail when the fragment
		// attaches.
		listener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		hasSlectImgCount = bundle.getInt("hasSlectImgCount");
		canSelectImgCount = bundle.getInt("canSelectImgCount");
		// The click handler reads and flips the flags on the objects of this list, and the same
		// list is what the listener receives.
		list = ((PhotoSerializable) bundle.getSerializable("list")).getList();

		View view = inflater.inflate(R.layout.fragment_photoselect, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		final PhotoAdapter adapter = new PhotoAdapter(getActivity(), list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoFolderInfo photo = list.get(position);
				// Deselecting is always allowed; a new pick is blocked once the total reaches the
				// limit, for example limit 9 with 3 earlier and 6 here gives 9 >= 9.
				if (!photo.isChoose() && getChooseCount() + hasSlectImgCount >= canSelectImgCount) {
					Toast.makeText(getActivity(), "最多只能选择" + canSelectImgCount + "张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				photo.setChoose(!photo.isChoose());
				adapter.notifyDataSetChanged();
				listener.onPhotoSelectClickListener(list);
			}
		});
		return view;
	}

	/**
	 * Counts the flagged pictures in this folder with a full scan on every tap.
	 */
	private int getChooseCount() {
		int count = 0;
		for (PhotoFolderInfo photo : list) {
			if (photo.isChoose()) {
				count++;
			}
		}
		return count;
	}

	private static class PhotoAdapter extends MyBaseAdapter<PhotoFolderInfo> {

		PhotoAdapter(Context context, List<PhotoFolderInfo> data) {
			super(context, R.layout.item_selectphoto, data);
		}

		@Override
		protected void convert(MyBaseAdapterHelper helper, PhotoFolderInfo item) {
			// The stored path is a plain absolute file path, so the file scheme is prefixed for
			// the image loader.
			helper.displayImage(R.id.imageView, "file://" + item.getPath_absolute());
			// The selected state of the mark view follows the pick.
			helper.getView(R.id.selectImage).setSelected(item.isChoose());
		}
	}
}

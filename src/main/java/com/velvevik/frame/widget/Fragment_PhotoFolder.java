/*
 * Shows the device's images grouped by folder and hands the tapped folder's image list to the host
 * Activity. onCreateView builds the list. loadFolders then queries the media store on a worker
 * thread and posts the grouped result back to the main thread, where the adapter's rows are
 * replaced. Each row is one non-empty list of PhotoFolderInfo, and its first entry serves as the
 * folder cover.
 */
package com.velvevik.frame.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordevia.pat.R;
import com.velvevik.frame.baseAdapter.MyBaseAdapter;
import com.velvevik.frame.baseAdapter.MyBaseAdapterHelper;
import com.velvevik.frame.bean.PhotoFolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹列表：按文件夹列出手机里的图片，点击文件夹把其中的图片交给宿主 Activity
 */
public class Fragment_PhotoFolder extends Fragment {

	public interface OnPageLodingClickListener {
		void onPageLodingClickListener(List<PhotoFolderInfo> list);
	}

	private OnPageLodingClickListener listener;
	private View loadingLay;
	private FolderAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement OnPageLodingClickListener. Any other Activity makes this cast
		// throw ClassCastException.
		listener = (OnPageLodingClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photofolder, container, false);
		loadingLay = view.findViewById(R.id.loadingLay);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new FolderAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onPageLodingClickListener(adapter.getItem(position));
			}
		});
		loadFolders(getActivity().getContentResolver());
		return view;
	}

	// 后台查询图片库，按所在文件夹分组（新的图片在前），完成后回到主线程显示
	private void loadFolders(final ContentResolver resolver) {
		loadingLay.setVisibility(View.VISIBLE);
		// Bound to the main looper so that the posted Runnable touches views on the UI thread, not
		// on the worker.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// LinkedHashMap keeps folders in first-seen order. Because rows come newest first,
				// the folder holding the newest image comes first, and each list starts with its
				// newest image.
				final Map<String, List<PhotoFolderInfo>> folders = new LinkedHashMap<String, List<PhotoFolderInfo>>();
				Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " desc");
				// With a null cursor the map stays empty, and the posted step still hides the
				// loading view and shows an empty list.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						if (path == null) {
							continue;
						}
						String folder = new File(path).getParent();
						List<PhotoFolderInfo> photos = folders.get(folder);
						// A folder list is created only when an image is about to be added to it,
						// so no list is ever empty and item.get(0) in convert cannot fail.
						if (photos == null) {
							photos = new ArrayList<PhotoFolderInfo>();
							folders.put(folder, photos);
						}
						photos.add(new PhotoFolderInfo(folder, path));
					}
					cursor.close();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						loadingLay.setVisibility(View.GONE);
						adapter.replaceAll(new ArrayList<List<PhotoFolderInfo>>(folders.values()));
					}
				});
			}
		}.start();
	}

	private static class FolderAdapter extends MyBaseAdapter<List<PhotoFolderInfo>> {

		FolderAdapter(Context context) {
			super(context, R.layout.item_photofolder);
		}

		@Override
		protected void convert(MyBaseAdapterHelper helper, List<PhotoFolderInfo> item) {
			// The folder's first entry, its newest image, is the cover.
			PhotoFolderInfo cover = item.get(0);
			helper.displayImage(R.id.imageView, "file://" + cover.getPath_absolute());
			helper.setText(R.id.info, new File(cover.getPath()).getName());
			helper.setText(R.id.num, item.size() + "张");
		}
	}
}

package com.velvevik.frame.widget;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.utils.ImgDownloadUtils;
import com.nordevia.pat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹列表：读取媒体库中的图片，按所在文件夹分组，点击文件夹交给宿主显示其中的图片
 */
public class Fragment_PhotoFolder extends Fragment {

	public interface OnPageLodingClickListener {
		void onPageLodingClickListener(List<PhotoFolderInfo> list);
	}

	private OnPageLodingClickListener listener;
	private final List<List<PhotoFolderInfo>> folders = new ArrayList<List<PhotoFolderInfo>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPageLodingClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photofolder, container, false);
		final View loadingLay = view.findViewById(R.id.loadingLay);
		final ListView listView = (ListView) view.findViewById(R.id.listView);
		final ImgDownloadUtils bitmapDownload = new ImgDownloadUtils(getActivity());
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() { return folders.size(); }
			public Object getItem(int position) { return folders.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photofolder, parent, false);
				}
				List<PhotoFolderInfo> list = folders.get(position);
				((TextView) convertView.findViewById(R.id.info)).setText(new File(list.get(0).getPath()).getName());
				((TextView) convertView.findViewById(R.id.num)).setText(list.size() + "张");
				bitmapDownload.initImageLoader((ImageView) convertView.findViewById(R.id.imageView), list.get(0).getPath_absolute(), R.drawable.default_pic);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				listener.onPageLodingClickListener(folders.get(position));
			}
		});
		final Handler handler = new Handler(Looper.getMainLooper());
		final android.content.ContentResolver resolver = getActivity().getContentResolver();
		new Thread(new Runnable() {
			public void run() {
				final Map<String, List<PhotoFolderInfo>> map = new LinkedHashMap<String, List<PhotoFolderInfo>>();
				Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				if (c != null) {
					while (c.moveToNext()) {
						String path = c.getString(0);
						if (path == null) continue;
						String dir = new File(path).getParent();
						if (!map.containsKey(dir)) map.put(dir, new ArrayList<PhotoFolderInfo>());
						map.get(dir).add(new PhotoFolderInfo(dir, path));
					}
					c.close();
				}
				handler.post(new Runnable() {
					public void run() {
						folders.addAll(map.values());
						adapter.notifyDataSetChanged();
						loadingLay.setVisibility(View.GONE);
					}
				});
			}
		}).start();
		return view;
	}
}

package com.nordevia.pat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.bean.PhotoFolderInfo;
import com.velvevik.frame.bean.PhotoSerializable;
import com.velvevik.frame.utils.ImgDownloadUtils;

import java.util.List;

/**
 * 一个文件夹里的图片：点击选中或取消，已选的加上本次选的不超过可选张数
 */
public class Fragment_Photo extends Fragment {

	public interface OnPhotoSelectClickListener {
		void onPhotoSelectClickListener(List<PhotoFolderInfo> list);
	}

	private OnPhotoSelectClickListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPhotoSelectClickListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int has = getArguments().getInt("hasSlectImgCount");
		final int can = getArguments().getInt("canSelectImgCount");
		final List<PhotoFolderInfo> list = ((PhotoSerializable) getArguments().getSerializable("list")).getList();
		final ImgDownloadUtils bitmapDownload = new ImgDownloadUtils(getActivity());
		GridView gridView = (GridView) inflater.inflate(R.layout.fragment_photoselect, container, false);
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() { return list.size(); }
			public Object getItem(int position) { return list.get(position); }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectphoto, parent, false);
				}
				bitmapDownload.initImageLoader((ImageView) convertView.findViewById(R.id.imageView), list.get(position).getPath_absolute(), R.drawable.default_pic);
				convertView.findViewById(R.id.selectImage).setSelected(list.get(position).isChoose());
				return convertView;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoFolderInfo info = list.get(position);
				if (!info.isChoose()) {
					int chosen = 0;
					for (PhotoFolderInfo p : list) if (p.isChoose()) chosen++;
					if (has + chosen >= can) {
						((BaseActivity) getActivity()).showToastButton("最多只能选择" + can + "张图片");
						return;
					}
				}
				info.setChoose(!info.isChoose());
				adapter.notifyDataSetChanged();
				listener.onPhotoSelectClickListener(list);
			}
		});
		return gridView;
	}
}

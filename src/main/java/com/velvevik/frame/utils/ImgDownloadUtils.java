package com.velvevik.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * 图片加载（universal-image-loader）及上传前压缩
 * 
 */
public class ImgDownloadUtils {
	/** 上传图片的最长边 */
	private static final int MAX_SIDE = 1280;
	private final Context context;

	public ImgDownloadUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 确保ImageLoader已初始化
	 */
	public void checkImageLoaderConfiguration(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
		}
	}

	/**
	 * 加载网络图片(http)或本地图片(绝对路径)
	 */
	public void initImageLoader(ImageView imageView, String url, int defaultRes) {
		initImageLoader(imageView, url, defaultRes, true);
	}

	public void initImageLoader(ImageView imageView, String url, int defaultRes, boolean cache) {
		checkImageLoaderConfiguration(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(cache)
				.cacheOnDisk(cache).bitmapConfig(Bitmap.Config.RGB_565).build();
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * 缩小图片后另存为jpg，用于上传；失败时返回原文件
	 */
	public File getModificationFile(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		opts.inSampleSize = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		if (bitmap == null) {
			return file;
		}
		File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return out;
		} catch (IOException e) {
			e.printStackTrace();
			return file;
		} finally {
			bitmap.recycle();
		}
	}

	/**
	 * 清除内存及磁盘缓存
	 */
	public void clear() {
		checkImageLoaderConfiguration(context);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}

/*
 * Decides where new image files go, preferring external storage and falling back to the app's
 * internal files directory when the card has 50 MB or less free. It also reads, writes, copies and
 * deletes data files. The two static folder paths are created as soon as the class loads.
 * cameraFile holds the file the photo dialog hands to the camera. Instance methods use the Context
 * given to the constructor, while static ones take a Context per call.
 */
package com.velvevik.frame.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class SDUtils {

	/**
	 * Used for internal-storage paths and for openFileInput and openFileOutput; the static methods
	 * do not use it.
	 */
	private Context context;
	
	/**
	 * DialogUtils sets it just before launching the camera; it is null until then.
	 */
	public static File cameraFile = null;

	/** 存放临时图片的文件夹 */
	public static String imgCachePicUrl = filePathUtils(Environment
			.getExternalStorageDirectory() + "/patient/temp");

	/** 存放保存图片的文件夹 */
	public static String imgSavePicUrl = filePathUtils(Environment
			.getExternalStorageDirectory() + "/patient/save");

	public SDUtils(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Receives the text read by the asynchronous readDatasInFile.
	 */
	public interface readFileCallback {
		void readFileCallback(String result);
	}

	/** 文件目录,不存在则创建一个 */
	public static String filePathUtils(String path) {
		// Returns the absolute path only when the folders had to be created; otherwise it returns
		// the argument unchanged.
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
			path = file.getAbsolutePath();
		}
		return path;
	}

	/** 获取新的文件,有SD卡优先存SD卡 */
	public File getCreatFile(String fileUrl, String fileName) {
		// Returns null when neither storage has more than 50 MB free. In the internal fallback,
		// fileUrl is ignored and the file goes straight into getFilesDir().
		File f = null;
		if (getSDAvailableSize()) {
			f = createFileUtils(fileUrl + "/" + fileName);
		} else if (getSystemAvailableSize()) {
			String temp = context.getFilesDir().getAbsolutePath();
			temp = temp + "/" + fileName;
			changeSystemLimit(temp);
			f = createFileUtils(temp);
		}
		return f;
	}

	/** 新建文件 */
	public File createFileUtils(String path) {
		// An IOException is only printed, and the File is returned either way.
		File f = new File(path);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/** 获取SD卡上面的可用空间 */
	public boolean getSDAvailableSize() {
		if (hasSdcard()) {
			// Bytes divided by 1024*1024 give whole megabytes rounded down: 52,000,000 bytes gives
			// 49 MB and fails the > 50 test, while 51 MB (53,477,376 bytes) passes.
			long temp = getAvailableSize(Environment
					.getExternalStorageDirectory().toString()) / (1024 * 1024);
			NLog.d("SD卡剩余空间", temp + "");
			if (temp > 50) {
				return true;
			}
			return false;
		}
		return false;
	}

	/** 判断SD卡是否存在 */
	public boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a card mounted read-only gives false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取Path下的可用空间 */
	public long getAvailableSize(String path) {
		StatFs fileStats = new StatFs(path);
		fileStats.restat(path);
		// Each factor is cast to long before multiplying to avoid int overflow, e.g. 2,000,000
		// blocks × 4096 bytes = 8,192,000,000, beyond Integer.MAX_VALUE.
		return (long) fileStats.getAvailableBlocks()
				* (long) fileStats.getBlockSize();
	}

	/** 获取系统上面的可用空间 */
	public boolean getSystemAvailableSize() {
		// Same 50 MB threshold as the card check, measured on the app's internal files directory.
		long temp = getAvailableSize(context.getFilesDir().getAbsolutePath()
				+ "/")
				/ (1024 * 1024);
		NLog.d("系统内部剩余空间", temp + "");
		if (temp > 50) {
			return true;
		}
		return false;
	}

	/** 修改文件权限 */
	public void changeSystemLimit(String temp) {
		String[] command = null;
		// the camera app writes the photo into this file, so others may write but not read it
		String perm = "622";
		Runtime runtime = Runtime.getRuntime();
		try {
			// With an argument array, chmod runs directly without a shell, so a path with spaces
			// stays one argument.
			command = new String[] { "chmod", perm, temp };
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 复制文件 */
	public void copyfile(File fromFile, File toFile) {

		if (toFile.exists()) {
			toFile.delete();
		}
		FileInputStream fosfrom;
		try {
			fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);
			byte[] b = new byte[1024];
			int len = -1;
			// Copies in 1 KB chunks until read returns -1 at end of file. Errors are printed and
			// the method returns normally.
			while ((len = fosfrom.read(b)) > 0) {
				fosto.write(b, 0, len);
			}

			fosfrom.close();
			fosto.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 保存数据到Files */
	public boolean saveDatasInFile(String datas, String fileName) {

		boolean flag = true;
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any file of that name in the app's files directory; getBytes
			// uses the platform default charset.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(datas.getBytes());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return flag = false;
		} finally {
			try {
				// If openFileOutput threw, fos is null, and the resulting exception is absorbed by
				// the empty catch.
				fos.close();
			} catch (Exception e) {
			}
		}
		return flag;
	}

	/** 读取数据 */
	public String readDatasInFile(String fileName) {

		String str = null;
		FileInputStream fin;
		try {
			fin = context.openFileInput(fileName);
			// Reads the whole file in one call sized by available(). It returns null if the file
			// is missing or reading fails.
			int lenght = fin.available();
			byte[] buffer = new byte[lenght];
			fin.read(buffer);
			str = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * The callback runs on a background thread, not the UI thread, and is not called at all on
	 * error. The file is closed either way.
	 */
	public void readDatasInFile(final String fileName,
			final readFileCallback callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				FileInputStream fin = null;
				try {
					fin = context.openFileInput(fileName);
					int lenght = fin.available();
					byte[] buffer = new byte[lenght];
					fin.read(buffer);
					// Decoded as UTF-8, like the synchronous version.
					String result = EncodingUtils.getString(buffer, "UTF-8");
					callback.readFileCallback(result);
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					try {
						if (fin != null) fin.close();
					} catch (IOException e) {
					}
				}
			}
		}).start();
	}

	public static void deleteCacheFile(Context context) {
		// Deletes only plain files directly inside the temp folder, leaving subfolders, then calls
		// clear on an ImgDownloadUtils built from context.
		File imageFile = new File(imgCachePicUrl);
		File[] files = imageFile.listFiles();
		if (!(files == null || files.length == 0)) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile() && files[i].exists()) {
					files[i].delete();
				}
			}
		}
		ImgDownloadUtils imgDownloadUtils = new ImgDownloadUtils(context);
		imgDownloadUtils.clear();
	}

	/** 删除Files中的数据文件 */
	public static void deleteDatasInFile(Context context, String fileName) {

		// getFileStreamPath resolves the name in the app's private files directory, where
		// saveDatasInFile writes; a missing file is ignored.
		File file = context.getFileStreamPath(fileName);
		if (file.exists())
			file.delete();
	}

	public static String getUriPath(Context context, Uri filePathUri) {
		if (filePathUri != null) {
			// A content URI is resolved through the MediaStore DATA column of its first row, which
			// requires context to be an Activity because of managedQuery. A file URI yields its
			// path directly. Any other scheme, or a null Uri, gives null.
			if (filePathUri.getScheme().toString().compareTo("content") == 0) {
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = ((Activity) context).managedQuery(filePathUri,
						proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				return path;
			} else if (filePathUri.getScheme().compareTo("file") == 0) {
				String path = filePathUri.getPath();
				return path;
			}
		}
		return null;
	}
}

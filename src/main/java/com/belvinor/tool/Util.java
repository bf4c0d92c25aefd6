/*
 * Groups two sets of helpers: string and int reads and writes on one private preference file, and
 * the camera/gallery flow. takePhoto and pickPhoto start activities with the TAKE_PHOTO or
 * PICK_PHOTO request code. The caller later passes that code, the result Intent and the Uri that
 * takePhoto returned to doPhoto to get a file path. It can then load that path scaled down with
 * getViewSmallBitmap.
 */
package com.belvinor.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 偏好设置与拍照/相册工具
 */
public class Util {
	private static final String PREFERENCE_NAME = "shosho";
	public static final int TAKE_PHOTO = 1;
	public static final int PICK_PHOTO = 2;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static void putPreferenceString(Context context, String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static String getPreferenceString(Context context, String key) {
		// A missing key reads as an empty string.
		return getPreferences(context).getString(key, "");
	}

	public static void putPreferenceInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getPreferenceInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	/** 拍照, 返回照片将写入的位置 **/
	public static Uri takePhoto(Activity activity) {
		// The file is named by the current time in milliseconds inside the app's external files
		// directory, so successive photos get distinct files.
		File file = new File(activity.getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, TAKE_PHOTO);
		return uri;
	}

	/** 从相册选择 **/
	public static void pickPhoto(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PICK_PHOTO);
	}

	/** 拍照或选图的结果转成文件路径 **/
	public static String doPhoto(Activity activity, int requestCode, Intent data, Uri photoUri) {
		// For a pick, the chosen Uri comes from the Intent. For a photo, or a pick without an
		// Intent, the Uri from takePhoto is used, because the camera was told to write to that
		// file.
		Uri uri = requestCode == PICK_PHOTO && data != null ? data.getData() : photoUri;
		if (uri == null) {
			return null;
		}
		// A file Uri already names a path. Other Uris are resolved through the media store's DATA
		// column below.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read, and the cursor is closed on every path, including when
			// the query yields no rows.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 按目标宽高缩小读取图片 **/
	public static Bitmap getViewSmallBitmap(Context context, String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving the image once more would still reach the target in
		// either dimension. For example, with a 4000x3000 image and a 1000x750 target: 2000>=1000
		// gives 2, 1000>=1000 gives 4, then 500 and 375 fall short, so it stops at 4 and decodes
		// 1000x750. A zero or negative target leaves the sample at 1.
		while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}

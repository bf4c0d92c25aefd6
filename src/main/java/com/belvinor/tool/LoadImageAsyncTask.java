/*
 * Downloads the URL given as the first execute argument into a file named fileName in the app's
 * private files directory. The callback's beforeImageLoad runs before the download. onImageLoaded
 * then gets the file, or null, together with fileName. Progress is published as bytes read so far
 * and the content length, but onProgressUpdate only passes it to super.
 */
package com.belvinor.tool;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片的异步任务
 */

public class LoadImageAsyncTask extends AsyncTask<String, Integer, File> {

	/**
	 * This must not be null, because both callbacks are invoked without a check.
	 */
	private LoadImageAsynTaskCallBack callback;
	private String fileName;
	Context context;
	public LoadImageAsyncTask(LoadImageAsynTaskCallBack callback,String fileName,Context context) {
		this.callback = callback;
		this.fileName=fileName;
		this.context=context;
	}

	@Override
	protected void onPreExecute() {
		this.callback.beforeImageLoad();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(File result) {
		this.callback.onImageLoaded(result,fileName);
		super.onPostExecute(result);
	}

	@Override
	protected File doInBackground(String... params) {
		// Stays null for an empty URL or any failure, including one while copying, so a partly
		// written file is never handed on.
		File file = null;
		try {
			String url = params[0];
			// With a null or empty URL no connection is made and the result is null.
			if (url != null && !"".equals(url)) {
				URL urls = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) urls
						.openConnection();
				conn.setConnectTimeout(5000);
				// This is -1 when the server sends no length, so max is not a reliable total.
				int max = conn.getContentLength();
				InputStream is = conn.getInputStream();
				file = new File(this.context.getFilesDir(), fileName);

				byte[] data = new byte[1024];
				FileOutputStream fileOutputStream = null;
				try {
					fileOutputStream = new FileOutputStream(file);
					int len;
					int total = 0;
					while ((len = is.read(data)) != -1) {
						fileOutputStream.write(data, 0, len);
						total += len;
						// Each chunk of up to 1024 bytes reports the running total against max.
						publishProgress(total, max);
					}
				} catch (Exception e) {
					e.printStackTrace();
					file = null;
				} finally {
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	public static interface LoadImageAsynTaskCallBack {

		public void beforeImageLoad();

		public void onImageLoaded(File file,String fileName);

	}
}

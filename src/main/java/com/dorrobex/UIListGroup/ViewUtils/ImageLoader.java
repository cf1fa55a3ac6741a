/*
 * Shows a network image in a CircleImageView. The placeholder goes in at once, a pool of three
 * threads downloads the URL into a cache file, and the decoded bitmap is posted to the main looper
 * to be rounded. A URL whose cache file already exists is decoded without going to the network.
 * When the download or decode fails, nothing is posted, so the view keeps the placeholder or
 * whatever it showed before.
 */
package com.dorrobex.UIListGroup.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dorrobex.UIListGroup.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载网络图片：在后台线程下载，按图片格式存入缓存文件，再在主线程设为圆角图片
 */
public class ImageLoader {
	private Bitmap mPlaceHolderBitmap;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * At most three downloads run at the same time; further loads wait in the pool's queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	public void setPlaceHolderBitmap(Bitmap placeHolderBitmap) {
		mPlaceHolderBitmap = placeHolderBitmap;
	}

	public void load(final CircleImageView imageView, final String url, final int corner, final String imageFormat) {
		// 下载完成前显示占位图
		if (mPlaceHolderBitmap != null) {
			imageView.setWillRoundedBitmap(mPlaceHolderBitmap, corner);
		}
		final Context context = imageView.getContext();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(context, url, imageFormat);
				if (bitmap != null) {
					// Only the view update is posted, since views are changed on the main thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setWillRoundedBitmap(bitmap, corner);
						}
					});
				}
			}
		});
	}

	private static Bitmap getBitmap(Context context, String url, String imageFormat) {
		// The name is the URL's hash in hex plus imageFormat; for example, a hash of 255 with
		// ".png" gives ff.png.
		File cacheFile = new File(context.getCacheDir(), Integer.toHexString(url.hashCode()) + imageFormat);
		if (!cacheFile.exists()) {
			try {
				// 先写入临时文件，下载完整后再改名，避免读到半个文件
				File tmpFile = File.createTempFile("img", imageFormat, context.getCacheDir());
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(tmpFile);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
				tmpFile.renameTo(cacheFile);
			} catch (IOException e) {
				return null;
			}
		}
		return BitmapFactory.decodeFile(cacheFile.getPath());
	}
}

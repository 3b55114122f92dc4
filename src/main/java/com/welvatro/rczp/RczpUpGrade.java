/*
 * Downloads the update package on a background thread while a progress dialog is shown, then
 * starts the system installer on the main thread. Each call to upGrade starts its own AsyncTask.
 */
package com.welvatro.rczp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.welvatro.rczp.model.SysInitInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import xtom.frame.util.XtomToastUtil;

/**
 * Downloads the new apk (SysInitInfo.getANDROID_UPDATE_URL) and hands it to the system installer.
 */
public class RczpUpGrade {
	private Context mContext;

	public RczpUpGrade(Context context) {
		mContext = context;
	}

	public void upGrade(final SysInitInfo sysInitInfo) {
		new AsyncTask<Void, Void, File>() {
			private ProgressDialog dialog;

			@Override
			protected void onPreExecute() {
				dialog = ProgressDialog.show(mContext, null, "正在下载");
			}

			@Override
			protected File doInBackground(Void... params) {
				// The external cache directory can be null when external storage is unavailable,
				// so the internal cache is used instead; every download overwrites the same
				// rczp.apk.
				File dir = mContext.getExternalCacheDir();
				File file = new File(dir != null ? dir : mContext.getCacheDir(), "rczp.apk");
				try (InputStream in = new URL(sysInitInfo.getANDROID_UPDATE_URL()).openStream();
						OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1)
						out.write(buffer, 0, n);
					return file;
				} catch (IOException e) {
					// Any read or write failure yields null, which onPostExecute turns into the
					// 下载失败 toast instead of an install.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File file) {
				dialog.dismiss();
				if (file == null) {
					XtomToastUtil.showShortToast(mContext, "下载失败");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Needed because mContext may not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}.execute();
	}
}

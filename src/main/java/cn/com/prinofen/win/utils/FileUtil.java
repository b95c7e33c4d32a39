/*
 * File helpers. One gives a camera intent a FileProvider URI for an app file and grants write
 * access to the camera apps that match it. The other copies one file to another, making the
 * target's parent folders first.
 */
package cn.com.prinofen.win.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.com.prinofen.win.app.AppConstants.UrlTemplates;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
	/**
	 * Hands the camera the app's private file through the manifest's FileProvider, and lets each
	 * camera app that can take the intent write it (the platform grants that itself only from
	 * API 21 on).
	 */
	public static void putCameraOutput(Context context, Intent intent, File file) {
		// getUriForFile throws IllegalArgumentException when the file lies outside the paths
		// configured for that authority.
		Uri output = FileProvider.getUriForFile(context, UrlTemplates.cameraFileAuthority, file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// Only activities that resolve the intent with MATCH_DEFAULT_ONLY get the grant, so the
		// intent needs its action set before this call.
		for (ResolveInfo camera : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
			context.grantUriPermission(camera.activityInfo.packageName, output, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
	}

	public static boolean copyFile(File fromFile, File toFile) {

		String target = "";
		try {
			// If the canonical path cannot be read, target stays "" and the folder step below is
			// skipped.
			target = toFile.getCanonicalPath();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Parent folders are made only for a target that does not exist yet; everything up to the
		// last separator is taken as the parent folder.
		if (!toFile.exists() && target.lastIndexOf(File.separator) >= 0) {
			String dirPath = target.substring(0, target.lastIndexOf(File.separator));
			File f = new File(dirPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		BufferedInputStream from = null;
		BufferedOutputStream to = null;
		try {
			from = new BufferedInputStream(new FileInputStream(fromFile), 8192);
			to = new BufferedOutputStream(new FileOutputStream(toFile), 8192);
			// Copies in 8192-byte chunks, writing only as many bytes as each read returned.
			byte[] buf = new byte[8192];
			int i;
			while ((i = from.read(buf, 0, buf.length)) != -1) {
				to.write(buf, 0, i);
			}
			// The output is flushed before the size check so that toFile.length() counts every
			// written byte.
			to.flush();
			// Success means the two lengths are equal; contents are not compared, and an I/O
			// failure returns false.
			if (fromFile != null && fromFile.length() == toFile.length()) {
				return true;
			} else {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Both streams are closed in finally, whether the copy succeeded or not.
			try {
				if (to != null) {
					to.close();
				}
				if (from != null) {
					from.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

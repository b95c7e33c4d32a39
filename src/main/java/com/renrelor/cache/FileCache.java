/*
 * Stores cached files under cacheDir/packageName/cacheName, where each path given by a caller is
 * appended directly to that root. The constructor creates the root and four subfolders, each with
 * a .nomedia file, then trims the root listing. save and saveWithProgress copy a stream into the
 * mapped file in 2048-byte chunks, and the second also reports the running byte count to a
 * callback after each chunk. If a copy fails, the partial file is deleted and the exception is
 * passed on. remove and clear share one recursive delete.
 */
package com.renrelor.cache;

import android.os.Environment;
import android.util.Log;

import com.renrelor.model.StoreStatus;
import com.renrelor.oauth.ModelCallback2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A simple cache that stores files in a single directory.
 * 
 */
public final class FileCache implements Cache {
	/** Tag for the {@link Log}. */
	private static final String TAG = "FileSysHandler";

	private File root;

	/**
	 * Any directory or .nomedia file that cannot be created makes ensureDirectory throw, so
	 * construction fails.
	 */
	public FileCache(File cacheDir, String packageName, String cacheName) {
		File topDir = new File(cacheDir, packageName);

		File root = new File(topDir, cacheName);
		ensureDirectory(root);
		ensureDirectory(new File(root, "icon"));
		ensureDirectory(new File(root, "img"));
		ensureDirectory(new File(root, "other"));
		ensureDirectory(new File(root, "start"));
		// The field must be set before trimOldFiles runs, because that method lists this.root.
		this.root = root;

		trimOldFiles();
	}

	@Override
	public final boolean exists(String path) {
		return fileFor(path).exists();
	}

	@Override
	public final File fileFor(String path) {
		// Path separators in the path are kept, so root /c/pkg/cache and path "img/a.png" give
		// /c/pkg/cache/img/a.png. No parent folders are created here, so a path into a folder that
		// does not exist makes FileOutputStream throw FileNotFoundException.
		return new File(root.toString() + File.separator + path);
	}

	@Override
	public final InputStream openStream(String path) throws IOException {
		return new FileInputStream(fileFor(path));
	}

	@Override
	public final File save(String path, InputStream is) throws IOException {
		// Only the output stream is closed here; the caller's input stream is left open.
		InputStream in = new BufferedInputStream(is);
		File cacheFile = fileFor(path);
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					cacheFile));
			int len;
			byte[] buf = new byte[2048];
			// Copies until read returns -1 at end of stream.
			while ((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
			out.close();
		} catch (IOException e) {
			// On any IOException while opening, reading or writing, the truncated file is removed,
			// so exists will not report a half-written entry.
			deleteRecursive(true, cacheFile);
			throw e;
		}
		return cacheFile;
	}

	@Override
	public final File saveWithProgress(String path, InputStream is, long length,
			ModelCallback2 callback) throws IOException {
		InputStream in = new BufferedInputStream(is);
		File cacheFile = fileFor(path);
		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					cacheFile));
			// StoreStatus starts from the expected total length and adds each chunk's size to its
			// running count.
			StoreStatus status = new StoreStatus(length);
			int len;
			byte[] buf = new byte[2048];
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				status.addReceivedSize(len);
				// Fires once per chunk after it is written, so a 5000-byte body gives at least
				// three calls, and more if reads return short chunks.
				callback.onProgress(status);
			}
			out.close();
		} catch (IOException e) {
			deleteRecursive(true, cacheFile);
			throw e;
		}
		return cacheFile;
	}

	/**
	 * Deletes 50 entries when the directory holds more than 1000.
	 */
	private void trimOldFiles() {
		// File.list returns null when the root cannot be listed and gives no set order. With 1060
		// entries, the loop deletes indices 1059 down to 1010, which is 50 entries.
		String[] files = root.list();
		if ((files != null) && (files.length > 1000))
			for (int i = files.length - 1, offset = i - 50; i > offset; i--)
				new File(root, files[i]).delete();
	}

	/**
	 * 删除文件，可以是单个文件或文件夹
	 * 
	 * @param deletef
	 *            是否同时删除文件夹本身
	 * @param file
	 *            待删除的文件
	 */
	private void deleteRecursive(boolean deletef, File file) {
		// Directories are emptied first because File.delete removes only empty directories.
		if (file.isFile()) {
			Log.d(TAG, "Deleting: " + file.getName());
			file.delete();
			return;
		} else if (file.isDirectory()) {
			String[] fileList = file.list();
			for (int i = 0; i < fileList.length; i++) {
				File delFile = new File(file, fileList[i]);
				deleteRecursive(deletef, delFile);
			}
			// The flag is passed down unchanged, so with false every nested directory is kept and
			// only files are removed.
			if (deletef) {
				file.delete();
			}
			return;
		}
	}
	
	@Override
	public final void remove(String path) {
		File del = fileFor(path);
		// The path may name one file or a whole subfolder, which is deleted with its contents.
		if (del.exists()) {
			deleteRecursive(true, del);
		}
	}

	/**
	 * Creates the directory and its .nomedia file, logging the state of the
	 * directory and its parents when it does not exist yet.
	 * 
	 * @param directory
	 */
	private static final void ensureDirectory(File directory) {
		// Create the directory.
		if (!directory.exists()) {
			// The result of mkdirs is only logged. The check at the end of the method decides
			// whether to throw.
			Log.d(TAG, "Trying to create storageDirectory: " + directory.mkdirs());
			Log.d(TAG, "Exists: " + directory + " " + directory.exists());
			Log.d(TAG, "State: " + Environment.getExternalStorageState());
			Log.d(TAG, "Isdir: " + directory + " " + directory.isDirectory());
			Log.d(TAG, "Readable: " + directory + " " + directory.canRead());
			Log.d(TAG, "Writable: " + directory + " " + directory.canWrite());
			File parent = directory.getParentFile();
			Log.d(TAG, "Exists: " + parent + " " + parent.exists());
			Log.d(TAG, "Isdir: " + parent + " " + parent.isDirectory());
			Log.d(TAG, "Readable: " + parent + " " + parent.canRead());
			Log.d(TAG, "Writable: " + parent + " " + parent.canWrite());
			File grandParent = parent.getParentFile();
			Log.d(TAG, "Exists: " + grandParent + " " + grandParent.exists());
			Log.d(TAG, "Isdir: " + grandParent + " " + grandParent.isDirectory());
			Log.d(TAG, "Readable: " + grandParent + " " + grandParent.canRead());
			Log.d(TAG, "Writable: " + grandParent + " " + grandParent.canWrite());
		}
		// Each ensured directory gets an empty .nomedia marker, and an existing marker is left as
		// it is.
		File nomedia = new File(directory, ".nomedia");
		if (!nomedia.exists()) {
			try {
				Log.d(TAG, "Created file: " + nomedia + " " + nomedia.createNewFile());
			} catch (IOException e) {
				Log.d(TAG, "Unable to create .nomedia file for some reason.", e);
				throw new IllegalStateException("Unable to create nomedia file.");
			}
		}
		// Throws if mkdirs failed silently or the marker is still missing.
		if (!directory.isDirectory() || !nomedia.exists()) {
			throw new RuntimeException("Unable to create storage directory and nomedia file.");
		}
	}

	/**
	 * Remove all the files from the cache.
	 */
	@Override
	public final void clear() {
		// Passes false, so the root and all four subfolders stay. Their .nomedia files are regular
		// files and are deleted too.
		deleteRecursive(false, root);
	}

}

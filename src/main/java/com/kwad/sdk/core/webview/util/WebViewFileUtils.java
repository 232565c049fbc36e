/*
 * Builds file paths under a resource directory inside the app's files directory, and creates that
 * directory and a resource file when they are missing. It also extracts zip archives into a target
 * directory and reads a query parameter or a file name from URLs. Every path builder goes through
 * ensureResourceDir, which resolves the base directory with getBaseDir and creates the resource
 * directory if it is absent. Simply asking for a path can therefore create that directory.
 * Unzipping checks each entry with isInsideDir before writing anything for it.
 */
package com.kwad.sdk.core.webview.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.StringDecoder;

public final class WebViewFileUtils {

	/**
	 * 获取资源包路径
	 */
	public static String getResourcePath(Context context,
			String h5ResourceRealFileName) {
		String resourceDir = ensureResourceDir(context);
		if (TextUtils.isEmpty(resourceDir)) {
			return null;
		} else {
			// Joins the directory and the name with the platform separator. getResourceDirPath
			// builds exactly the same string.
			return resourceDir + File.separator + h5ResourceRealFileName;
		}
	}

	/**
	 * 获取带后缀的资源包路径
	 */
	public static String getResourcePathSuffixed(Context context,
			String h5ResourceRealFileName) {
		String resourceDir = ensureResourceDir(context);
		if (TextUtils.isEmpty(resourceDir)) {
			return null;
		} else {
			// Gives the same path as getResourcePath, with a decoded suffix appended straight to
			// the name and no separator before it.
			return resourceDir + File.separator + h5ResourceRealFileName
					+ StringDecoder.decode("", "");
		}
	}

	/**
	 * 获取解压之后的资源包路径
	 */
	public static String getResourceDirPath(Context context,
			String h5ResourceRealFileName) {
		String resourceDir = ensureResourceDir(context);
		if (TextUtils.isEmpty(resourceDir)) {
			return null;
		} else {
			return resourceDir + File.separator + h5ResourceRealFileName;
		}
	}

	/**
	 * 获取资源包目录下的文件路径
	 */
	public static String getNestedResourcePath(Context context,
			String h5ResourceRealFileName) {
		String resourceDir = ensureResourceDir(context);
		if (TextUtils.isEmpty(resourceDir)) {
			return null;
		} else {
			// Points to a decoded file name inside a subdirectory named after the resource, one
			// level below the path from getResourceDirPath.
			return resourceDir + File.separator + h5ResourceRealFileName
					+ File.separator + StringDecoder.decode("", "");
		}
	}

	private static File getBaseDir(Context context) {
		File dir = context.getFilesDir();
		if (dir != null) {
		} else {
			// When getFilesDir gives null, the base path is built instead from the package name
			// placed between two decoded fragments.
			dir = new File(StringDecoder.decode("", "") + context.getPackageName()
					+ StringDecoder.decode("", ""));
		}
		return dir;
	}

	private static String ensureResourceDir(Context context) {
		// The File from getBaseDir becomes its path string through concatenation before the
		// decoded subdirectory name is added.
		String dirPath = getBaseDir(context) + File.separator + StringDecoder.decode("", "");
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// The result of mkdirs is not checked, so the path is returned even when the directory
			// could not be created.
			dir.mkdirs();
		}
		return dirPath;
	}

	/**
	 * 创建资源包路径
	 */
	public static File createResourceFile(Context context)
			throws IOException {
		String resourceDir = ensureResourceDir(context);
		if (TextUtils.isEmpty(resourceDir)) {
			return null;
		} else {
			ensureDirExists(resourceDir);
			File resourceFile = new File(resourceDir, StringDecoder.decode("", ""));
			if (!resourceFile.exists()) {
				// The file is created only when it is absent, so an existing file comes back with
				// its contents untouched. createNewFile can throw IOException to the caller.
				resourceFile.createNewFile();
			}
			return resourceFile;
		}
	}

	/**
	 * 解压的实现
	 */
	public static void unzip(Context context, String zipFile,
			String targetDir) throws IOException {
		FileOutputStream outputStream = null;
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
		ZipEntry zipEntry;
		while ((zipEntry = inZip.getNextEntry()) != null) {
			String path = zipEntry.getName();
			// 当包路径不在 targetDir 范围内时，认为是非法的
			if (!isInsideDir(new File(targetDir + File.separator),
					new File(targetDir + File.separator + path))) {
				// Breaking ends the whole extraction, so no entry after the first one that escapes
				// the target is written.
				break;
			}
			if (zipEntry.isDirectory()) {
				if (!path.contains(StringDecoder.decode("", ""))) {
					// 去掉最后一个字符
					path = path.substring(0, path.length() - 1);
					new File(targetDir + File.separator + path).mkdirs();
				}
			} else {
				// 输出文件路径信息
				File zipEntryFile = new File(targetDir + File.separator + path);
				if (!zipEntryFile.exists()) {
					zipEntryFile.getParentFile().mkdirs();
					zipEntryFile.createNewFile();
				}
				outputStream = new FileOutputStream(zipEntryFile);
				byte[] buffer = new byte[1024];
				int length = 0;
				// read returns -1 at the end of the current entry, not the end of the archive, so
				// each output file gets only its own bytes. getNextEntry then moves to the next
				// entry.
				while ((length = inZip.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
					outputStream.flush();
				}
				IoUtils.closeQuietly(outputStream);
			}
		}
		IoUtils.closeQuietly(inZip);
	}

	/**
	 * 获取 URL 中的查询参数
	 */
	public static String getQueryParam(String url) {
		String queryParam = "";
		try {
			Uri uri = Uri.parse(url);
			// Android's getQueryParameter returns null when the parameter is absent, so callers
			// can get null rather than an empty string. It throws for non-hierarchical URIs; that
			// case is logged and the empty string is returned.
			queryParam = uri.getQueryParameter(StringDecoder.decode("", ""));
		} catch (Throwable t) {
			Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url);
		}
		return queryParam;
	}

	/**
	 * 从 URL 的最后一段路径中获取文件名
	 */
	public static String getFileNameFromUrl(String url) {
		String fileName = "";
		try {
			Uri uri = Uri.parse(url);
			List<String> segments = uri.getPathSegments();
			String validSegment = null;
			if (segments != null && segments.size() > 0) {
				validSegment = segments.get(segments.size() - 1);
			}
			if (!TextUtils.isEmpty(validSegment)) {
				if (validSegment.contains(StringDecoder.decode("", ""))) {
					// Keeps the part of the last path segment before the first decoded delimiter.
					// If the segment lacks the delimiter or the URL has no path, the result stays
					// empty.
					fileName = validSegment.substring(0, validSegment.indexOf(StringDecoder.decode("", "")));
				}
			}
		} catch (Throwable t) {
			Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url);
		}
		return fileName;
	}

	/**
	 * Canonical paths resolve ".." and links, so an entry such as "../x" resolves above dir and
	 * fails. The trailing separator stops sibling prefixes from passing: "/data/res2/a" does not
	 * start with "/data/res/".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	private static boolean ensureDirExists(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists()) {
			return dir.mkdirs();
		} else {
			return true;
		}
	}
}

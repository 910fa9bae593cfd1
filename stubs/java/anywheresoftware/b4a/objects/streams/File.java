package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for B4A's File: folders are strings; "AssetsDir" reads the apk's assets (names lower-cased,
 * as B4A stores them) and "ContentDir" reads a content URI given as the file name.
 */
public class File {
	public static final String ContentDir = "ContentDir";

	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().toString();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		if (dir.equals(getDirAssets()))
			in.setObject(BA.applicationContext.getAssets().open(fileName.toLowerCase(BA.cul)));
		else if (dir.equals(ContentDir))
			in.setObject(BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName)));
		else
			in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}

	public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
		InputStream in = OpenInput(dir1, file1).getObject();
		OutputStream out = OpenOutput(dir2, file2, false).getObject();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}
}

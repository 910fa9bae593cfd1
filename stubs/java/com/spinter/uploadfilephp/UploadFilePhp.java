package com.spinter.uploadfilephp;

import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the UploadFilePhp library: posts a file as multipart/form-data to a PHP page off the
 * main thread, showing the progress on the given bar and label.
 */
public class UploadFilePhp {
	public static boolean B4A_log;
	private static final String BOUNDARY = "----b4aUploadBoundary";

	public void Initialize(BA ba, String eventName) {
	}

	public void doFileUpload(BA ba, final ProgressBar bar, final TextView label, final String path, final String url) {
		BA.submitRunnable(new Runnable() {
			public void run() {
				try {
					File file = new File(path);
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setDoOutput(true);
					c.setRequestMethod("POST");
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					DataOutputStream out = new DataOutputStream(c.getOutputStream());
					out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"uploadedfile\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[8192];
					long sent = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						sent += n;
						progress((int) (sent * 100 / file.length()));
					}
					in.close();
					out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
					out.close();
					c.getResponseCode();
					c.disconnect();
				} catch (Exception e) {
					BA.LogInfo("upload " + path + ": " + e);
				}
			}

			private void progress(final int percent) {
				BA.handler.post(new Runnable() {
					public void run() {
						bar.setProgress(percent);
						label.setText(percent + "%");
					}
				});
			}
		}, null, 0);
	}
}

package anywheresoftware.b4a.objects;

import android.webkit.WebView;

/** Stand-in for B4A's WebView: LoadHtml shows the given page. */
public class WebViewWrapper extends ViewWrapper<WebView> {
	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}
}

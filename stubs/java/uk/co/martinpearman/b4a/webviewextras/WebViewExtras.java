package uk.co.martinpearman.b4a.webviewextras;

/** Stand-in for the WebViewExtras library; the app only declares one. */
public class WebViewExtras {
}

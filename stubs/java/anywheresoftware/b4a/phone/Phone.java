package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** Stand-in for B4A's Phone library: the content chooser and the browser intent. */
public class Phone {
	public static class PhoneIntents {
		public Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}

	/** Lets the user pick content; raises EVENT_Result(Success, Dir, FileName) with Dir = File.ContentDir. */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
						ba.raiseEvent(null, eventName + "_result", true, File.ContentDir, data.getData().toString());
					else
						ba.raiseEvent(null, eventName + "_result", false, "", "");
				}
			}, Intent.createChooser(intent, title));
		}
	}
}

/*
 * Loads images into ImageViews, with one job per link. _download starts a job for each entry and
 * records the job's view in _jobviews. When JobDone arrives, _jobdone removes that entry. On
 * success it sets the bitmap on the view and writes the image to the internal cache as a JPEG.
 * When the view is frmpost's post image, it then asks frmpost to resize. The job is released
 * whether or not it succeeded.
 */
package ubi.kibox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class imagedownloader {
public static BA processBA;
/**
 * Maps each pending job to its view; an entry lives from the start of the download until that
 * job's JobDone.
 */
public static Map _jobviews = null;

public static Class<?> getObject() {
return imagedownloader.class;
}
public static String  _process_globals() throws Exception{
_jobviews = new Map();
_jobviews.Initialize();
return "";
}
// Keys are ImageViews, values the links of their images
public static String  _download(Map _links) throws Exception{
for (int _i = 0; _i < _links.getSize(); _i++) {
httpjob _j = new httpjob();
// The link doubles as the job name, and this class is the target, so JobDone for these jobs
// arrives in _jobdone.
_j._initialize(processBA,BA.ObjectToString(_links.GetValueAt(_i)),imagedownloader.getObject());
// The entry is added before the request is queued, so it is already present when JobDone looks it
// up.
_jobviews.Put((Object)(_j),_links.GetKeyAt(_i));
// An empty parameter array leaves the link unchanged, so the GET goes to the stored link as is.
_j._download2(BA.ObjectToString(_links.GetValueAt(_i)),new String[]{});
}
return "";
}
public static void  _jobdone(httpjob _job) throws Exception{
ImageViewWrapper _iv = new ImageViewWrapper();
// Remove both finds the view and drops the entry, so the map does not keep finished jobs.
_iv.setObject((ImageView)(_jobviews.Remove((Object)(_job))));
// On failure the view keeps its previous image and no file is written.
if (_job._success) {
CanvasWrapper.BitmapWrapper _bmp = _job._getbitmap();
_iv.setBitmap(_bmp.getObject());
// every downloaded image is kept as tmpimg.jpg, which frmpost's ResizeImage reads
File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternalCache(),"tmpimg.jpg",Common.False);
// Quality 100 is the highest JPEG quality, and the file is overwritten on each successful
// download.
_bmp.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// frmpost is only notified when it is open and the view's underlying object is its post image.
if (frmpost.mostCurrent != null && _iv.getObject() == frmpost.mostCurrent._imgpost.getObject()) {
Common.CallSubDelayed(processBA,frmpost.getObject(),"ResizeImage");
}
}
_job._release();
}
}

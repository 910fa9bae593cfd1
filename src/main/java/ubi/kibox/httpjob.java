/*
 * A single HTTP GET request and its result. _initialize stores the BA, the name and the target.
 * _download2 builds the full URL and queues the job for httputils2service's SubmitJob. That
 * service fills _success, _errormessage and _response, then raises JobDone in the target. The
 * getters decode the response, which is only present after the job completes and before _release.
 */
package ubi.kibox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.net.URLEncoder;

public class httpjob {
private BA ba;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
/**
 * JobDone is raised in the module given here; callers pass the class of the module that waits for
 * the result.
 */
public Object _target = null;
public String _link = "";
public byte[] _response = null;

public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
ba = _ba;
_jobname = _name;
this._target = _target;
return "";
}
// GET of the link with the name/value pairs as its URL-encoded query
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
// Parameters are read as pairs, so an odd-length array throws when it reads the missing value. An
// empty array leaves the link unchanged. For example, {"a","x y"} appends ?a=x+y, because
// URLEncoder turns a space into +.
for (int _i = 0; _i < _parameters.length; _i += 2) {
_sb.append(_i == 0 ? "?" : "&").append(URLEncoder.encode(_parameters[_i], "UTF-8")).append("=").append(URLEncoder.encode(_parameters[_i + 1], "UTF-8"));
}
this._link = _sb.toString();
// The job is queued on the BA's message loop rather than run inline; the request itself starts in
// SubmitJob.
Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _getstring() throws Exception{
return new String(_response,"UTF-8");
}
public CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
// BitmapFactory returns null for bytes that are not a decodable image, which leaves the wrapper
// holding null.
_b.setObject(android.graphics.BitmapFactory.decodeByteArray(_response,0,_response.length));
return _b;
}
public String  _release() throws Exception{
_response = null;
return "";
}
}

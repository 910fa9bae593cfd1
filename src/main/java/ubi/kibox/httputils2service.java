/*
 * Runs queued jobs on a background thread. Each job gets an HttpURLConnection to its link and its
 * body is read into memory. The job's status fields are set, and JobDone(job) is then queued back
 * to the job's target on the BA. A request that throws produces the same JobDone call, with the
 * failure recorded on the job.
 */
package ubi.kibox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httputils2service {
public static BA processBA;

public static Class<?> getObject() {
return httputils2service.class;
}
// Runs the job's request off the main thread, then raises JobDone(job) in the job's target
public static String  _submitjob(final httpjob _job) throws Exception{
BA.submitRunnable(new Runnable() {
public void run() {
try {
HttpURLConnection _c = (HttpURLConnection) new URL(_job._link).openConnection();
// Status codes below 400 count as success; for 4xx and 5xx the error stream is read instead.
_job._success = _c.getResponseCode() < 400;
InputStream _in = _job._success ? _c.getInputStream() : _c.getErrorStream();
ByteArrayOutputStream _out = new ByteArrayOutputStream();
byte[] _buffer = new byte[8192];
// getErrorStream can return null, hence the null check. The loop ends when read returns -1 at end
// of stream.
for (int _n; _in != null && (_n = _in.read(_buffer)) > 0;) {
_out.write(_buffer, 0, _n);
}
_job._response = _out.toByteArray();
// A failed status keeps its body and takes its message from the status line.
if (!_job._success) _job._errormessage = _c.getResponseMessage();
} catch (Exception e) {
// Any exception, such as a malformed link or a network error, marks the job failed and leaves
// _response as it was.
_job._success = false;
_job._errormessage = e.toString();
}
// JobDone is queued on every path, so a caller waiting on the job always resumes.
Common.CallSubDelayed2(processBA,_job._target,"JobDone",_job);
}
}, null, 0);
return "";
}
}

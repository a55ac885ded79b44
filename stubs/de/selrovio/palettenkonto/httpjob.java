// Stand-in for the HttpUtils2 library's HttpJob class compiled into the app package: one POST, JobDone on the main thread.
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * One HTTP request. The POST runs on its own thread; JobDone is then raised on the target on the
 * main thread, with _success and either the reply bytes or the error text.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public byte[] _reply = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_tag = null;
_reply = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
/** Posts the bytes to the link off the main thread; JobDone follows on the main thread. */
public void  _postbytes(final String _link,final byte[] _data) throws Exception{
// The library hands the request to its service and HTTP client; this stub opens a plain
// HttpURLConnection on a new thread for each call and keeps the whole reply in _reply rather than
// in a file.
new Thread(new Runnable() {
    public void run() {
        try {
            java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/octet-stream");
            try (java.io.OutputStream out = con.getOutputStream()) { out.write(_data); }
            int code = con.getResponseCode();
            if (code >= 200 && code < 300) {
                try (java.io.InputStream in = con.getInputStream()) { _reply = in.readAllBytes(); }
                _success = true;
            } else {
                java.io.InputStream err = con.getErrorStream();
                _errormessage = err == null ? con.getResponseMessage() : new String(err.readAllBytes(), "UTF-8");
            }
            con.disconnect();
        } catch (Exception e) {
            _errormessage = e.toString();
        }
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    Common.CallSubNew2(ba, _target, "JobDone", httpjob.this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}).start();
}
public String  _release() throws Exception{
// Drops only the in-memory reply, whereas the library's Release deletes the downloaded response
// file.
_reply = null;
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0], (String) args[1], args[2]);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Sends commands to a remote connector as serialized Java objects over HTTP POST and turns the
 * reply into a result object. _initialize must run first, because it sets the target module and
 * the full URL that _send uses. The three execute methods pack their commands into name/parameter
 * pairs and share _send, which carries the caller's tag on the job. The target then gets JobDone,
 * passes the job and an event prefix to _handlejobasync, and receives the _dbresult with the same
 * tag.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Client of the remote-database connector. Each request is one httpjob named "DBRequest" whose
 * JobDone goes to the target; _handlejobasync turns the reply into a main._dbresult and raises
 * <prefix>_Result on the target. Request and reply are Java object streams of JDK types:
 * request {"method": "query"|"batch"|"internal", "limit", "commands": [Object[]{name, params}]},
 * reply {"columns": String[], "rows": [Object[] per row, plain values for an internal query]}.
 */
public class dbrequestmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance loads the sub table and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.dbrequestmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", de.selrovio.palettenkonto.dbrequestmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mtarget = null;
public String _link = "";
public String  _class_globals() throws Exception{
_mtarget = null;
_link = "";
return "";
}
public String  _initialize(BA _ba,Object _target,String _connectorlink) throws Exception{
innerInitialize(_ba);
_mtarget = _target;
// "host:8080/rdc" becomes "http://host:8080/rdc".
_link = _connectorlink.contains("://") ? _connectorlink : "http://" + _connectorlink;
return "";
}
public String  _executequery(main._dbcommand _command,int _limit,Object _tag) throws Exception{
java.util.ArrayList<Object[]> _cmds = new java.util.ArrayList<Object[]>();
// A query sends exactly one command, and the caller's limit is forwarded.
_cmds.add(new Object[] {_command.Name, _command.Parameters});
_send("query", _limit, _cmds, _tag);
return "";
}
public String  _executebatch(anywheresoftware.b4a.objects.collections.List _listofcommands,Object _tag) throws Exception{
java.util.ArrayList<Object[]> _cmds = new java.util.ArrayList<Object[]>();
for (int i = 0; i < _listofcommands.getSize(); i++) {
    main._dbcommand _c = (main._dbcommand) _listofcommands.Get(i);
    _cmds.add(new Object[] {_c.Name, _c.Parameters});
}
// Batches always send a limit of 0.
_send("batch", 0, _cmds, _tag);
return "";
}
public String  _executeinternalquery(String _name,Object _tag) throws Exception{
java.util.ArrayList<Object[]> _cmds = new java.util.ArrayList<Object[]>();
// An internal query sends only a name and null parameters.
_cmds.add(new Object[] {_name, null});
_send("internal", 0, _cmds, _tag);
return "";
}
private void _send(String _method,int _limit,java.util.ArrayList<Object[]> _cmds,Object _tag) throws Exception{
java.util.HashMap<String, Object> _req = new java.util.HashMap<String, Object>();
_req.put("method", _method);
_req.put("limit", _limit);
_req.put("commands", _cmds);
java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();
// Closing the stream flushes its buffered data, so toByteArray afterwards holds the complete
// object.
try (java.io.ObjectOutputStream _out = new java.io.ObjectOutputStream(_bytes)) { _out.writeObject(_req); }
httpjob _j = new httpjob();
// Named "DBRequest", the job reports JobDone to the target; the tag set next lets the target match
// the reply to its request.
_j._initialize(ba, "DBRequest", _mtarget);
_j._tag = _tag;
_j._postbytes(_link, _bytes.toByteArray());
}
public void  _handlejobasync(httpjob _job,String _eventname) throws Exception{
java.util.Map<?, ?> _reply;
// An empty or malformed reply makes readObject or the casts below throw.
try (java.io.ObjectInputStream _in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(_job._reply))) {
    _reply = (java.util.Map<?, ?>) _in.readObject();
}
main._dbresult _result = new main._dbresult();
_result.Initialize();
_result.Tag = _job._tag;
String[] _cols = (String[]) _reply.get("columns");
// Maps each name to its position: columns {"id","name"} give id→0 and name→1, so a field is read
// as row[Columns.Get("name")].
for (int i = 0; i < _cols.length; i++) _result.Columns.Put(_cols[i], i);
// Rows are added as they arrive, without copying or conversion.
for (Object _row : (java.util.List<?>) _reply.get("rows")) _result.Rows.Add(_row);
// The event name comes from the caller's prefix: "DB" raises DB_Result.
Common.CallSubNew2(ba, _mtarget, _eventname + "_Result", _result);
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only Initialize can be called by name; any other sub gives SubNotFound.
if (BA.fastSubCompare(sub, "INITIALIZE"))
	return _initialize((BA) args[0], args[1], (String) args[2]);
return BA.SubDelegator.SubNotFound;
}
}

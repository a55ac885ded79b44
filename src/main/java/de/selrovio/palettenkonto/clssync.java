/*
 * Connects actSync to a database request manager. _initialize builds an endpoint from host and
 * port and hands it, with this instance as the event target, to a freshly created manager.
 * Finished HTTP jobs arrive in _jobdone: failures go straight to actSync, and successful
 * "DBRequest" jobs go back to the manager for decoding. Decoded results return through
 * _reqmanager_result, which picks the actSync handler from the result's Tag. Jobs are acted on
 * only while actsync._syncinprogress is true.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clssync extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * class_globals creates a new manager on each initialization, replacing any earlier one.
	 */
	public de.selrovio.palettenkonto.dbrequestmanager _reqmanager = null;
	public b4a.example.dateutils _dateutils = null;
	public de.selrovio.palettenkonto.main _main = null;
	public de.selrovio.palettenkonto.actselecttp _actselecttp = null;
	public de.selrovio.palettenkonto.actbuchung _actbuchung = null;
	public de.selrovio.palettenkonto.actsync _actsync = null;
	public de.selrovio.palettenkonto.actsetup _actsetup = null;
	public de.selrovio.palettenkonto.actactivationcode _actactivationcode = null;
	public de.selrovio.palettenkonto.mdldemo _mdldemo = null;
	public de.selrovio.palettenkonto.actqr _actqr = null;
	public de.selrovio.palettenkonto.actbrowsebuchung _actbrowsebuchung = null;
	public de.selrovio.palettenkonto.actcamera _actcamera = null;
	public de.selrovio.palettenkonto.actlastbewegungen _actlastbewegungen = null;
	public de.selrovio.palettenkonto.actphotoviewer _actphotoviewer = null;
	public de.selrovio.palettenkonto.actsaldo _actsaldo = null;
	public de.selrovio.palettenkonto.actsignatur _actsignatur = null;
	public de.selrovio.palettenkonto.actuserlist _actuserlist = null;
	public de.selrovio.palettenkonto.mdlcrypt _mdlcrypt = null;
	public de.selrovio.palettenkonto.mdlhelper _mdlhelper = null;
	public de.selrovio.palettenkonto.starter _starter = null;
	public de.selrovio.palettenkonto.httputils2service _httputils2service = null;
	public de.selrovio.palettenkonto.xuiviewsutils _xuiviewsutils = null;
private static HashMap<String, Method> htSubs;

/**
 * Builds the BA context once per instance, shares the static sub map across instances, and always
 * runs class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.clssync");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba))
        this.getClass().getMethod("_class_globals", clssync.class).invoke(this, new Object[] {null});
    else
        this.ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    if (BA.fastSubCompare(sub, "INITIALIZE"))
        return _initialize((BA) args[0], (String) args[1], ((Number) args[2]).intValue());
    if (BA.fastSubCompare(sub, "JOBDONE"))
        return _jobdone((httpjob) args[0]);
    return BA.SubDelegator.SubNotFound;
}

public String  _class_globals() throws Exception{
_reqmanager = new de.selrovio.palettenkonto.dbrequestmanager();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _host,int _port) throws Exception{
// Must come first: the class_globals run inside it creates _reqmanager, which the next line uses.
innerInitialize(_ba);
// The endpoint is the trimmed host, ":", the port and "/rdc", so host "srv " with port 8080 gives
// "srv:8080/rdc".
_reqmanager._initialize(this.ba,this,_host.trim()+":"+BA.NumberToString(_port)+"/rdc");
return "";
}
public String  _jobdone(httpjob _job) throws Exception{
// Outside a sync the job's outcome is ignored, but the job is still released below.
if (actsync._syncinprogress) { 
if (!_job._success) { 
// The job's error message is passed as the single argument to actSync's ConnectionAbort.
Common.CallSubNew2(ba,"actSync","ConnectionAbort",_job._errormessage);
 }
else {
// Only jobs named "DBRequest" are decoded; other successful jobs are ignored. The "ReqManager"
// prefix matches the name of _reqmanager_result below.
if ((_job._jobname).equals("DBRequest")) { 
_reqmanager._handlejobasync(_job,"ReqManager");};
 };
 };
// Runs on every path, whether or not a sync is in progress and whether the job succeeded.
_job._release();
return "";
}
public String  _reqmanager_result(main._dbresult _result) throws Exception{
// Tags are matched exactly and case-sensitively, and each known tag hands the whole result to one
// actSync sub; for example, "SendBuchungen" goes to BuchungenSended. A result with an unknown tag
// is dropped without any call.
if ((_result.Tag).equals("Tauschpartner")) { 
Common.CallSubNew2(ba,"actSync","ParseTP",_result);
 }else if((_result.Tag).equals("Ladungstraeger")) { 
Common.CallSubNew2(ba,"actSync","ParseLT",_result);
 }else if((_result.Tag).equals("get_groups")) { 
Common.CallSubNew2(ba,"actSync","ParseGroups",_result);
 }else if((_result.Tag).equals("get_grouprel")) { 
Common.CallSubNew2(ba,"actSync","ParseGrouprel",_result);
 }else if((_result.Tag).equals("usercontrol")) { 
Common.CallSubNew2(ba,"actSync","ParseUsercontrol",_result);
 }else if((_result.Tag).equals("useraccess")) { 
Common.CallSubNew2(ba,"actSync","ParseUserAccess",_result);
 }else if((_result.Tag).equals("Userfields")) { 
Common.CallSubNew2(ba,"actSync","ParseUserfields",_result);
 }else if((_result.Tag).equals("Userlist")) { 
Common.CallSubNew2(ba,"actSync","ParseUserlist",_result);
 }else if((_result.Tag).equals("conversion")) { 
Common.CallSubNew2(ba,"actSync","ParseConVersion",_result);
 }else if((_result.Tag).equals("version")) { 
Common.CallSubNew2(ba,"actSync","ParseVersion",_result);
 }else if((_result.Tag).equals("SendBuchungen")) { 
Common.CallSubNew2(ba,"actSync","BuchungenSended",_result);
 }else if((_result.Tag).equals("getmobilcon")) { 
Common.CallSubNew2(ba,"actSync","ParseMobilecon",_result);
 }else if((_result.Tag).equals("ActivateMobileCon")) { 
Common.CallSubNew2(ba,"actSync","MobileConActivated",_result);
 }else if((_result.Tag).equals("SendMobilLog")) { 
Common.CallSubNew2(ba,"actSync","LogSended",_result);
 }else if((_result.Tag).equals("RawSaldo")) { 
Common.CallSubNew2(ba,"actSync","ParseRawSaldo",_result);
 }else if((_result.Tag).equals("LastBewegungen")) { 
Common.CallSubNew2(ba,"actSync","ParseLastBewegungen",_result);
 }else if((_result.Tag).equals("MandatoryFields")) { 
Common.CallSubNew2(ba,"actSync","ParseMandatoryfields",_result);
 };
return "";
}
}

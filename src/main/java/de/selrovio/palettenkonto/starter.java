/*
 * Holds the process-wide state every screen reads: the BA for process-level calls, the local data
 * store, the files directory, runtime permissions, the shared colour palette and a few limits.
 * _process_globals fills these statics and must run before _service_create, because the db is
 * initialised with the processBA it creates. mdlhelper._getdeviceid also depends on _appdatapath
 * being set here.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.RuntimePermissions;

/**
 * The starter module: process globals shared by every screen. The runtime runs _process_globals
 * and then _service_create once per process, before the first activity lays out.
 */
public class starter {
public static BA processBA;
public static db _appdata = null;
public static String _appdatapath = "";
public static RuntimePermissions _rp = null;
public static int _gvcolortextlight = 0;
public static int _gvcolortextmedium = 0;
public static int _gvcolortextdark = 0;
public static int _gvcolorbuttondark = 0;
public static int _gvcolorbuttonlight = 0;
public static int _gvcolorred = 0;
public static int _gvcolorgreen = 0;
public static String _gvmindbversion = "";
public static String _gvminconnectorversion = "";
public static int _gvmaxlbewegungen = 0;

public static String  _process_globals() throws Exception{
// Created first because _service_create hands it to db._initialize.
processBA = new BA(BA.applicationContext,null,null,"de.selrovio.palettenkonto","de.selrovio.palettenkonto.starter");
// The app's private files directory. mdlhelper._getdeviceid keeps its fallback id file here.
_appdatapath = BA.applicationContext.getFilesDir().getAbsolutePath();
_rp = new RuntimePermissions();
_gvcolortextlight = Common.Colors.White;
// ARGB with full alpha (255). The two button colours also serve as the active and inactive tab
// colours checked in BuchungTest.
_gvcolortextmedium = Common.Colors.ARGB(255,128,128,128);
_gvcolortextdark = Common.Colors.ARGB(255,33,33,33);
_gvcolorbuttondark = Common.Colors.ARGB(255,21,67,96);
_gvcolorbuttonlight = Common.Colors.ARGB(255,220,230,240);
_gvcolorred = Common.Colors.ARGB(255,200,30,30);
_gvcolorgreen = Common.Colors.ARGB(255,30,140,50);
// Dotted version strings, in the form that mdlhelper._checkversion compares.
_gvmindbversion = "1.0";
_gvminconnectorversion = "2.0";
_gvmaxlbewegungen = 50;
return "";
}
/** Opens palettenkonto.db in _appdatapath and loads all local data. */
public static void  _service_create() throws Exception{
// Replaces any earlier instance; every screen reaches the data through this static field.
_appdata = new db();
_appdata._initialize(processBA);
}
}

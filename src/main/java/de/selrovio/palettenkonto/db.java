/*
 * Keeps a local SQLite database, palettenkonto.db, and in-memory copies of its contents for the
 * rest of the app. _initialize opens the file, ensures the key/value table system exists, then
 * fills the public fields (settings, partners, load carriers, groups, main partner, user fields
 * and lists, mandatory fields, sync date) through the _load methods. The _save methods write those
 * fields back. Single values are replaced in system by delete-then-insert, and master-data tables
 * are dropped and rebuilt through _trysql. Bookings are spread over bewegungen_kopf, bewegungen
 * and photos, linked by bewegungen_kopf_key. Most methods catch and log database errors and return
 * an empty or partial result instead of throwing.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so that callSub can dispatch the INITIALIZE sub by name. All other
 * subs are reached through the reflected method table.
 */
public class db extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so it is shared by every instance. It is filled from this class's methods the first
	 * time any instance runs innerInitialize, and later instances reuse the same map.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	// Datenbank
	public SQL _sql1 = null;
	// Platzhalter für Einstellungen der App
	public clssettings _appsttngs = null;
	// Platzhalter für Tauschpartner
	public List _coltp = null;
	// Platzhalter für Ladungsträger
	public List _collt = null;
	// Platzhalter für Gruppenfilter
	public clsgroupfilter _groupfilter = null;
	// Platzhalter für die Rohsaldodaten
	public List _colrawsaldo = null;
	// Platzhalter für die letzten Buchungen
	public List _collastbewegungen = null;
	// Platzhalter für den Partner für die Buchungen
	public clstauschpartner _maintp = null;
	// Benutzerdefinierte Felder
	public clsuserfields _userfields = null;
	// Datum letzter Datenimport
	public long _syncdate = 0L;
	// Liste der Pflichtfelder
	public List _mandatoryfields = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public actselecttp _actselecttp = null;
	public actbuchung _actbuchung = null;
	public actsync _actsync = null;
	public actsetup _actsetup = null;
	public actactivationcode _actactivationcode = null;
	public mdldemo _mdldemo = null;
	public actqr _actqr = null;
	public actbrowsebuchung _actbrowsebuchung = null;
	public actcamera _actcamera = null;
	public actlastbewegungen _actlastbewegungen = null;
	public actphotoviewer _actphotoviewer = null;
	public actsaldo _actsaldo = null;
	public actsignatur _actsignatur = null;
	public actuserlist _actuserlist = null;
	public mdlcrypt _mdlcrypt = null;
	public mdlhelper _mdlhelper = null;
	public starter _starter = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	
	/**
	 * Creates the BA only once per instance, then runs the class_globals sub, which replaces every
	 * data field with a fresh object. It must run before anything touches _sql1, because
	 * _class_globals is what creates that wrapper.
	 */
	private void innerInitialize(BA _ba) throws Exception{
		if (ba == null){
			ba = new BA(_ba, this, htSubs, "de.selrovio.palettenkonto.db");
			if (htSubs == null){
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// Globale Variablen anlegen (im Shell-Modus per Reflection)
		if (BA.isShellModeRuntimeCheck(ba)){
			// In shell mode the sub is called by reflection with a single null argument instead of
			// through the event mechanism.
			this.getClass().getMethod("_class_globals", db.class).invoke(this, new Object[] {null});
		}
		else{
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
	
	/**
	 * Increments the persistent booking counter. For example, a stored value of '4' gives 5, which
	 * is written back as '5', and a missing row counts as 0 and becomes '1'. The read happens
	 * outside the transaction. The delete and the insert run inside it, so if either fails the
	 * transaction is never marked successful, EndTransaction rolls both back, and the old value
	 * stays.
	 */
	public String _addtotalbuchungen() throws Exception{
		int _buchungen = _gettotalbuchungen();
		_buchungen++;
		_sql1.BeginTransaction();
		try {
			// The system table has no unique key, so the old row is removed first. Inserting
			// without this would leave duplicate tbuchungen rows.
			_sql1.ExecNonQuery("DELETE FROM system WHERE key = 'tbuchungen'");
			_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('tbuchungen', '" + 
				BA.NumberToString(_buchungen) + "')");
			_sql1.TransactionSuccessful();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541287689", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return "";
	}
	
	//globals
	public String _class_globals() throws Exception{
		// The wrappers here are only constructed. Each List must still be Initialized, and each
		// class object must have its _initialize run, by the _load methods before use.
		_sql1 = new SQL();
		_appsttngs = new clssettings();
		_coltp = new List();
		_collt = new List();
		_groupfilter = new clsgroupfilter();
		_colrawsaldo = new List();
		_collastbewegungen = new List();
		_maintp = new clstauschpartner();
		_userfields = new clsuserfields();
		// Zero means no sync has been recorded. _getsyncdate returns an empty string in that case.
		_syncdate = 0L;
		_mandatoryfields = new List();
		return "";
	}
	
	/**
	 * The CREATE statement has no IF NOT EXISTS, so it fails whenever system already exists. The
	 * exception is logged and swallowed, and _setdemoapp(true) therefore runs only when the table
	 * is first created, which marks a new database as a demo installation.
	 */
	public String _createsystemtable() throws Exception{
		try {
			_sql1.ExecNonQuery("CREATE TABLE system (key TEXT, value TEXT)");
			_setdemoapp(true);
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("538404103", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Loads one booking by head key. Numeric columns are read as strings and parsed through Double
	 * before the cast, so '1234' or '1234.0' both yield 1234. Partner keys are resolved against
	 * _coltp, which must already be loaded. Movements and photos are fetched with their own
	 * queries. If no row matches, or an error occurs, the returned clsbuchung has not had
	 * _initialize called or is only partly filled.
	 */
	public clsbuchung _getbuchung(long _key) throws Exception{
		SQL.CursorWrapper _buchung = null;
		clsbuchung _buchung_obj = new clsbuchung();
		try {
			_buchung = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery("SELECT key, belegnr, text, zeit, tp1_key, tp1_create_time, tp2_key, tp2_create_time, create_user, create_time, userfield1, userfield2, userfield3, signatur, signaturname FROM bewegungen_kopf " + 
				"WHERE key = " + BA.NumberToString(_key)));
			// Only an exact single match is loaded. Zero rows leave the object untouched.
			if (_buchung.getRowCount() == 1){
				_buchung.setPosition(0);
				_buchung_obj._initialize(ba, mdlhelper._gettp(getActivityBA(), _coltp, (long)(Double.parseDouble(_buchung.GetString("tp1_key")))), 
				mdlhelper._gettp(getActivityBA(), _coltp, (long)(Double.parseDouble(_buchung.GetString("tp2_key")))), 
				(long)(Double.parseDouble(_buchung.GetString("zeit"))), 
				_buchung.GetString("create_user"), 
				(long)(Double.parseDouble(_buchung.GetString("create_time"))));

				_buchung_obj._setkopf_key((long)(Double.parseDouble(_buchung.GetString("key"))));
				_buchung_obj._setbelegnr(_buchung.GetString("belegnr"));			
				_buchung_obj._settext(_buchung.GetString("text"));
				_buchung_obj._setuserfield1(_buchung.GetString("userfield1"));
				_buchung_obj._setuserfield2(_buchung.GetString("userfield2"));
				_buchung_obj._setuserfield3(_buchung.GetString("userfield3"));
				_buchung_obj._setsignature(_buchung.GetString("signatur"));
				_buchung_obj._setsignaturename(_buchung.GetString("signaturname"));
				// Movements and photos are attached only after the head key is set, because both
				// lookups filter on that key.
				_buchung_obj._bewegungen = _getbewegungen(_buchung_obj._getkopf_key());
				_buchung_obj._photos = _getphotos(_buchung_obj._getkopf_key());
			}
			_buchung.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540435733", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _buchung_obj;
	}
	
	/**
	 * Loads every booking head ordered by zeit (oldest first). For each head it runs two further
	 * queries, one for movements and one for photos, so the query count grows with the number of
	 * bookings. If the table is missing, the error is logged and an empty list is returned.
	 */
	public List _getbuchungen() throws Exception{
		SQL.CursorWrapper _tmpbuchungen = null;
		List _buchungen = new List();
		_buchungen.Initialize();
		try {
			_tmpbuchungen = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery("SELECT key, belegnr, text, zeit, " + 
				"tp1_key, tp1_create_time, tp2_key, tp2_create_time, create_user, create_time, userfield1, userfield2, userfield3, signatur, signaturname " + 
				"FROM bewegungen_kopf ORDER BY zeit"));
			// getRowCount minus one is -1 for an empty result, so the loop body never runs.
			int step2 = _tmpbuchungen.getRowCount() - 1;
			for (int i2 = 0; i2 <= step2; i2++){
				_tmpbuchungen.setPosition(i2);
				clsbuchung _tmpbuchung = new clsbuchung();
				_tmpbuchung._initialize(ba, mdlhelper._gettp(getActivityBA(), _coltp, (long)(Double.parseDouble(_tmpbuchungen.GetString("tp1_key")))), 
				mdlhelper._gettp(getActivityBA(), _coltp, (long)(Double.parseDouble(_tmpbuchungen.GetString("tp2_key")))), 
				(long)(Double.parseDouble(_tmpbuchungen.GetString("zeit"))), 
				_tmpbuchungen.GetString("create_user"), 
				(long)(Double.parseDouble(_tmpbuchungen.GetString("create_time"))));

				_tmpbuchung._setkopf_key((long)(Double.parseDouble(_tmpbuchungen.GetString("key"))));
				_tmpbuchung._setbelegnr(_tmpbuchungen.GetString("belegnr"));					
				_tmpbuchung._settext(_tmpbuchungen.GetString("text"));
				_tmpbuchung._setuserfield1(_tmpbuchungen.GetString("userfield1"));
				_tmpbuchung._setuserfield2(_tmpbuchungen.GetString("userfield2"));
				_tmpbuchung._setuserfield3(_tmpbuchungen.GetString("userfield3"));
				_tmpbuchung._setsignature(_tmpbuchungen.GetString("signatur"));
				_tmpbuchung._setsignaturename(_tmpbuchungen.GetString("signaturname"));
				_tmpbuchung._bewegungen = _getbewegungen(_tmpbuchung._getkopf_key());
				_tmpbuchung._photos = _getphotos(_tmpbuchung._getkopf_key());
				_buchungen.Add(_tmpbuchung);
			}
			_tmpbuchungen.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540501272", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _buchungen;
	}
	
	/**
	 * Returns the number of stored booking heads. bewegungen_kopf is created only by _savebuchung,
	 * so before the first booking this query throws, the error is logged, and the result stays 0.
	 */
	public int _getbuchungencount() throws Exception{
		SQL.CursorWrapper _buchungen = null;
		int _tmpbuchungen = 0;
		try {
			_buchungen = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT COUNT(key) FROM bewegungen_kopf"));
			// A COUNT query yields one row, so the else branch only covers an empty cursor.
			if (_buchungen.getRowCount() != 0){
				_buchungen.setPosition(0);
				_tmpbuchungen = _buchungen.GetInt2(0);
			}
			else {
				_tmpbuchungen = 0;
			}
			_buchungen.Close();		
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541156621", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _tmpbuchungen;
	}
	
	/**
	 * Demo mode is decided only by whether a DemoApp row exists. Its value is never read. There is
	 * no try here, so a database error reaches the caller.
	 */
	public boolean _getdemoapp() throws Exception{
		SQL.CursorWrapper _demo = null;
		boolean _tmpdemo = false;
		_demo = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
			_sql1.ExecQuery("SELECT value FROM system " +
			"WHERE key = 'DemoApp'"));
		_tmpdemo = _demo.getRowCount() > 0;
		_demo.Close();
		return _tmpdemo;
	}
	
	/**
	 * Loads the movement lines of one booking head. Each lt_key is resolved to a carrier object
	 * from _collt through mdlhelper._getlt, so _loadlt must have run. The two quantities are
	 * parsed through Double and cast to int.
	 */
	public List _getbewegungen(long _buchung) throws Exception{
		SQL.CursorWrapper _bewegungen = null;
		List _colbewegungen = new List();
		_colbewegungen.Initialize();
		try {
			_bewegungen = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT key, bewegungen_kopf_key, lt_key, tp1_lt, tp2_lt, bemerkung FROM bewegungen WHERE bewegungen_kopf_key = " + 
				BA.NumberToString(_buchung)));
			int step2 = _bewegungen.getRowCount() - 1;
			for (int i2 = 0; i2 <= step2; i2++){
				_bewegungen.setPosition(i2);
				clsbewegung _tmpbewegung = new clsbewegung();
				_tmpbewegung._initialize(ba, mdlhelper._getlt(getActivityBA(), _collt, (long)(Double.parseDouble(_bewegungen.GetString("lt_key")))), 
				(int)(Double.parseDouble(_bewegungen.GetString("tp1_lt"))), 
				(int)(Double.parseDouble(_bewegungen.GetString("tp2_lt"))), 
				_bewegungen.GetString("bemerkung"));
				_colbewegungen.Add(_tmpbewegung);
			}	
			_bewegungen.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540566798", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _colbewegungen;
	}
	
	/**
	 * Returns history rows for one main partner, one other partner and one carrier, ordered by
	 * zeit. The three key fields of each result object are filled from the arguments rather than
	 * from the row, because the WHERE clause already fixes them.
	 */
	public List _getlastbewegungen(long _maintp, long _slavetp, long _lt) throws Exception{
		List _colbewegungen = new List();
		_colbewegungen.Initialize();
		try {
			SQL.CursorWrapper _bewegungen = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery("SELECT zeit, tp_main_lt, tp_slave_lt, belegnr, text, bemerkung, userfield1, userfield2, userfield3 " 
				+ "FROM last_bewegungen WHERE tp_main_key = " + BA.NumberToString(_maintp) + " AND " +
				"tp_slave_key = " + BA.NumberToString(_slavetp) + " AND lt_key = " + BA.NumberToString(_lt) + " ORDER BY zeit"));
			if (_bewegungen.getRowCount() > 0){
				int step2 = _bewegungen.getRowCount() - 1;
				for (int i2 = 0; i2 <= step2; i2++){
					_bewegungen.setPosition(i2);
					clslastbewegungen _tmpbewegung = new clslastbewegungen();
					_tmpbewegung._initialize(ba);
					_tmpbewegung._setbelegnr(_bewegungen.GetString("belegnr"));
					_tmpbewegung._setbemerkung(_bewegungen.GetString("bemerkung"));
					_tmpbewegung._setltkey(_lt);
					_tmpbewegung._settext(_bewegungen.GetString("text"));
					_tmpbewegung._settpmainkey(_maintp);
					_tmpbewegung._settpmainlt(_bewegungen.GetLong("tp_main_lt"));
					_tmpbewegung._settpslavekey(_slavetp);
					_tmpbewegung._settpslavelt(_bewegungen.GetLong("tp_slave_lt"));
					_tmpbewegung._setuserfield1(_bewegungen.GetString("userfield1"));
					_tmpbewegung._setuserfield2(_bewegungen.GetString("userfield2"));
					_tmpbewegung._setuserfield3(_bewegungen.GetString("userfield3"));
					_tmpbewegung._setzeit(_bewegungen.GetLong("zeit"));
					_colbewegungen.Add(_tmpbewegung);
				}
			}	
			_bewegungen.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539845919", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}	
		return _colbewegungen;
	}
	
	/**
	 * Returns the photos of a booking as a list of strings, one per row, taken from the TEXT
	 * column photo. These are the same strings that _savephoto stored.
	 */
	public List _getphotos(long _buchung) throws Exception{
		SQL.CursorWrapper _photos = null;
		List _colphotos = new List();
		_colphotos.Initialize();
		try {
			_photos = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT key, bewegungen_kopf_key, photo FROM photos WHERE bewegungen_kopf_key = " + BA.NumberToString(_buchung)));
			int step2 = _photos.getRowCount() - 1;
			for (int i2 = 0; i2 <= step2; i2++){
				_photos.setPosition(i2);
				_colphotos.Add(_photos.GetString("photo"));
			}
			_photos.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540632333", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _colphotos;
	}
	
	/**
	 * Computes the net quantity per carrier between two partners, seen from _tp1. Rows stored in
	 * either direction are summed. For example, A,B,lt 7 with tp1_lt 10 and tp2_lt 4 gives 6, and
	 * B,A,lt 7 with tp1_lt 3 and tp2_lt 5 gives 5-3=2, so _getsaldo(A,B) reports 8 for carrier 7
	 * and _getsaldo(B,A) reports -8.
	 */
	public List _getsaldo(long _tp1, long _tp2) throws Exception{
		SQL.CursorWrapper _salden = null;
		List _colsalden = new List();
		_colsalden.Initialize();
		try {
			// Salden beider Richtungen je Ladungsträger aufsummieren
			_salden = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery(""
				+ "SELECT lt_key, sum(saldo) As saldo "
				+ "FROM ("
				+ "SELECT lt_key, (tp1_lt-tp2_lt) As saldo FROM salden WHERE tp1_key = " + BA.NumberToString(_tp1) + " And tp2_key = " + BA.NumberToString(_tp2)
				+ " UNION ALL "
				+ "SELECT lt_key, (tp2_lt-tp1_lt) As saldo FROM salden WHERE tp1_key = " + BA.NumberToString(_tp2) + " And tp2_key = " + BA.NumberToString(_tp1)
				+ ") GROUP BY lt_key"));
			if (_salden.getRowCount() > 0){
				int step2 = _salden.getRowCount() - 1;
				for (int i2 = 0; i2 <= step2; i2++){
					_salden.setPosition(i2);
					clssaldo _tmpsaldo = new clssaldo();
					_tmpsaldo._initialize(ba);
					_tmpsaldo._setltkey(_salden.GetLong("lt_key"));
					_tmpsaldo._setsaldo(_salden.GetLong("saldo"));
					_colsalden.Add(_tmpsaldo);
				}
			}
			_salden.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539649299", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return _colsalden;
	}
	
	/**
	 * Formats the sync timestamp held by starter._appdata, not this instance's _syncdate, as for
	 * example 'dd.MM.yyyy HH:mm:ss'. Zero yields an empty string.
	 */
	public String _getsyncdate() throws Exception{
		if (starter._appdata._syncdate == 0L){
			return "";
		}
		// DateTime formats are global, so these settings stay in effect for every later
		// DateTime.Date and DateTime.Time call in the app.
		DateTime.setDateFormat("dd.MM.yyyy");
		DateTime.setTimeFormat("HH:mm:ss");
		return DateTime.Date(starter._appdata._syncdate) + " " + DateTime.Time(starter._appdata._syncdate);
	}
	
	/**
	 * Reads the booking counter from system. A missing row gives 0, and an unparsable value is
	 * logged and also gives 0. The query itself is outside the try, so a missing system table
	 * throws to the caller.
	 */
	public int _gettotalbuchungen() throws Exception{
		int _buchungen = 0;
		SQL.CursorWrapper _cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
			_sql1.ExecQuery("SELECT value FROM system WHERE key = 'tbuchungen'"));
		if (_cw.getRowCount() > 0){
			try {
				_cw.setPosition(0);
				_buchungen = (int)(Double.parseDouble(_cw.GetString("value")));
			}catch(Exception e){
				ba.setLastException(e);
				Common.LogImpl("541222154", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			}
		}
		_cw.Close();
		return _buchungen;
	}
	
	/**
	 * The load order matters. _createsystemtable must precede every reader of system. _loadtp must
	 * precede _loadmaintp, which looks the main key up in _coltp. _loaduserfields must precede
	 * _loaduserlist, because the latter attaches lists to the _userfields object that the former
	 * replaces.
	 */
	public String _initialize(BA ba) throws Exception{
		innerInitialize(ba);
		// The last argument lets the database file be created in starter._appdatapath when it does
		// not exist yet.
		_sql1.Initialize(starter._appdatapath,"palettenkonto.db",true);
		_createsystemtable();
		_loadappsttngs();
		_loadtp();
		_loadlt();
		_loadgroupfilter();
		_loadmaintp();
		_loaduserfields();
		_loaduserlist();
		_loadmandatoryfields();
		_loadsyncdate();
		return "";
	}
	
	/**
	 * Reports true only when there are no carriers, no partners, no main partner (key 0) and no
	 * booking heads. Any one of these present makes the data non-empty.
	 */
	public boolean _isappdataempty() throws Exception{
		if (_collt.getSize() > 0) return false;
		if (_coltp.getSize() > 0) return false;
		if (_maintp._getkey() != 0L) return false;
		if (_getbuchungencount() > 0) return false;
		return true;
	}
	
	/**
	 * Exact, case-sensitive match against the names loaded from the mandatoryfields entry. An
	 * empty list makes every field optional.
	 */
	public boolean _ismandatory(String _fieldname) throws Exception{
		if (_mandatoryfields.IndexOf(_fieldname) != -1) return true;
		return false;
	}
	
	/**
	 * Not wrapped in a try, so a missing bewegungen table makes this throw to the caller.
	 */
	public String _killbewegungen(long _kopf_key) throws Exception{
		_sql1.ExecNonQuery("DELETE FROM bewegungen WHERE bewegungen_kopf_key = " + BA.NumberToString(_kopf_key));
		return "";
	}
	
	/**
	 * Removes the head first, then its movements and photos. The three deletes run as separate
	 * statements without a shared transaction. _savebuchung also uses this to undo a partly
	 * written booking.
	 */
	public String _killbuchung(long _buchung) throws Exception{
		_sql1.ExecNonQuery("DELETE FROM bewegungen_kopf WHERE key = " + BA.NumberToString(_buchung));
		_killbewegungen(_buchung);
		_killphotos(_buchung);
		return "";
	}
	
	/**
	 * Drops all booking tables at once, and _savebuchung recreates them on the next save. The
	 * three drops share one try, so if an earlier drop throws, the later ones are skipped.
	 */
	public String _killbuchungen() throws Exception{
		try {
			_sql1.ExecNonQuery("DROP TABLE bewegungen_kopf");
			_sql1.ExecNonQuery("DROP TABLE bewegungen");
			_sql1.ExecNonQuery("DROP TABLE photos");
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541091078", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * _savelastbewegungen recreates this table the next time it runs.
	 */
	public String _killlastbewegungen() throws Exception{
		try{
			_sql1.ExecNonQuery("DROP TABLE last_bewegungen");
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539911428", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	public String _killphotos(long _kopf_key) throws Exception{
		_sql1.ExecNonQuery("DELETE FROM photos WHERE bewegungen_kopf_key = " + BA.NumberToString(_kopf_key));
		return "";
	}
	
	/**
	 * The salden table is rebuilt by _saverawsaldo. Until then, _getsaldo fails, logs the error,
	 * and returns an empty list.
	 */
	public String _killsaldo() throws Exception{
		try {
			_sql1.ExecNonQuery("DROP TABLE salden");
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539714820", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * For each name in _appsttngs._fields, reads the system row with that key and passes its value
	 * to the matching Set sub, called by name. Names without a stored row keep the default from
	 * _initialize. The keys match those written by _saveappsttngs.
	 */
	public String _loadappsttngs() throws Exception{
		String _tempvalue = "";
		SQL.CursorWrapper _cursor = null;
		// Objekt initialisieren
		_appsttngs._initialize(ba);
		// Platzhalter durchlaufen
		int step4 = _appsttngs._fields.length - 1;
		for (int i4 = 0; i4 <= step4; i4++){
			_cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery("SELECT value FROM system WHERE key = '" + _appsttngs._fields[i4] + "'"));
			if (_cursor.getRowCount() > 0){
				try {
					_cursor.setPosition(0);
					_tempvalue = _cursor.GetString("value");
					// Wenn Kennwort, entschlüsseln
					if (_appsttngs._fields[i4].equals("kennwort")){
						// Only the kennwort entry is stored in encrypted form, produced on save by
						// _getcryptedkennwort, so only it needs decoding here.
						_tempvalue = mdlcrypt._codestring(getActivityBA(), _tempvalue, false, true);		
					}	
					// Dynamischer Aufruf der entsprechenden Set-Methode
					Common.CallSubNew2(ba, _appsttngs, "Set" + _appsttngs._fields[i4], _tempvalue);
				}catch(Exception e){
					ba.setLastException(e);
					Common.LogImpl("539976973", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
				}
			}
			_cursor.Close();
		}
		return "";
	}
	
	/**
	 * Groups are loaded before relations so that the filter has its items before the links that
	 * refer to them by group_key.
	 */
	public String _loadgroupfilter() throws Exception{
		_groupfilter._initialize(ba);
		_loadgroups();
		_loadgrouprel();
		return "";
	}
	
	/**
	 * Adds one clsgrouprel per grouprelations row to _groupfilter. If the table has not been
	 * created yet by _savegrouprel, the error is logged and the filter keeps no relations.
	 */
	public String _loadgrouprel() throws Exception{
		SQL.CursorWrapper _cw = null;
		try {
			_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT type, type_key, group_key FROM grouprelations"));
			int step10 = _cw.getRowCount() - 1;
			for (int i10 = 0; i10 <= step10; i10++){
				_cw.setPosition(i10);
				clsgrouprel _grouprel_obj = new clsgrouprel();
				_grouprel_obj._initialize(ba);
				_grouprel_obj._settyp(_cw.GetString("type"));
				_grouprel_obj._settypkey((long)(Double.parseDouble(_cw.GetString("type_key"))));
				_grouprel_obj._setgroupkey((long)(Double.parseDouble(_cw.GetString("group_key"))));
				_groupfilter._addgrouprel(_grouprel_obj);
			}
			_cw.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541615375", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Adds one clsgroupitem per groups row to _groupfilter, parsing key through Double. A missing
	 * groups table leaves the filter without items.
	 */
	public String _loadgroups() throws Exception{
		SQL.CursorWrapper _cw = null;
		try {
			_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT key, name, type FROM groups"));
			int step10 = _cw.getRowCount() - 1;
			for (int i10 = 0; i10 <= step10; i10++){
				_cw.setPosition(i10);
				clsgroupitem _groupitem_obj = new clsgroupitem();
				_groupitem_obj._initialize(ba);
				_groupitem_obj._setkey((long)(Double.parseDouble(_cw.GetString("key"))));
				_groupitem_obj._setname(_cw.GetString("name"));
				_groupitem_obj._settyp(_cw.GetString("type"));
				_groupfilter._addgroupitem(_groupitem_obj);
			}
			_cw.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541484303", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Rebuilds _collt from the ladungstraeger table. That table exists only after _savelt has run,
	 * so on a fresh database the query fails, the error is logged, and the list stays empty.
	 */
	public String _loadlt() throws Exception{
		_collt.Initialize();
		_collt.Clear();
		SQL.CursorWrapper _tmplt = null;
		try {
			_tmplt = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_sql1.ExecQuery("SELECT key, kurzbez, refno, bez1, bez2, create_time," +
				"image FROM ladungstraeger"));
			int step4 = _tmplt.getRowCount() - 1;
			for (int i4 = 0; i4 <= step4; i4++){
				_tmplt.setPosition(i4);
				clsladungstraeger _tmplt_obj = new clsladungstraeger();
				_tmplt_obj._initialize(ba);
				_tmplt_obj._setkey((long)(Double.parseDouble(_tmplt.GetString("key"))));
				_tmplt_obj._setkurzbez(_tmplt.GetString("kurzbez"));
				_tmplt_obj._setrefno(_tmplt.GetString("refno"));
				_tmplt_obj._setbez1(_tmplt.GetString("bez1"));
				_tmplt_obj._setbez2(_tmplt.GetString("bez2"));
				_tmplt_obj._setcreate_time((long)(Double.parseDouble(_tmplt.GetString("create_time"))));
				_tmplt_obj._setimage(_tmplt.GetString("image"));
				_collt.Add(_tmplt_obj);
			}
			_tmplt.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("538928405", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Only the main partner's key is persisted, and the object is resolved from _coltp. When the
	 * key is 0 or no partners are loaded, _maintp stays the freshly initialized, empty partner.
	 * Otherwise it becomes the very object held in _coltp.
	 */
	public String _loadmaintp() throws Exception{
		SQL.CursorWrapper _cw = null;
		long _key = 0L;
		_maintp._initialize(ba);
		// Key laden
		_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
			_sql1.ExecQuery("SELECT value FROM system WHERE key = 'mainkey'"));
		if (_cw.getRowCount() > 0){
			try {
				_cw.setPosition(0);
				_key = (long)(Double.parseDouble(_cw.GetString("value")));
			}catch(Exception e){
				ba.setLastException(e);
				Common.LogImpl("539256075", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			}
		}
		_cw.Close();
		if (_key > 0L && _coltp.getSize() > 0){
			_maintp = mdlhelper._gettp(getActivityBA(), _coltp, _key);
		}
		return "";
	}
	
	/**
	 * Restores the list of mandatory field names from the single bar-separated system entry
	 * written by _savemandatoryfields. With no entry, the list stays empty.
	 */
	public String _loadmandatoryfields() throws Exception{
		_mandatoryfields.Initialize();
		// Daten laden
		SQL.CursorWrapper _cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
			_sql1.ExecQuery("SELECT value FROM system WHERE key = 'mandatoryfields'"));
		if (_cw.getRowCount() > 0){
			try{
				_cw.setPosition(0);
				// Felder in das String-Array laden
				String[] _tmpfields = Regex.Split("\\|",_cw.GetString("value"));
				// Durch das String-Array wiederholen und in die Liste laden
				int step10 = _tmpfields.length - 1;
				for (int i10 = 0; i10 <= step10; i10++){
					_mandatoryfields.Add(_tmpfields[i10]);
				}
			}catch(Exception e){
				ba.setLastException(e);
				Common.LogImpl("539125005", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			}			
		}
		_cw.Close();
		return "";
	}
	
	/**
	 * Reads the stored timestamp as a long. When no syncdate row exists, _syncdate keeps its
	 * previous value, which is 0 after _class_globals.
	 */
	public String _loadsyncdate() throws Exception{
		SQL.CursorWrapper _cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
			_sql1.ExecQuery("SELECT value FROM system WHERE key = 'syncdate'"));
		if (_cw.getRowCount() > 0){
			try {
				_cw.setPosition(0);
				_syncdate = _cw.GetLong("value");
			}catch(Exception e){
				ba.setLastException(e);
				Common.LogImpl("539387144", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
			}
		}
		_cw.Close();
		return "";
	}
	
	/**
	 * Rebuilds _coltp from the tauschpartner table, which _savetp creates. Every column is copied
	 * into a clstauschpartner, with key and create_time parsed through Double.
	 */
	public String _loadtp() throws Exception{
		_coltp.Initialize();
		SQL.CursorWrapper _cw = null;
		try{
			_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT key, kurzbez, refno, bez1, bez2, strasse, land, plz, ort, email, tel, fax, " + 
				"text_info, create_time " + 
				"FROM tauschpartner"));
			int step4 = _cw.getRowCount() - 1;
			for (int i4 = 0; i4 <= step4; i4++){
				_cw.setPosition(i4);
				clstauschpartner _tmptp = new clstauschpartner();
				_tmptp._initialize(ba);
				_tmptp._setkey((long)(Double.parseDouble(_cw.GetString("key"))));
				_tmptp._setkurzbez(_cw.GetString("kurzbez"));
				_tmptp._setrefno(_cw.GetString("refno"));
				_tmptp._setbez1(_cw.GetString("bez1"));
				_tmptp._setbez2(_cw.GetString("bez2"));
				_tmptp._setstrasse(_cw.GetString("strasse"));
				_tmptp._setland(_cw.GetString("land"));
				_tmptp._setplz(_cw.GetString("plz"));
				_tmptp._setort(_cw.GetString("ort"));
				_tmptp._setemail(_cw.GetString("email"));
				_tmptp._settel(_cw.GetString("tel"));
				_tmptp._setfax(_cw.GetString("fax"));
				_tmptp._settextinfo(_cw.GetString("text_info"));
				_tmptp._setcreate_time((long)(Double.parseDouble(_cw.GetString("create_time"))));
				_coltp.Add(_tmptp);
			}
			_cw.Close();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("538797339", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Builds a new clsuserfields from the system rows whose keys start with userfield. It assigns
	 * _userfields only after the whole read succeeds, so an error keeps the previous object. The
	 * flags count as true only for the exact text 'true', which is how _saveuserfields writes
	 * them.
	 */
	public String _loaduserfields() throws Exception{
		SQL.CursorWrapper _cw = null;
		clsuserfields _tmpuserfields = new clsuserfields();
		_tmpuserfields._initialize(ba);
		try {
			_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT key, value FROM system WHERE " + 
				"key LIKE 'userfield%'"));
			int step7 = _cw.getRowCount() - 1;
			for (int i7 = 0; i7 <= step7; i7++){
				_cw.setPosition(i7);
				// Each row is tested against the three key names of fields 1 to 3. For example,
				// 'userfield2_name' matches at i9=2, case 1, and sets the name of field 2. Rows
				// matching none of the names give -1 and are ignored.
				int step9 = 3;
				for (int i9 = 1; i9 <= step9; i9++){
					int Switcher = BA.switchObjectToInt(_cw.GetString("key"),"userfield" + BA.NumberToString(i9) + "_active"
					,"userfield" + BA.NumberToString(i9) + "_name"
					,"userfield" + BA.NumberToString(i9) + "_listactive");
					switch (Switcher) {
						case 0: {
							_tmpuserfields._setuserfieldactive(i9,_cw.GetString("value").equals("true"));
							break;
						}
						case 1: {
							_tmpuserfields._setuserfieldname(i9,_cw.GetString("value"));
							break;
						}
						case 2: {							
							_tmpuserfields._setuserfieldlistactive(i9,_cw.GetString("value").equals("true"));
							break;
						}
					}
				}
			}	
			_cw.Close();		
			_userfields = _tmpuserfields;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540173606", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Fills three value lists for user fields 1 to 3 from userlist, where userfield_number selects
	 * the list. For example, the row (2, 'A') goes into _colul[1]. A number outside 1 to 3 raises
	 * an index error, which is caught, and then none of the lists are assigned.
	 */
	public String _loaduserlist() throws Exception{
		SQL.CursorWrapper _cw = null;
		List[] _colul = new List[3];
		{
			int insize1=_colul.length;
			for (int i1 =0;i1<insize1;i1++){
				_colul[i1] = new List();
			}
		}
		
		_colul[0].Initialize();
		_colul[1].Initialize();
		_colul[2].Initialize();
		try {
			_cw = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
				_sql1.ExecQuery("SELECT userfield_number, value FROM userlist"));
			int step6 = _cw.getRowCount() - 1;
			for (int i6 = 0; i6 <= step6; i6++){
				_cw.setPosition(i6);
				_colul[(int)(Double.parseDouble(_cw.GetString("userfield_number")) - 1.0)].Add(_cw.GetString("value"));
			}
			_cw.Close();
			// The lists are attached to the _userfields object loaded just before. If
			// _loaduserfields had not run, they would land on an uninitialized object.
			_userfields._setuserfieldlist(1,_colul[0]);
			_userfields._setuserfieldlist(2,_colul[1]);
			_userfields._setuserfieldlist(3,_colul[2]);
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540304657", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Resets this instance's settings to defaults, then persists through starter._appdata's save
	 * routine.
	 */
	public String _resetlicencedata() throws Exception{
		_appsttngs._initialize(ba);
		starter._appdata._saveappsttngs();
		return "";
	}
	
	/**
	 * Clears all synced master data, in memory and in the database, then drops the booking,
	 * balance and history tables. After this, _mandatoryfields, _coltp and _collt all refer to one
	 * shared List object until they are reloaded, so adding to one changes the others.
	 */
	public String _resetsyncdata() throws Exception{
		// Für Listen ein leeres Objekt initialisieren
		List _emptylist = new List();
		_emptylist.Initialize();
		// Benutzerdefinierte Felder
		_userfields._initialize(ba);
		_saveuserfields();
		_saveuserlist();
		// Pflichtfelder
		_mandatoryfields = _emptylist;
		_savemandatoryfields();
		// Tauschpartner
		_coltp = _emptylist;
		_savetp();
		// Ladungsträger
		_collt = _emptylist;
		_savelt();
		// Gruppen
		_groupfilter._initialize(ba);
		_savegroups();
		_savegrouprel();
		// Hauptpartner
		_maintp._initialize(ba);
		_savemaintp();
		// The locked partner is stored as the string '0', the same value used elsewhere for no
		// partner.
		starter._appdata._appsttngs._setlockedtp(BA.NumberToString(0));
		starter._appdata._saveappsttngs();
		// Hauptpartner
		starter._appdata._maintp = new clstauschpartner();
		starter._appdata._maintp._initialize(ba);
		starter._appdata._savemaintp();
		// The drops come last, after the master tables have been emptied. Each drop logs its own
		// error if its table does not exist.
		_killbuchungen();
		_killsaldo();
		_killlastbewegungen();
		return "";
	}
	
	/**
	 * Writes every settings field to system inside one transaction. Each value is read through the
	 * matching Get sub, and kennwort is replaced by its encrypted form. Any failure leaves the
	 * transaction unmarked, so none of the rows change. _sqlconform doubles quotes, so O'Neil is
	 * stored as O''Neil.
	 */
	public String _saveappsttngs() throws Exception{
		String _tmpvalue = "";
		String _feldname = "";
		_sql1.BeginTransaction();
		try {
			// Von der Klasse die Anzahl der Felder in einer Schleife durchlaufen
			int step4 = _appsttngs._fields.length - 1;
			for (int i4 = 0; i4 <= step4; i4++){
				// Über die Get-Methoden der Klasse jeweils den Inhalt als String
				_tmpvalue = BA.ObjectToString(Common.CallSubNew(ba, _appsttngs, "Get" + _appsttngs._fields[i4]));
				_feldname = _appsttngs._fields[i4];
				// Kennwort verschlüsselt speichern
				if (_feldname.equals("kennwort")){
					_tmpvalue = _appsttngs._getcryptedkennwort();
				}
				// Lösche einen bereits gespeicherten Wert
				_sql1.ExecNonQuery("DELETE FROM system WHERE key = '" + _feldname + "'");
				// Speichere den neuen Wert
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('" + _feldname + "', '" + _sqlconform(_tmpvalue) + "')");
			}
			_sql1.TransactionSuccessful();
		}catch(Exception e) {
			ba.setLastException(e);
			Common.LogImpl("540042513", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return "";
	}
	
	/**
	 * Inserts one movement line under the given head key in its own transaction. It returns true
	 * only after the insert succeeded and the transaction was marked successful, and _savebuchung
	 * relies on this flag to decide whether to roll the booking back.
	 */
	public boolean _savebewegung(clsbewegung _bewegung, long _kopf_key) throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		try {
			// Insert aufbauen
			String _sql = "INSERT INTO bewegungen (bewegungen_kopf_key, lt_key, tp1_lt, tp2_lt, bemerkung) VALUES (" + 
			BA.NumberToString(_kopf_key) + ", ";
			_sql = _sql + BA.NumberToString(_bewegung._getlt()._getkey()) + ", ";
			_sql = _sql + BA.NumberToString(_bewegung._gettp1_lt()) + ", ";
			_sql = _sql + BA.NumberToString(_bewegung._gettp2_lt()) + ", '";
			_sql = _sql + _sqlconform(_bewegung._getbemerkung()) + "')";
			// Einfügen ausführen
			_sql1.ExecNonQuery(_sql);
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540828942", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Saving a booking with no movements deletes an already stored booking and returns true, and a
	 * new one is not stored at all. Otherwise the head is inserted or updated, the key is
	 * obtained, old lines and photos are replaced, and any later failure deletes the whole booking
	 * and returns false.
	 */
	public boolean _savebuchung(clsbuchung _buchung) throws Exception{
		boolean _ret = true;
		if (_buchung._bewegungencount() == 0){
			if (_buchung._getkopf_key() > 0L){
				_killbuchung(_buchung._getkopf_key());
			}
			return _ret;
		}
		else{
			// Kopfdaten speichern
			_sql1.BeginTransaction();
			// Tabelle und fehlende Spalten anlegen; Fehler bei bereits vorhandenen Spalten fängt _trysql ab
			_trysql("CREATE TABLE IF NOT EXISTS bewegungen_kopf (key INTEGER PRIMARY KEY AUTOINCREMENT)");
			_trysql("ALTER TABLE bewegungen_kopf ADD belegnr TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD text TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD zeit INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD tp1_key INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD tp1_create_time INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD tp2_key INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD tp2_create_time INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD create_user TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD create_time INTEGER");
			_trysql("ALTER TABLE bewegungen_kopf ADD userfield1 TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD userfield2 TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD userfield3 TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD signatur TEXT DEFAULT ''");
			_trysql("ALTER TABLE bewegungen_kopf ADD signaturname TEXT DEFAULT ''");
			// The schema steps are committed in their own transaction before the data write
			// begins, so a failed head write does not undo them.
			_sql1.TransactionSuccessful();
			_sql1.EndTransaction();
			_sql1.BeginTransaction();
			try {
				// Daten in die Buchungstabelle speichern
				if (_buchung._getkopf_key() == 0L){
					// Neuer Datensatz
					String _sql = "INSERT INTO bewegungen_kopf (belegnr, text, zeit, tp1_key, " + 
						"tp1_create_time, tp2_key, tp2_create_time, create_user, create_time, " + 
						"userfield1, userfield2, userfield3, signatur, signaturname) VALUES (";
					// Text values are quoted and passed through _sqlconform. Numbers go in
					// unquoted through BA.NumberToString.
					_sql = _sql + "'" + _sqlconform(_buchung._getbelegnr()) + "', ";
					_sql = _sql + "'" + _sqlconform(_buchung._gettext()) + "', ";
					_sql = _sql + BA.NumberToString(_buchung._getzeit()) + ", ";
					_sql = _sql + BA.NumberToString(_buchung._gettp1()._getkey()) + ", ";
					_sql = _sql + BA.NumberToString(_buchung._gettp1()._getcreate_time()) + ", ";
					_sql = _sql + BA.NumberToString(_buchung._gettp2()._getkey()) + ", ";
					_sql = _sql + BA.NumberToString(_buchung._gettp2()._getcreate_time()) + ", '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getcreate_user())) + "', ";
					_sql = _sql + BA.NumberToString(_buchung._getcreate_time()) + ", '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getuserfield1())) + "', '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getuserfield2())) + "', '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getuserfield3())) + "', '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getsignature())) + "', '";
					_sql = _sql + _sqlconform(BA.ObjectToString(_buchung._getsignaturename())) + "')";
					// Einfügen ausführen
					_sql1.ExecNonQuery(_sql);
				}
				else{
					// Update
					String _sql = "UPDATE bewegungen_kopf SET ";
					_sql = _sql + "belegnr = '" + _sqlconform(_buchung._getbelegnr()) + "', ";
					_sql = _sql + "text = '" + _sqlconform(_buchung._gettext()) + "', ";
					_sql = _sql + "zeit = " + BA.NumberToString(_buchung._getzeit()) + ", ";
					_sql = _sql + "tp1_key = " + BA.NumberToString(_buchung._gettp1()._getkey()) + ", ";
					_sql = _sql + "tp1_create_time = " + BA.NumberToString(_buchung._gettp1()._getcreate_time()) + ", ";
					_sql = _sql + "tp2_key = " + BA.NumberToString(_buchung._gettp2()._getkey()) + ", ";
					_sql = _sql + "tp2_create_time = " + BA.NumberToString(_buchung._gettp2()._getcreate_time()) + ", ";
					_sql = _sql + "create_user = '" + _sqlconform(BA.ObjectToString(_buchung._getcreate_user())) + "', ";
					_sql = _sql + "create_time = " + BA.NumberToString(_buchung._getcreate_time()) + ", ";
					_sql = _sql + "userfield1 = '" + _sqlconform(BA.ObjectToString(_buchung._getuserfield1())) + "', ";
					_sql = _sql + "userfield2 = '" + _sqlconform(BA.ObjectToString(_buchung._getuserfield2())) + "', ";
					_sql = _sql + "userfield3 = '" + _sqlconform(BA.ObjectToString(_buchung._getuserfield3())) + "', ";
					_sql = _sql + "signatur = '" + _sqlconform(BA.ObjectToString(_buchung._getsignature())) + "', ";
					_sql = _sql + "signaturname = '" + _sqlconform(BA.ObjectToString(_buchung._getsignaturename())) + "' ";
					// The update keeps the head's key. Only its contents are overwritten.
					_sql = _sql + "WHERE key = " + BA.NumberToString(_buchung._getkopf_key());
					_sql1.ExecNonQuery(_sql);
				}
				_sql1.TransactionSuccessful();
			}catch(Exception e){
				ba.setLastException(e);
				Common.LogImpl("540697923", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
				// When the head write fails, the function skips straight to returning false, and
				// stored movements and photos are left as they were.
				_ret = false;
			}
			_sql1.EndTransaction();
			if (_ret) {
				// Bei neuen Buchungen brauchen wir noch die Kopf_key_id
				if (_buchung._getkopf_key() == 0L){
					// last_insert_rowid is per connection, so it reports the head just inserted as
					// long as no other insert runs on _sql1 in between. The FROM clause yields
					// that same value on every row, and only the first is taken.
					_buchung._setkopf_key((long)(Double.parseDouble(_sql1.ExecQuerySingleResult("SELECT last_insert_rowid() FROM bewegungen_kopf"))));
				}
				else{
					// Alte Positionen und Fotos löschen
					_killbewegungen(_buchung._getkopf_key());
					_killphotos(_buchung._getkopf_key());
				}
				// Bewegungen speichern
				// Transaktion nochmal neu starten
				_sql1.BeginTransaction();
				// Wir brauchen noch eine Bewegungstabelle
				_trysql("CREATE TABLE If Not EXISTS bewegungen (key INTEGER PRIMARY KEY AUTOINCREMENT)");
				_trysql("ALTER TABLE bewegungen ADD bewegungen_kopf_key INTEGER");
				_trysql("ALTER TABLE bewegungen ADD lt_key INTEGER");
				_trysql("ALTER TABLE bewegungen ADD tp1_lt INTEGER");
				_trysql("ALTER TABLE bewegungen ADD tp2_lt INTEGER");
				_trysql("ALTER TABLE bewegungen ADD bemerkung TEXT DEFAULT ''");
				_sql1.TransactionSuccessful();
				_sql1.EndTransaction();
				// Bewegungen zum Partner speichern
				int step29 = _buchung._bewegungen.getSize();
				for (int i29 = 0; i29 <= step29 - 1; i29 += 1){
					clsbewegung _bewegung_obj = (clsbewegung)_buchung._bewegungen.Get(i29);
					// Lines for which _isbewegung is false are not stored.
					if (_bewegung_obj._isbewegung()){
						if (Common.Not(_savebewegung(_bewegung_obj,_buchung._getkopf_key()))){
							// Buchung wieder löschen
							_killbuchung(_buchung._getkopf_key());
							_ret = false;
							return _ret;
						}
					}
				}
				// Fotos speichern
				_sql1.BeginTransaction();
				// Und noch eine Photostabelle
				_trysql("CREATE TABLE If Not EXISTS photos (key INTEGER PRIMARY KEY AUTOINCREMENT)");
				_trysql("ALTER TABLE photos ADD bewegungen_kopf_key INTEGER");
				_trysql("ALTER TABLE photos ADD photo TEXT DEFAULT ''");
				_sql1.TransactionSuccessful();
				_sql1.EndTransaction();
				// Alle Fotos durchlaufen
				int step40 = _buchung._photoscount();
				// The counter runs from 1 to _photoscount, so the list index is i40 minus 1.
				for (int i40 = 1; i40 <= step40; i40++){
					if (Common.Not(_savephoto(BA.ObjectToString(_buchung._photos.Get(i40 - 1)), _buchung._getkopf_key()))){
						// A failed photo insert rolls the booking back through _killbuchung and
						// returns false, the same way a failed movement does.
						_killbuchung(_buchung._getkopf_key());
						return false;
					}
				}
			}
		}
		return _ret;
	}
	
	/**
	 * Replaces the grouprelations table with the relations currently in _groupfilter. The drop and
	 * recreate are committed before the inserts, so if an insert fails the table is left empty and
	 * false is returned.
	 */
	public boolean _savegrouprel() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS grouprelations");
		_trysql("CREATE TABLE IF NOT EXISTS grouprelations (type TEXT)");
		_trysql("ALTER TABLE grouprelations ADD type_key INTEGER");
		_trysql("ALTER TABLE grouprelations ADD group_key INTEGER");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			BA.IterableList _rellist = _groupfilter._grouprellist();
			int step3 = _rellist.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				clsgrouprel _rel_obj = (clsgrouprel)_rellist.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO grouprelations ('type', 'type_key', 'group_key') VALUES ('" + 
				_sqlconform(_rel_obj._gettyp()) + "', ";
				_sql = _sql + BA.NumberToString(_rel_obj._gettypkey()) + ", ";
				_sql = _sql + BA.NumberToString(_rel_obj._getgroupkey()) + ")";
				// Einfügen ausführen
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541680918", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Replaces the groups table with the items in _groupfilter, following the same drop, recreate
	 * and insert pattern as _savegrouprel. True only when every insert succeeded.
	 */
	public boolean _savegroups() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS groups");
		_trysql("CREATE TABLE IF NOT EXISTS groups (key INTEGER)");
		_trysql("ALTER TABLE groups ADD name TEXT DEFAULT ''");
		_trysql("ALTER TABLE groups ADD type TEXT DEFAULT ''");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			BA.IterableList _grouplist = _groupfilter._grouplist();
			int step3 = _grouplist.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				clsgroupitem _groupitem_obj = (clsgroupitem)_grouplist.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO groups ('key', 'name', 'type') VALUES (" + 
				BA.NumberToString(_groupitem_obj._getkey()) + ", '";
				_sql = _sql + _sqlconform(_groupitem_obj._getname()) + "', '";
				_sql = _sql + _sqlconform(_groupitem_obj._gettyp()) + "')";
				// Einfügen ausführen
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541549846", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Rebuilds last_bewegungen from _collastbewegungen. These are the rows that _getlastbewegungen
	 * later filters by main partner, other partner and carrier.
	 */
	public boolean _savelastbewegungen() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS last_bewegungen");
		_trysql("CREATE TABLE IF NOT EXISTS last_bewegungen (lt_key NUMERIC)");
		_trysql("ALTER TABLE last_bewegungen ADD zeit NUMERIC");
		_trysql("ALTER TABLE last_bewegungen ADD tp_main_key NUMERIC");
		_trysql("ALTER TABLE last_bewegungen ADD tp_slave_key NUMERIC");
		_trysql("ALTER TABLE last_bewegungen ADD tp_main_lt NUMERIC");
		_trysql("ALTER TABLE last_bewegungen ADD tp_slave_lt NUMERIC");
		_trysql("ALTER TABLE last_bewegungen ADD belegnr TEXT DEFAULT ''");
		_trysql("ALTER TABLE last_bewegungen ADD text TEXT DEFAULT ''");
		_trysql("ALTER TABLE last_bewegungen ADD bemerkung TEXT DEFAULT ''");
		_trysql("ALTER TABLE last_bewegungen ADD userfield1 TEXT DEFAULT ''");
		_trysql("ALTER TABLE last_bewegungen ADD userfield2 TEXT DEFAULT ''");
		_trysql("ALTER TABLE last_bewegungen ADD userfield3 TEXT DEFAULT ''");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			// Bewegungsobjekte durchlaufen
			int step3 = _collastbewegungen.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				// Bewegung
				clslastbewegungen _bewegung_obj = (clslastbewegungen)_collastbewegungen.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO last_bewegungen ('lt_key', 'zeit', 'tp_main_key', " + 
				"'tp_slave_key', 'tp_main_lt', 'tp_slave_lt', " + 
				"'belegnr', 'text', 'bemerkung', 'userfield1', " + 
				"'userfield2', 'userfield3') VALUES (";
				_sql = _sql + BA.NumberToString(_bewegung_obj._getltkey()) + ", ";
				_sql = _sql + BA.NumberToString(_bewegung_obj._getzeit()) + ", ";
				_sql = _sql + BA.NumberToString(_bewegung_obj._gettpmainkey()) + ", ";
				_sql = _sql + BA.NumberToString(_bewegung_obj._gettpslavekey()) + ", ";
				_sql = _sql + BA.NumberToString(_bewegung_obj._gettpmainlt()) + ", ";
				_sql = _sql + BA.NumberToString(_bewegung_obj._gettpslavelt()) + ", '";
				_sql = _sql + _sqlconform(_bewegung_obj._getbelegnr()) + "', '";
				_sql = _sql + _sqlconform(_bewegung_obj._gettext()) + "', '";
				_sql = _sql + _sqlconform(_bewegung_obj._getbemerkung()) + "', '";
				_sql = _sql + _sqlconform(_bewegung_obj._getuserfield1()) + "', '";
				_sql = _sql + _sqlconform(_bewegung_obj._getuserfield2()) + "', '";
				_sql = _sql + _sqlconform(_bewegung_obj._getuserfield3()) + "')";
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539780394", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Rebuilds ladungstraeger from _collt. _loadlt reads back the same seven columns.
	 */
	public boolean _savelt() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS ladungstraeger");
		_trysql("CREATE TABLE IF NOT EXISTS ladungstraeger (key INTEGER)");
		_trysql("ALTER TABLE ladungstraeger ADD kurzbez TEXT DEFAULT ''");
		_trysql("ALTER TABLE ladungstraeger ADD refno TEXT DEFAULT ''");
		_trysql("ALTER TABLE ladungstraeger ADD bez1 TEXT DEFAULT ''");
		_trysql("ALTER TABLE ladungstraeger ADD bez2 TEXT DEFAULT ''");
		_trysql("ALTER TABLE ladungstraeger ADD create_time NUMERIC");
		_trysql("ALTER TABLE ladungstraeger ADD image TEXT DEFAULT ''");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			int step3 = _collt.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				clsladungstraeger _tmplt_obj = (clsladungstraeger)_collt.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO ladungstraeger ('key', 'kurzbez', 'refno', 'bez1', " + 
				"'bez2', 'create_time', 'image') VALUES (";
				_sql = _sql + BA.NumberToString(_tmplt_obj._getkey()) + ", '";
				_sql = _sql + _sqlconform(_tmplt_obj._getkurzbez()) + "', '";
				_sql = _sql + _sqlconform(_tmplt_obj._getrefno()) + "', '";
				_sql = _sql + _sqlconform(_tmplt_obj._getbez1()) + "', '";
				_sql = _sql + _sqlconform(_tmplt_obj._getbez2()) + "', ";
				_sql = _sql + BA.NumberToString(_tmplt_obj._getcreate_time()) + ", '";
				_sql = _sql + _sqlconform(_tmplt_obj._getimage()) + "')";
				// Einfügen ausführen
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("538993950", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Only _maintp's key is stored, under mainkey. _loadmaintp looks the full partner up again in
	 * _coltp, so that partner must also be saved through _savetp.
	 */
	public String _savemaintp() throws Exception{
		// Wir speichern nur den Key
		_sql1.BeginTransaction();
		try {
			// Wert löschen
			_sql1.ExecNonQuery("DELETE FROM system WHERE key = 'mainkey'");
			// Wert speichern
			_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('mainkey', '" + 
				BA.NumberToString(_maintp._getkey()) + "')");
			_sql1.TransactionSuccessful();
		}catch(Exception e) {
			ba.setLastException(e);
			Common.LogImpl("539321607", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return "";
	}
	
	/**
	 * Joins the names with a bar after each one, so ['belegnr','text'] becomes 'belegnr|text|'. An
	 * empty list removes the entry without writing a new one, so _loadmandatoryfields later finds
	 * no row and keeps its list empty.
	 */
	public boolean _savemandatoryfields() throws Exception{
		_sql1.BeginTransaction();
		// Felder mit | getrennt zusammenfügen
		String _fields = "";
		int step3 = _mandatoryfields.getSize() - 1;
		for (int i3 = 0; i3 <= step3; i3++){
			_fields = _fields + BA.ObjectToString(_mandatoryfields.Get(i3)) + "|";
		}
		try {
			_sql1.ExecNonQuery("DELETE FROM system WHERE key = 'mandatoryfields'");
			if (!(_fields.equals(""))){
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('mandatoryfields', '" + 
					_sqlconform(_fields) + "')");
			}
			_sql1.TransactionSuccessful();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539190542", Common.LastException(getActivityBA()).getMessage(), 0);
			// Both paths close the transaction before returning. On this path it was never marked
			// successful, so the delete is rolled back as well.
			_sql1.EndTransaction();
			return false;
		}
		_sql1.EndTransaction();
		return true;
	}
	
	/**
	 * Stores one photo string for a head key in its own transaction. It returns false on failure
	 * so that _savebuchung can undo the booking.
	 */
	public boolean _savephoto(String _photo, long _kopf_key) throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		try {
			// Insert aufbauen
			String _sql = "INSERT INTO photos (bewegungen_kopf_key, photo) VALUES (" + 
				BA.NumberToString(_kopf_key) + ", ";
			_sql = _sql + "'" + _sqlconform(_photo) + "')";
			// Einfügen ausführen
			_sql1.ExecNonQuery(_sql);
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540763403", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Rebuilds the salden table from _colrawsaldo. Each row keeps a carrier, two partner keys and
	 * their quantities, which _getsaldo nets out in both directions.
	 */
	public boolean _saverawsaldo() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS salden");
		_trysql("CREATE TABLE IF NOT EXISTS salden (lt_key NUMERIC)");
		_trysql("ALTER TABLE salden ADD tp1_key NUMERIC");
		_trysql("ALTER TABLE salden ADD tp2_key NUMERIC");
		_trysql("ALTER TABLE salden ADD tp1_lt NUMERIC");
		_trysql("ALTER TABLE salden ADD tp2_lt NUMERIC");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			// Saldoobjekte durchlaufen
			int step3 = _colrawsaldo.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				// Saldo
				clsrawsaldo _saldo_obj = (clsrawsaldo)_colrawsaldo.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO salden ('lt_key', 'tp1_key', 'tp2_key', " + 
				"'tp1_lt', 'tp2_lt') VALUES (";
				_sql = _sql + BA.NumberToString(_saldo_obj._getltkey()) + ", ";
				_sql = _sql + BA.NumberToString(_saldo_obj._gettp1key()) + ", ";
				_sql = _sql + BA.NumberToString(_saldo_obj._gettp2key()) + ", ";
				_sql = _sql + BA.NumberToString(_saldo_obj._gettp1lt()) + ", ";
				_sql = _sql + BA.NumberToString(_saldo_obj._gettp2lt()) + ")";
				// Einfügen ausführen
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("539583769", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * The timestamp is inserted unquoted as a number, and _loadsyncdate reads it back with
	 * GetLong.
	 */
	public boolean _savesyncdate() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		try {
			// Wert löschen
			_sql1.ExecNonQuery("DELETE FROM system WHERE key = 'syncdate'");
			// Wert speichern
			_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('syncdate', " + 
				BA.NumberToString(_syncdate) + ")");
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e) {
			ba.setLastException(e);
			Common.LogImpl("539452680", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Rebuilds tauschpartner from _coltp. If any insert fails, the table stays dropped and
	 * recreated but empty, and false is returned.
	 */
	public boolean _savetp() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		_trysql("DROP TABLE IF EXISTS tauschpartner");
		_trysql("CREATE TABLE IF NOT EXISTS tauschpartner (key INTEGER)");
		_trysql("ALTER TABLE tauschpartner ADD kurzbez TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD refno TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD bez1 TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD bez2 TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD strasse TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD land TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD plz TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD ort TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD email TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD tel TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD fax TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD text_info TEXT DEFAULT ''");
		_trysql("ALTER TABLE tauschpartner ADD create_time NUMERIC");
		_sql1.TransactionSuccessful();
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			int step3 = _coltp.getSize();
			for (int i3 = 0; i3 <= step3 - 1; i3 += 1){
				clstauschpartner _tp_obj = (clstauschpartner)_coltp.Get(i3);
				// Insert aufbauen
				String _sql = "INSERT INTO tauschpartner ('key', 'kurzbez', 'refno', 'bez1', " + 
				"'bez2', 'strasse', 'land', 'plz', 'ort', 'email', 'tel', 'fax', " + 
				"'text_info', 'create_time') VALUES (";
				_sql = _sql + BA.NumberToString(_tp_obj._getkey()) + ", '";
				_sql = _sql + _sqlconform(_tp_obj._getkurzbez()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getrefno()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getbez1()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getbez2()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getstrasse()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getland()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getplz()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getort()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getemail()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._gettel()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._getfax()) + "', '";
				_sql = _sql + _sqlconform(_tp_obj._gettextinfo()) + "', ";
				_sql = _sql + BA.NumberToString(_tp_obj._getcreate_time()) + ")";
				// Einfügen ausführen
				_sql1.ExecNonQuery(_sql);
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("538862892", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Writes nine system rows, three per user field: _active, _name and _listactive. The flags are
	 * stored through ObjectToString as 'true' or 'false', the exact text _loaduserfields tests
	 * for. Only the name goes through _sqlconform.
	 */
	public boolean _saveuserfields() throws Exception{
		boolean _ret = false;
		_sql1.BeginTransaction();
		try {
			// The LIKE pattern removes every key starting with userfield, so no stale entries
			// remain beside the nine rewritten ones.
			_sql1.ExecNonQuery("DELETE FROM system WHERE key LIKE 'userfield%'");
			int step2 = 3;
			for (int i2 = 1; i2 <= step2; i2++){
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('userfield" 
					+ BA.NumberToString(i2) + "_active', '" + BA.ObjectToString(_userfields._getuserfieldactive(i2)) + "')");
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('userfield" 
					+ BA.NumberToString(i2) + "_name', '" + _sqlconform(BA.ObjectToString(_userfields._getuserfieldname(i2))) + "')");
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('userfield" 
					+ BA.NumberToString(i2) + "_listactive', '" + BA.ObjectToString(_userfields._getuserfieldlistactive(i2)) + "')");
			}	
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e) {
			ba.setLastException(e);
			Common.LogImpl("540239117", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * Recreates userlist and stores one row per list entry. For example, field 2 holding ['A','B']
	 * yields (2,'A') and (2,'B'). Fields whose list was never initialized contribute no rows.
	 */
	public boolean _saveuserlist() throws Exception{
		boolean _ret = false;
		// Alte Tabelle löschen und neu erstellen
		_sql1.BeginTransaction();
		try {
			_sql1.ExecNonQuery("DROP TABLE IF EXISTS userlist");
			_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS userlist (userfield_number INTEGER)");
			_sql1.ExecNonQuery("ALTER TABLE userlist ADD value TEXT DEFAULT ''");
			_sql1.TransactionSuccessful();
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540370186", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		_sql1.EndTransaction();
		_sql1.BeginTransaction();
		try {
			// Nur initialisierte Listen werden gespeichert
			int step3 = 3;
			for (int i3 = 1; i3 <= step3; i3++){
				if (_userfields._getuserfieldlist(i3).IsInitialized()){
					int step5 = _userfields._getuserfieldlist(i3).getSize() - 1;
					for (int i5 = 0; i5 <= step5; i5++){
						_sql1.ExecNonQuery("INSERT INTO userlist ('userfield_number', 'value') VALUES " + 
							"(" + BA.NumberToString(i3) + ", '" + 
							_sqlconform(BA.ObjectToString(_userfields._getuserfieldlist(i3).Get(i5))) + "')");
					}
				}
			}
			_sql1.TransactionSuccessful();
			_ret = true;
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("540370201", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return _ret;
	}
	
	/**
	 * With true, every system row is deleted, including settings, main key, counters and sync
	 * date, and only DemoApp='1' remains. With false, just the DemoApp row is removed, which is
	 * enough because _getdemoapp tests only for the row's existence.
	 */
	public String _setdemoapp(boolean _setdemo) throws Exception{
		_sql1.BeginTransaction();
		try {
			_sql1.ExecNonQuery("DELETE FROM system WHERE key = 'DemoApp'");
			if (_setdemo){
				// Im Demomodus werden alle Systemeinträge gelöscht
				_sql1.ExecNonQuery("DELETE FROM system");
				_sql1.ExecNonQuery("INSERT INTO system ('key', 'value') VALUES ('DemoApp', '1')");
			}
			_sql1.TransactionSuccessful();
		}catch(Exception e) {
			ba.setLastException(e);
			Common.LogImpl("538666250", Common.LastException(getActivityBA()).getMessage(), 0);
		}
		_sql1.EndTransaction();
		return "";
	}
	
	/**
	 * Doubles each single quote so the value stays inside a quoted SQL string literal. For
	 * example, it's becomes it''s. Calling it with null throws a NullPointerException.
	 */
	public String _sqlconform(String _text) throws Exception{
		return _text.replace("'", "''");
	}
	
	/**
	 * Runs a statement and only logs a failure. It is used for schema steps such as ALTER TABLE
	 * ADD, which fail as expected once a column already exists.
	 */
	public String _trysql(String _sql) throws Exception{
		try {
			_sql1.ExecNonQuery(_sql);
		}catch(Exception e){
			ba.setLastException(e);
			Common.LogImpl("541353220", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
		}
		return "";
	}
	
	/**
	 * Stores the sender for the duration of the call. Only INITIALIZE is dispatched here, with its
	 * first argument cast to BA, and any other name returns SubNotFound.
	 */
	@Override
	public Object callSub(String _method, Object _sender, Object[] _args) throws Exception{
		BA.senderHolder.set(_sender);
		if (BA.fastSubCompare(_method, "INITIALIZE")){
			return _initialize((BA)_args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
}

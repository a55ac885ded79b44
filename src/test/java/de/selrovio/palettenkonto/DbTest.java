/*
 * Each test starts the app's process globals and starter service, takes the shared instance from
 * starter._appdata and writes through its save methods. It then builds a fresh instance with
 * next() on the same files directory to show what was actually persisted. The builders tp, lt,
 * booking, raw and last end every text value with Q, so a value that loses or changes its
 * apostrophe fails an equality check. one() reads single values straight from the SQL handle, to
 * check rows apart from the loaded objects. Setters are reached as "Set" plus a field name and
 * getters as "Get" plus a name, so every name in the field arrays must match an existing sub.
 */
package de.selrovio.palettenkonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer db on the device's SQLite: every text value carries a quote (it's). */
@RunWith(RobolectricTestRunner.class)
public class DbTest {
	/**
	 * The apostrophe is the character that closes an SQL string literal, so every round trip below
	 * also shows that quoted text arrives unchanged.
	 */
	static final String Q = "it's";
	/**
	 * Each name is both set through "Set"+name in tp() and read back through get() with
	 * "Get"+name, so adding a name here needs both subs on clstauschpartner.
	 */
	static final String[] TP_TEXTS = { "kurzbez", "refno", "bez1", "bez2", "strasse", "land", "plz", "ort", "email", "tel", "fax", "textinfo" };
	/**
	 * Same contract as TP_TEXTS, for the setters and getters of clsladungstraeger.
	 */
	static final String[] LT_TEXTS = { "kurzbez", "refno", "bez1", "bez2", "image" };
	db d;
	BA ba;

	@Before
	public void start() throws Exception {
		// The application context is assigned before the process globals and the starter service
		// are initialised, and d is read only after _service_create has run.
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		starter._service_create();
		d = starter._appdata;
		// Every object the helpers build is initialised with this BA, so it belongs to the same
		// instance as d.
		ba = d.getBA();
	}

	/** The next start of the app: a new db on the same files dir. */
	db next() throws Exception {
		// The tests compare this instance's fields with what d saved, so anything held only in
		// memory on d shows up as a mismatch.
		db n = new db();
		n._initialize(starter.processBA);
		return n;
	}

	String one(String sql) {
		// ExecQuerySingleResult gives the first column of the first row, or null when no row
		// matches; the mandatory-fields test relies on that null.
		return d._sql1.ExecQuerySingleResult(sql);
	}

	static String get(Object o, String name) throws Exception {
		// CallSubNew is called with a null BA, and ObjectToString turns the result into a String,
		// so numbers and text compare alike. For example, get(tp(2), "ort") gives "ort2it's".
		return BA.ObjectToString(Common.CallSubNew(null, o, "Get" + name));
	}

	static List list(Object... items) {
		// Initialize must run before Add. With no arguments the result is an initialised empty
		// list, which the tests use to clear collections.
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}

	clstauschpartner tp(long key) throws Exception {
		// Every text field becomes field + key + Q, so key 2 and field "ort" give "ort2it's".
		// create_time is 100 + key, which is why partner 2 is expected to load with 102.
		clstauschpartner t = new clstauschpartner();
		t._initialize(ba);
		t._setkey(key);
		for (String f : TP_TEXTS)
			Common.CallSubNew2(null, t, "Set" + f, f + key + Q);
		t._setcreate_time(100 + key);
		return t;
	}

	clsladungstraeger lt(long key) throws Exception {
		// Text fields follow the same pattern as tp(), and create_time is 200 + key, so carrier 2
		// is expected with 202.
		clsladungstraeger l = new clsladungstraeger();
		l._initialize(ba);
		l._setkey(key);
		for (String f : LT_TEXTS)
			Common.CallSubNew2(null, l, "Set" + f, f + key + Q);
		l._setcreate_time(200 + key);
		return l;
	}

	/** Partners 1, 2 and carriers 1, 2 (set once), and a booking 1 → 2 with 5/3 on carrier 1 and a photo. */
	clsbuchung booking(long zeit) throws Exception {
		// The partners and carriers are set only on the first call. Later calls reuse the same
		// objects, which the assertSame checks on the read-back bookings depend on.
		if (d._coltp.getSize() == 0) {
			d._coltp = list(tp(1), tp(2));
			d._collt = list(lt(1), lt(2));
		}
		clsbuchung b = new clsbuchung();
		// The first and second partners in _coltp become tp1 and tp2, matching the assertSame
		// checks on _gettp1 and _gettp2.
		b._initialize(ba, (clstauschpartner) d._coltp.Get(0), (clstauschpartner) d._coltp.Get(1), zeit, "user" + Q, 77);
		for (String f : new String[] { "belegnr", "text", "userfield1", "userfield2", "userfield3", "signature", "signaturename" })
			Common.CallSubNew2(null, b, "Set" + f, f + Q);
		// No movement is added here, yet index 0 and elsewhere index 1 are read, so the movements
		// already exist after _initialize. The read-back test finds movement 0 on the first
		// carrier.
		clsbewegung m = (clsbewegung) b._bewegungen.Get(0);
		// Both counts are non-zero, so this movement is one that gets stored; the tests later zero
		// them to see the movement dropped.
		m._settp1_lt(5);
		m._settp2_lt(3);
		m._setbemerkung("rem" + Q);
		b._addphoto("photo" + Q);
		return b;
	}

	@Test
	public void firstStartSetsDemoMarkerOnceAndSetDemoFalseRemovesOnlyIt() throws Exception {
		// A fresh install reports the demo marker. Saving settings and reopening keeps it, and
		// after _setdemoapp(false) both the marker change and the stored IP survive a restart.
		assertTrue(d._getdemoapp());
		d._appsttngs._setip("127.0.0.1");
		d._saveappsttngs();
		db second = next();
		assertTrue(second._getdemoapp());
		assertEquals("127.0.0.1", second._appsttngs._getip());
		d._setdemoapp(false);
		assertFalse(d._getdemoapp());
		db third = next();
		assertFalse(third._getdemoapp());
		assertEquals("127.0.0.1", third._appsttngs._getip());
	}

	@Test
	public void settingsRoundTripEveryFieldWithPasswordStoredCrypted() throws Exception {
		String[] fields = d._appsttngs._fields;
		for (int i = 0; i < fields.length; i++) {
			// port and lockedtp get the number i + 1 as text, for example "4" at index 3. Every
			// other field gets its own name plus Q, so each value is distinct.
			boolean number = fields[i].equals("port") || fields[i].equals("lockedtp");
			Common.CallSubNew2(null, d._appsttngs, "Set" + fields[i], number ? String.valueOf(i + 1) : fields[i] + Q);
		}
		d._saveappsttngs();
		String stored = one("SELECT value FROM system WHERE key = 'kennwort'");
		// The password row must not hold its plain text. Decoding it with _codestring and the
		// flags false, true must give back exactly what was set.
		assertFalse(stored.contains("kennwort"));
		assertEquals("kennwort" + Q, mdlcrypt._codestring(ba, stored, false, true));
		clssettings loaded = next()._appsttngs;
		for (String f : fields)
			assertEquals(f, get(d._appsttngs, f), get(loaded, f));

		// After _resetlicencedata, a reloaded instance must match a newly initialised clssettings
		// in every field.
		d._resetlicencedata();
		loaded = next()._appsttngs;
		clssettings defaults = new clssettings();
		defaults._initialize(ba);
		for (String f : fields)
			assertEquals(f, get(defaults, f), get(loaded, f));
	}

	@Test
	public void partnersAndCarriersRoundTripAndSaveReplacesTheTable() throws Exception {
		d._coltp = list(tp(1), tp(2));
		d._collt = list(lt(1), lt(2));
		// Both saves report success with true, and a reloaded instance has the same two rows with
		// keys, create times and every text.
		assertTrue(d._savetp());
		assertTrue(d._savelt());
		db n = next();
		assertEquals(2, n._coltp.getSize());
		clstauschpartner t = (clstauschpartner) n._coltp.Get(1);
		assertEquals(2, t._getkey());
		assertEquals(102, t._getcreate_time());
		for (String f : TP_TEXTS)
			assertEquals(f + 2 + Q, get(t, f));
		assertEquals(2, n._collt.getSize());
		clsladungstraeger l = (clsladungstraeger) n._collt.Get(1);
		assertEquals(2, l._getkey());
		assertEquals(202, l._getcreate_time());
		for (String f : LT_TEXTS)
			assertEquals(f + 2 + Q, get(l, f));

		// Saving one partner and no carriers leaves exactly that on reload, so a save replaces the
		// stored table instead of merging into it.
		d._coltp = list(tp(3));
		d._collt = list();
		d._savetp();
		d._savelt();
		n = next();
		assertEquals(1, n._coltp.getSize());
		assertEquals(3, ((clstauschpartner) n._coltp.Get(0))._getkey());
		assertEquals(0, n._collt.getSize());
	}

	@Test
	public void groupsAndGroupElementsRoundTrip() throws Exception {
		clsgroupitem g = new clsgroupitem();
		g._initialize(ba);
		g._setkey(7);
		g._setname("Gruppe" + Q);
		g._settyp("LT" + Q);
		clsgrouprel r = new clsgrouprel();
		r._initialize(ba);
		r._settyp("LT" + Q);
		r._settypkey(2);
		r._setgroupkey(7);
		// The relation ties type "LT'" with key 2 to group 7, and _getgroup later returns only the
		// items of that type.
		d._groupfilter._addgroupitem(g);
		d._groupfilter._addgrouprel(r);
		assertTrue(d._savegroups());
		assertTrue(d._savegrouprel());
		clsgroupfilter f = next()._groupfilter;
		List items = f._getgroup("LT" + Q);
		assertEquals(1, items.getSize());
		assertEquals(7, ((clsgroupitem) items.Get(0))._getkey());
		assertEquals("Gruppe" + Q, ((clsgroupitem) items.Get(0))._getname());
		assertEquals(1, f._grouprellist().getSize());
		assertEquals("LT" + Q, ((clsgrouprel) f._grouprellist().Get(0))._gettyp());
		// 2L is boxed as a Long to match the element type in the list, because assertEquals
		// compares as Object here.
		assertEquals(2L, f._getgroupelementkeys(7).Get(0));
	}

	@Test
	public void userFieldsAndListsRoundTripAndAnUnsetListLoadsEmpty() throws Exception {
		// Only field 1 is made active and only list 2 is list-active, while lists are stored for 1
		// and 3. Reloading must keep exactly that pattern and return an empty list, not a missing
		// one, for the unset list 2.
		d._userfields._setuserfieldactive(1, true);
		d._userfields._setuserfieldname(1, "Feld" + Q);
		d._userfields._setuserfieldlistactive(2, true);
		d._userfields._setuserfieldlist(1, list("a" + Q, "b"));
		d._userfields._setuserfieldlist(3, list("c"));
		assertTrue(d._saveuserfields());
		assertTrue(d._saveuserlist());
		clsuserfields u = next()._userfields;
		assertTrue(u._getuserfieldactive(1));
		assertFalse(u._getuserfieldactive(2));
		assertEquals("Feld" + Q, u._getuserfieldname(1));
		assertFalse(u._getuserfieldlistactive(1));
		assertTrue(u._getuserfieldlistactive(2));
		assertEquals("a" + Q, u._getuserfieldlist(1).Get(0));
		assertEquals(2, u._getuserfieldlist(1).getSize());
		assertEquals(0, u._getuserfieldlist(2).getSize());
		assertEquals("c", u._getuserfieldlist(3).Get(0));
	}

	@Test
	public void mandatoryFieldsRoundTripAndMatchExactly() throws Exception {
		d._mandatoryfields = list("belegnr", "text" + Q);
		assertTrue(d._savemandatoryfields());
		db n = next();
		assertEquals(2, n._mandatoryfields.getSize());
		assertTrue(n._ismandatory("text" + Q));
		// _ismandatory compares case-sensitively, so "Belegnr" does not match the stored
		// "belegnr".
		assertFalse(n._ismandatory("Belegnr"));
		d._mandatoryfields = list();
		assertTrue(d._savemandatoryfields());
		// Saving an empty list removes the system row instead of storing an empty value.
		assertNull(one("SELECT value FROM system WHERE key = 'mandatoryfields'"));
		assertEquals(0, next()._mandatoryfields.getSize());
		// a failing statement ends its transaction, so later writes are committed
		d._sql1.ExecNonQuery("ALTER TABLE system RENAME TO system_x");
		assertFalse(d._savemandatoryfields());
		d._sql1.ExecNonQuery("ALTER TABLE system_x RENAME TO system");
		d._mandatoryfields = list("text");
		assertTrue(d._savemandatoryfields());
		// A second, read-only connection sees only committed rows, so reading through it proves
		// the commit. With one item the stored value is "text|", each item followed by a bar.
		SQLiteDatabase other = SQLiteDatabase.openDatabase(new File(starter._appdatapath, "palettenkonto.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals("text|", DatabaseUtils.stringForQuery(other, "SELECT value FROM system WHERE key = 'mandatoryfields'", null));
		other.close();
	}

	@Test
	public void mainPartnerIsTheLoadedPartnerOnlyWithAStoredKey() throws Exception {
		d._coltp = list(tp(1), tp(2));
		d._savetp();
		db n = next();
		// With no stored main-partner key, a reloaded instance holds a main partner with key 0.
		assertEquals(0, n._maintp._getkey());
		d._maintp = tp(2);
		d._savemaintp();
		n = next();
		// The loaded main partner is the very object in _coltp at index 1, not a separate copy
		// with key 2.
		assertSame(n._coltp.Get(1), n._maintp);
	}

	@Test
	public void bookingIsInsertedAndReadBackWithoutZeroMovements() throws Exception {
		clsbuchung b = booking(1000);
		assertTrue(d._savebuchung(b));
		// Inserting assigns a positive header key to the booking object itself.
		assertTrue(b._getkopf_key() > 0);
		clsbuchung r = d._getbuchung(b._getkopf_key());
		assertEquals(b._getkopf_key(), r._getkopf_key());
		assertSame(d._coltp.Get(0), r._gettp1());
		assertSame(d._coltp.Get(1), r._gettp2());
		for (String f : new String[] { "belegnr", "text", "zeit", "create_time", "create_user", "userfield1", "userfield2", "userfield3", "signature", "signaturename" })
			assertEquals(f, get(b, f), get(r, f));
		// The second movement has both counts at zero and is not read back, so only the movement
		// on the first carrier remains.
		assertEquals(1, r._bewegungen.getSize());
		clsbewegung m = (clsbewegung) r._bewegungen.Get(0);
		assertSame(d._collt.Get(0), m._getlt());
		assertEquals(5, m._gettp1_lt());
		assertEquals(3, m._gettp2_lt());
		assertEquals("rem" + Q, m._getbemerkung());
		assertEquals(1, r._photoscount());
		assertEquals("photo" + Q, r._photos.Get(0));
	}

	@Test
	public void bookingUpdateReplacesHeaderMovementsAndPhotos() throws Exception {
		clsbuchung b = booking(1000);
		d._savebuchung(b);
		long key = b._getkopf_key();
		b._settext("neu" + Q);
		b._settp2((clstauschpartner) d._coltp.Get(0));
		((clsbewegung) b._bewegungen.Get(0))._settp1_lt(0);
		((clsbewegung) b._bewegungen.Get(0))._settp2_lt(0);
		((clsbewegung) b._bewegungen.Get(1))._settp2_lt(4);
		b._photos = list("p2", "p3");
		assertTrue(d._savebuchung(b));
		assertEquals(key, b._getkopf_key());
		// One booking is still counted, so the update replaced the header instead of inserting a
		// second one.
		assertEquals(1, d._getbuchungencount());
		clsbuchung r = d._getbuchung(key);
		assertEquals("neu" + Q, r._gettext());
		assertSame(d._coltp.Get(0), r._gettp2());
		assertEquals(1, r._bewegungen.getSize());
		assertSame(d._collt.Get(1), ((clsbewegung) r._bewegungen.Get(0))._getlt());
		assertEquals(4, ((clsbewegung) r._bewegungen.Get(0))._gettp2_lt());
		assertEquals(2, r._photoscount());
		assertEquals("p3", r._photos.Get(1));
	}

	@Test
	public void bookingWithoutMovementsIsNotStoredAndAnExistingOneIsDeleted() throws Exception {
		clsbuchung empty = booking(1000);
		((clsbewegung) empty._bewegungen.Get(0))._settp1_lt(0);
		((clsbewegung) empty._bewegungen.Get(0))._settp2_lt(0);
		// A booking with only zero movements is accepted with true, but nothing is stored and its
		// key stays 0.
		assertTrue(d._savebuchung(empty));
		assertEquals(0, empty._getkopf_key());
		assertEquals(0, d._getbuchungencount());

		clsbuchung b = booking(1000);
		d._savebuchung(b);
		((clsbewegung) b._bewegungen.Get(0))._settp1_lt(0);
		((clsbewegung) b._bewegungen.Get(0))._settp2_lt(0);
		// Saving an already stored booking whose movements are all zero deletes the header
		// together with its movements and photos.
		assertTrue(d._savebuchung(b));
		assertEquals(0, d._getbuchungencount());
		assertEquals("0", one("SELECT COUNT(*) FROM bewegungen"));
		assertEquals("0", one("SELECT COUNT(*) FROM photos"));
	}

	@Test
	public void unknownBookingKeyGivesAnUninitialisedBooking() throws Exception {
		// An unknown key gives an uninitialised booking, both on an empty table and next to
		// another stored booking.
		assertFalse(d._getbuchung(1).IsInitialized());
		d._savebuchung(booking(1000));
		assertFalse(d._getbuchung(99).IsInitialized());
	}

	@Test
	public void bookingsAreListedByTimeCountedAndDeleted() throws Exception {
		assertEquals(0, d._getbuchungencount());
		clsbuchung late = booking(2000);
		clsbuchung early = booking(1000);
		// The later booking is saved first, so the list order cannot come from insertion order.
		// The earlier zeit must come first.
		d._savebuchung(late);
		d._savebuchung(early);
		List all = d._getbuchungen();
		assertEquals(2, all.getSize());
		assertEquals(early._getkopf_key(), ((clsbuchung) all.Get(0))._getkopf_key());
		assertEquals(1, ((clsbuchung) all.Get(1))._bewegungen.getSize());
		assertEquals(1, ((clsbuchung) all.Get(1))._photoscount());
		assertEquals(2, d._getbuchungencount());

		// Deleting one booking removes only its own movement and photo, leaving one of each from
		// the other booking.
		d._killbuchung(late._getkopf_key());
		assertEquals(1, d._getbuchungencount());
		assertEquals("1", one("SELECT COUNT(*) FROM bewegungen"));
		assertEquals("1", one("SELECT COUNT(*) FROM photos"));
		d._killbuchungen();
		assertEquals(0, d._getbuchungencount());
		assertEquals(0, d._getbuchungen().getSize());
		// After _killbuchungen, new bookings can still be saved and counted.
		assertTrue(d._savebuchung(booking(3000)));
		assertEquals(1, d._getbuchungencount());
	}

	@Test
	public void appDataIsEmptyWithoutCarriersPartnersMainPartnerAndBookings() throws Exception {
		// Data counts as empty only with no bookings, empty partner and carrier lists, and a main
		// partner of key 0; each step makes exactly one of these non-empty.
		d._savebuchung(booking(1000));
		d._coltp = list();
		d._collt = list();
		assertFalse(d._isappdataempty());
		d._killbuchungen();
		assertTrue(d._isappdataempty());
		d._maintp = tp(1);
		assertFalse(d._isappdataempty());
		d._maintp._setkey(0);
		d._coltp = list(tp(1));
		assertFalse(d._isappdataempty());
		d._coltp = list();
		d._collt = list(lt(1));
		assertFalse(d._isappdataempty());
	}

	clsrawsaldo raw(long lt, long tp1, long tp2, long lt1, long lt2) throws Exception {
		// Arguments go in the order carrier, partner 1, partner 2, count for partner 1, count for
		// partner 2.
		clsrawsaldo s = new clsrawsaldo();
		s._initialize(ba);
		s._setltkey(lt);
		s._settp1key(tp1);
		s._settp2key(tp2);
		s._settp1lt(lt1);
		s._settp2lt(lt2);
		return s;
	}

	@Test
	public void saldoSumsBothDirectionsPerCarrier() throws Exception {
		assertEquals(0, d._getsaldo(1, 2).getSize());
		// For partners 1 and 2 on carrier 1, the row (1,2,10,4) gives 10-4=6 and the reversed row
		// (2,1,3,5) gives 5-3=2, so the balance is 8. Carrier 2 gives 6+6=12. The row with partner
		// 3 is left out, and asking for (2,1) gives -8.
		d._colrawsaldo = list(raw(1, 1, 2, 10, 4), raw(1, 2, 1, 3, 5), raw(2, 1, 2, 6, 0), raw(2, 2, 1, 0, 6), raw(1, 1, 3, 9, 0));
		assertTrue(d._saverawsaldo());
		List s = d._getsaldo(1, 2);
		assertEquals(2, s.getSize());
		assertEquals(1, ((clssaldo) s.Get(0))._getltkey());
		assertEquals(8, ((clssaldo) s.Get(0))._getsaldo());
		assertEquals(2, ((clssaldo) s.Get(1))._getltkey());
		assertEquals(12, ((clssaldo) s.Get(1))._getsaldo());
		assertEquals(-8, ((clssaldo) d._getsaldo(2, 1).Get(0))._getsaldo());
	}

	clslastbewegungen last(long lt, long zeit, long main, long slave) throws Exception {
		// The two counts are derived from zeit as zeit+1 and zeit+2, so each row's values differ
		// and a mixed-up row fails the field-by-field check.
		clslastbewegungen l = new clslastbewegungen();
		l._initialize(ba);
		l._setltkey(lt);
		l._setzeit(zeit);
		l._settpmainkey(main);
		l._settpslavekey(slave);
		l._settpmainlt(zeit + 1);
		l._settpslavelt(zeit + 2);
		for (String f : new String[] { "belegnr", "text", "bemerkung", "userfield1", "userfield2", "userfield3" })
			Common.CallSubNew2(null, l, "Set" + f, f + Q);
		return l;
	}

	@Test
	public void lastMovementsOfOnePairAndCarrierInTimeOrder() throws Exception {
		// Main 1, slave 2 and carrier 1 match only the rows at times 20 and 10. The carrier-2 row
		// and the reversed pair are left out, and the results are ordered by zeit rising, so the
		// row at 10, which is input index 1, comes first.
		d._collastbewegungen = list(last(1, 20, 1, 2), last(1, 10, 1, 2), last(2, 5, 1, 2), last(1, 5, 2, 1));
		assertTrue(d._savelastbewegungen());
		List l = d._getlastbewegungen(1, 2, 1);
		assertEquals(2, l.getSize());
		clslastbewegungen e = (clslastbewegungen) l.Get(0);
		for (String f : new String[] { "zeit", "tpmainlt", "tpslavelt", "tpmainkey", "tpslavekey", "ltkey", "belegnr", "text", "bemerkung", "userfield1", "userfield2", "userfield3" })
			assertEquals(f, get(d._collastbewegungen.Get(1), f), get(e, f));
		assertEquals(20, ((clslastbewegungen) l.Get(1))._getzeit());
	}

	@Test
	public void totalBookingsCounterCountsUpInOneRow() throws Exception {
		assertEquals(0, d._gettotalbuchungen());
		d._addtotalbuchungen();
		d._addtotalbuchungen();
		assertEquals(2, d._gettotalbuchungen());
		// Two increments update the same system row instead of adding rows, and the total survives
		// a restart.
		assertEquals("1", one("SELECT COUNT(*) FROM system WHERE key = 'tbuchungen'"));
		assertEquals(2, next()._gettotalbuchungen());
	}

	@Test
	public void syncDateIsSavedLoadedAndFormatted() throws Exception {
		// Without a saved sync date the formatted text is empty. After saving, the value reloads
		// exactly and is formatted as day.month.year with time in the default time zone.
		assertEquals("", d._getsyncdate());
		long ticks = 1700000000000L;
		d._syncdate = ticks;
		assertTrue(d._savesyncdate());
		assertEquals(ticks, next()._syncdate);
		assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(ticks)), d._getsyncdate());
	}

	@Test
	public void resetSyncDataLeavesEmptyListsAndNoBookingsBalancesOrLastMovements() throws Exception {
		// Every kind of stored data is filled first, including lockedtp and the IP setting.
		d._savebuchung(booking(1000));
		d._savetp();
		d._savelt();
		d._maintp = (clstauschpartner) d._coltp.Get(0);
		d._savemaintp();
		d._appsttngs._setlockedtp("5");
		d._appsttngs._setip("127.0.0.1");
		d._saveappsttngs();
		d._mandatoryfields = list("text");
		d._savemandatoryfields();
		d._userfields._setuserfieldname(1, "F");
		d._userfields._setuserfieldlist(1, list("a"));
		d._saveuserfields();
		d._saveuserlist();
		clsgroupitem g = new clsgroupitem();
		g._initialize(ba);
		d._groupfilter._addgroupitem(g);
		d._savegroups();
		d._colrawsaldo = list(raw(1, 1, 2, 3, 0));
		d._saverawsaldo();
		d._collastbewegungen = list(last(1, 1, 1, 2));
		d._savelastbewegungen();

		// The reset clears balances, last movements, bookings, partners, carriers, the main
		// partner, groups, mandatory fields, user fields and lockedtp. The IP setting must survive
		// it.
		d._resetsyncdata();
		assertEquals(0, d._getsaldo(1, 2).getSize());
		assertEquals(0, d._getlastbewegungen(1, 2, 1).getSize());
		db n = next();
		assertTrue(n._isappdataempty());
		assertEquals(0, n._groupfilter._grouplist().getSize());
		assertEquals(0, n._mandatoryfields.getSize());
		assertEquals("", n._userfields._getuserfieldname(1));
		assertEquals(0, n._userfields._getuserfieldlist(1).getSize());
		assertEquals(0, n._appsttngs._getlockedtp());
		assertEquals("127.0.0.1", n._appsttngs._getip());
	}
}

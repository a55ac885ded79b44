/*
 * Robolectric tests that drive the sync screen against a connector server started for each test on
 * a temporary H2 database. The database is either as shipped or filled from sync-data.sql. A
 * second JDBC connection to that database seeds rows, breaks tables and checks what arrived.
 * Screen tests press start and wait until the run has ended and its log was uploaded. The other
 * tests mark a sync as running and call single subs of actsync, each followed by waiting for its
 * goon event; results are read from the colored log lines, dialogs, toasts, a freshly loaded db
 * and the remote tables.
 */
package de.selrovio.palettenkonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import connector.ConnectorServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sync screen actsync against the connector stand-in on 127.0.0.1 (its address comes from the settings). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ConnectorServer server;
	/**
	 * Second connection to the server's own H2 database, used to seed rows, drop or rename tables
	 * and read what the app sent; it is closed in stop before the server is stopped.
	 */
	Connection remote;
	main home;

	/** Starts main, the stand-in (with the test data or as shipped) and saves its address as the first one. */
	void start(boolean withData) throws Exception {
		home = Robolectric.buildActivity(main.class).setup().get();
		idle();
		String db = tmp.getRoot() + "/rdc";
		// Port 0 is passed, and the port in use is read back with getPort when the settings are
		// written; a null script leaves the database without the rows of sync-data.sql.
		server = ConnectorServer.start(0, db, withData ? "src/test/resources/sync-data.sql" : null);
		// NON_KEYWORDS lets H2 take key and value as plain column names, as the tests' SQL uses
		// them.
		remote = DriverManager.getConnection("jdbc:h2:" + db + ";NON_KEYWORDS=KEY,VALUE", "sa", "");
		settings("127.0.0.1", "");
	}

	/**
	 * Writes the addresses, the server's port, token, user and password into the app settings and
	 * saves them; the screen takes its addresses and request link from these, so this runs before
	 * open.
	 */
	void settings(String ip, String ip2) throws Exception {
		clssettings s = starter._appdata._appsttngs;
		s._setip(ip);
		s._setip2(ip2);
		s._setport(String.valueOf(server.getPort()));
		s._settoken("TOKEN");
		s._setbenutzer("Hans");
		s._setkennwort("geheim");
		starter._appdata._saveappsttngs();
	}

	/** Opens the sync screen as main does. */
	void open() throws Exception {
		home._btnsync.getObject().performClick();
		// Robolectric only records the started intent; it is checked to target actsync and then
		// built by hand from that same intent.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(actsync.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(actsync.class, intent).setup();
		idle();
	}

	/** Opens the screen on the stand-in with the test data, marks a sync as running and calls the given steps. */
	void steps(Step... subs) throws Exception {
		start(true);
		open();
		// Static flag, set as if start had been pressed, so a passing step shows by leaving it
		// true and an aborting one by clearing it.
		actsync._syncinprogress = true;
		for (Step sub : subs)
			step(sub);
	}

	@After
	public void stop() throws Exception {
		// The flag is static and would otherwise carry over into the next test.
		actsync._syncinprogress = false;
		if (server != null) {
			remote.close();
			server.stop();
		}
	}

	static void idle() {
		// Runs what was posted through BA.handler within the next 50 ms of looper time, such as
		// raiseEventFromUI calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	void await(BooleanSupplier done) throws Exception {
		// Polls for up to 30 s: each round sleeps 25 ms of real time so server and request threads
		// can progress, then advances the main looper 200 ms so events they posted are handled.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !done.getAsBoolean();) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		// Checked once more after the loop, so a timeout fails with the screen log attached
		// whenever an actsync exists.
		assertTrue("timed out, log:\n" + (actsync.mostCurrent == null ? "" : log()), done.getAsBoolean());
	}

	interface Step { void run() throws Exception; }

	/** Calls a step's sub and waits for the GoOn its result handler posts. */
	void step(Step sub) throws Exception {
		final boolean[] goOn = { false };
		// Registers for event goon on actsync's process BA with no sender filter; a newer
		// registration replaces one left from an earlier step. It must precede sub.run, because
		// release only resumes waits already listed when the event is raised.
		Common.WaitFor("goon", actsync.processBA, new BA.ResumableSub() {
			public void resume(BA ba, Object[] result) { goOn[0] = true; }
		}, null);
		sub.run();
		await(() -> goOn[0]);
	}

	/** Presses start and waits until the run has ended. */
	void run() throws Exception {
		click();
		end();
	}

	/** Waits until the run has ended (title animation stopped) and its uploaded log has arrived. */
	void end() throws Exception {
		// The run counts as ended only when a new mobil_log row shows its log was uploaded, so
		// remote assertions made afterwards see it.
		int logged = count("mobil_log");
		// Also required are the cleared flag and the title back to plain Synchronisation, which
		// reads Synchronisation - while running.
		await(() -> !actsync._syncinprogress && "Synchronisation".contentEquals(actsync.mostCurrent.getTitle()) && count("mobil_log") > logged);
		Thread.sleep(200);
		idle();
	}

	void click() {
		actsync.mostCurrent._ibtnstartstop.getObject().performClick();
	}

	ArrayList<TextView> lines() {
		// Log lines are the children of the scroll view's panel; a child that is not a TextView
		// would make the cast throw.
		ViewGroup panel = actsync.mostCurrent._scrlview.getPanel().getObject();
		ArrayList<TextView> l = new ArrayList<TextView>();
		for (int i = 0; i < panel.getChildCount(); i++)
			l.add((TextView) panel.getChildAt(i));
		return l;
	}

	String log() {
		return lines().stream().map(t -> t.getText() + "\n").collect(Collectors.joining());
	}

	/**
	 * Exact whole-text match, tab prefixes and trailing spaces included; the first match is
	 * returned, and a miss lists the full log.
	 */
	TextView line(String text) {
		for (TextView t : lines())
			if (t.getText().toString().equals(text))
				return t;
		throw new AssertionError("no log line '" + text + "' in\n" + log());
	}

	void assertAbort(String message) {
		assertEquals(starter._gvcolorred, line("Abbruch der Verbindung: " + message).getCurrentTextColor());
		assertFalse(actsync._syncinprogress);
	}

	static java.util.List<String> dialogs() {
		return ShadowDialog.getShownDialogs().stream().map(d -> shadowOf((AlertDialog) d).getMessage().toString()).collect(Collectors.toList());
	}

	/** Runs SQL on the stand-in's database; a query gives its rows as lines of "|"-joined values. */
	String remote(String sql, Object... params) {
		try (PreparedStatement st = remote.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				st.setObject(i + 1, params[i]);
			if (!st.execute())
				return null;
			ResultSet rs = st.getResultSet();
			String rows = "";
			// A row's values are joined with | and rows with a newline: rows (1, a) and (2, b)
			// give 1|a, a newline, then 2|b; no rows give an empty string, and SQL NULL becomes
			// the text null.
			while (rs.next())
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					rows += (i > 1 ? "|" : rows.isEmpty() ? "" : "\n") + rs.getString(i);
			return rows;
		} catch (Exception e) {
			// Unchecked, so count can run inside the BooleanSupplier lambdas handed to await.
			throw new RuntimeException(e);
		}
	}

	int count(String table) {
		return Integer.parseInt(remote("SELECT COUNT(*) FROM " + table));
	}

	static db reload() throws Exception {
		// A new db initialized on starter's process BA loads what was saved, so assertions check
		// the stored state and not starter._appdata in memory.
		db n = new db();
		n._initialize(starter.processBA);
		return n;
	}

	/** Local partners 1, 2 and carriers 1, 2 with the create times of the remote ones. */
	static void local() throws Exception {
		db d = starter._appdata;
		d._coltp.Clear();
		d._collt.Clear();
		// Create times 101 and 102 for partners and 201 and 202 for carriers match the rows of
		// sync-data.sql that the integrity check compares against; partner 2 reads back with 102
		// and carrier 1 with 201.
		for (int k = 1; k <= 2; k++) {
			clstauschpartner t = new clstauschpartner();
			t._initialize(d.getBA());
			t._setkey(k);
			t._setcreate_time(100 + k);
			d._coltp.Add(t);
			clsladungstraeger l = new clsladungstraeger();
			l._initialize(d.getBA());
			l._setkey(k);
			l._setcreate_time(200 + k);
			d._collt.Add(l);
		}
		d._savetp();
		d._savelt();
	}

	/** A local booking 1 → 2 with 5/3 of carrier 1 and a photo, on the given partners and carriers. */
	static clsbuchung booking() throws Exception {
		db d = starter._appdata;
		clsbuchung b = new clsbuchung();
		// Partners at index 0 and 1, keys 1 and 2, become tp1 and tp2, as the sent header later
		// shows.
		b._initialize(d.getBA(), (clstauschpartner) d._coltp.Get(0), (clstauschpartner) d._coltp.Get(1), 1714000000000L, "hans", 1714000000000L);
		b._setbelegnr("B-9");
		clsbewegung m = (clsbewegung) b._bewegungen.Get(0);
		// These counts reach the remote bew table as 1|5|3 with carrier key 1.
		m._settp1_lt(5);
		m._settp2_lt(3);
		b._addphoto("photo");
		assertTrue(d._savebuchung(b));
		return b;
	}

	// ---- the screen ----

	@Test
	public void syncButtonOpensScreenWithAddressesAndStartDisabledUntilOneIsChosen() throws Exception {
		start(false);
		// Spaces around the second address let the test see the screen show it trimmed.
		settings("127.0.0.1", " 127.0.0.1 ");
		open();
		actsync s = actsync.mostCurrent;
		assertEquals("127.0.0.1|127.0.0.1", s._rbip1.getObject().getText() + "|" + s._rbip2.getObject().getText());
		assertTrue(s._rbip1.getObject().isEnabled() && s._rbip2.getObject().isEnabled());
		assertFalse(s._rbip1.getObject().isChecked() || s._rbip2.getObject().isChecked());
		assertFalse(s._ibtnstartstop.getObject().isEnabled());
		assertNotNull(s._ibtnstartstop.getObject().getCompoundDrawables()[0]);
		assertTrue(s._bmpstart.IsInitialized() && s._bmpstop.IsInitialized());
		assertEquals(starter._gvcolortextdark, line("Wählen eine Adresse zur Remote Datenbank.\nErst danach kann sie Synchronisation gestartet werden.").getCurrentTextColor());

		// Choosing an address enables start, removes the hint line and builds the request link
		// from that address and the saved port.
		s._rbip2.getObject().performClick();
		assertTrue(s._rbip2.getObject().isChecked() && s._ibtnstartstop.getObject().isEnabled());
		assertEquals(0, lines().size());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/rdc", s._synchandler._reqmanager._link);
		s._rbip1.getObject().performClick();
		assertFalse(s._rbip2.getObject().isChecked());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, s.getRequestedOrientation());
		// The requested orientation follows the configuration at opening, so a screen opened after
		// switching asks for landscape.
		RuntimeEnvironment.setQualifiers("+land");
		open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, actsync.mostCurrent.getRequestedOrientation());
	}

	@Test
	public void runAgainstShippedStandInStopsAtTheLicenceAndOverwritesNothing() throws Exception {
		// The shipped database has no licence, so the run must stop after the version checks and
		// leave local and remote bookings alone.
		start(false);
		local();
		booking();
		open();
		actsync s = actsync.mostCurrent;
		// With one address it is preselected and the empty second one is disabled, so start works
		// at once.
		assertTrue(s._rbip1.getObject().isChecked() && !s._rbip2.getObject().isEnabled());
		assertEquals("", s._rbip2.getObject().getText().toString());

		click();
		assertEquals("Synchronisation -", actsync.mostCurrent.getTitle().toString());
		// While running, a check's heading ends with a " -" marker; when the check finishes the
		// marker is gone, leaving a trailing space.
		assertEquals("Connector erreichbarkeit & Version  -", lines().get(1).getText().toString());
		assertNotNull(s._ibtnstartstop.getObject().getCompoundDrawables()[0]);
		end();
		assertEquals(starter._gvcolorgreen, line("DB-IP: 127.0.0.1:" + server.getPort()).getCurrentTextColor());
		assertEquals(starter._gvcolortextdark, line("Connector erreichbarkeit & Version ").getCurrentTextColor());
		for (String ok : new String[] { "Connector-Version ok", "App-Version ok", "Remote-DB erreichbar & Version ok" })
			assertEquals(starter._gvcolortextmedium, line("\t\t- " + ok).getCurrentTextColor());
		line("App Lizenz überprüfen");
		assertAbort("- Lizenz in Remote-DB nicht vorhanden");
		assertFalse(log().contains("Benutzersteuerung"));
		assertTrue(dialogs().contains("Lizenz in Remote-DB nicht vorhanden!"));

		db n = reload();
		assertEquals(1, n._getbuchungencount());
		assertEquals(2, n._coltp.getSize());
		assertEquals(0, n._syncdate);
		assertEquals("0", remote("SELECT COUNT(*) FROM bew_kopf"));
		assertTrue(remote("SELECT text FROM mobil_log").contains("App Lizenz überprüfen"));
	}

	@Test
	public void versionChecksAbortWithTheirMessages() throws Exception {
		start(false);
		open();
		// A required connector version above the server's fails the first check before the remote
		// database is asked.
		starter._gvminconnectorversion = "3.0";
		run();
		assertAbort("- Connector-Version muss mindestens Version 3.0 sein");
		assertFalse(log().contains("Remote-DB erreichbarkeit"));

		// Each abort clears the flag, so it is set again before each step.
		actsync._syncinprogress = true;
		remote("UPDATE db_version SET version = ?", "0.9");
		step(actsync::_queryversion);
		assertAbort("- Remote-DB Version muss mindestens Version 1.0 sein");
		actsync._syncinprogress = true;
		remote("DELETE FROM db_version");
		step(actsync::_queryversion);
		assertAbort("- Remote-DB nicht erreichbar");
		assertTrue(dialogs().contains("Remote-DB nicht erreichbar!"));
	}

	@Test
	public void startAgainAbortsTheRunningSync() throws Exception {
		start(false);
		open();
		// The second press follows at once, with no looper time in between.
		click();
		click();
		assertAbort("Abbruch durch Benutzer");
		// the log of the aborted run is still uploaded; the conversion reply is dropped
		await(() -> count("mobil_log") == 3);
		idle();
		assertEquals(3, lines().size());
	}

	@Test
	public void failedRequestsAbortWithTheirMessage() throws Exception {
		start(false);
		open();
		remote("DROP TABLE db_version");
		run();
		assertTrue(log(), log().contains("Abbruch der Verbindung: Table \"DB_VERSION\" not found"));
		// With the server stopped no log upload can arrive, so end would time out; the test waits
		// for the abort line instead.
		server.stop();
		click();
		await(() -> log().contains("Abbruch der Verbindung: java.net.ConnectException"));
		assertFalse(actsync._syncinprogress);
	}

	// ---- the steps behind the licence check, called against the stand-in with the test data ----

	@Test
	public void userControlPassesOnlyWhenActive() throws Exception {
		steps(actsync::_queryusercontrol);
		assertEquals(starter._gvcolortextmedium, line("\t\t- Benutzersteuerung in Remote-DB aktiv").getCurrentTextColor());
		assertTrue(actsync._syncinprogress);
		remote("UPDATE settings SET value = ? WHERE key = 'usercontrol'", "0");
		step(actsync::_queryusercontrol);
		assertAbort("- Benutzersteuerung in Remote-DB nicht aktiv");
		assertTrue(dialogs().contains("Benutzersteuerung in Remote-DB nicht aktiv!"));
	}

	@Test
	public void userAccessSendsTheCryptedPasswordAndSavesTheLockedPartner() throws Exception {
		steps();
		// Columns are the user, the password encoded by mdlcrypt._codestring from the saved
		// password's text, the rights and locked partner 7.
		remote("INSERT INTO users VALUES (?, ?, ?, ?)", "hans", mdlcrypt._codestring(null, "geheim", true, true), "rightGroupMobileApp,rightAccess,1", "7");
		step(actsync::_queryuseraccess);
		line("\t\t- Benutzer und Kennwort korrekt");
		assertTrue(actsync._syncinprogress);
		assertEquals(7, reload()._appsttngs._getlockedtp());
	}

	@Test
	public void wrongPasswordOrMissingRightAbortsTheAccess() throws Exception {
		steps();
		remote("INSERT INTO users VALUES (?, ?, ?, ?)", "hans", mdlcrypt._codestring(null, "anders", true, true), "rightGroupMobileApp,rightAccess,1", "7");
		step(actsync::_queryuseraccess);
		assertAbort("- Benutzer und/oder Kennwort falsch");
		assertTrue(dialogs().contains("Benutzer und/oder Kennwort falsch!"));
		assertEquals(0, reload()._appsttngs._getlockedtp());

		// With the right password but a last rights entry of 0, the login passes and mobile access
		// is refused.
		remote("UPDATE users SET kennwort = ?, rights = ?", mdlcrypt._codestring(null, "geheim", true, true), "rightGroupMobileApp,rightAccess,0");
		actsync._syncinprogress = true;
		step(actsync::_queryuseraccess);
		line("\t\t- Benutzer und Kennwort korrekt");
		assertAbort("- Recht auf Mobilen Zugriff nicht gestattet!");
	}

	@Test
	public void partnersCarriersGroupsAndGroupElementsAreRead() throws Exception {
		steps(actsync::_querytp, actsync::_querylt, actsync::_querygroups, actsync::_querygrouprel);
		actsync s = actsync.mostCurrent;
		clstauschpartner t = (clstauschpartner) s._synccoltp.Get(1);
		assertEquals("2|TP2|R2|Zwei|B2|Weg 2|AT|22222|Ort2|e2|t2|f2|i2|102", t._getkey() + "|" + t._getkurzbez() + "|" + t._getrefno() + "|" + t._getbez1() + "|"
				+ t._getbez2() + "|" + t._getstrasse() + "|" + t._getland() + "|" + t._getplz() + "|" + t._getort() + "|" + t._getemail() + "|"
				+ t._gettel() + "|" + t._getfax() + "|" + t._gettextinfo() + "|" + t._getcreate_time());
		clsladungstraeger l = (clsladungstraeger) s._synccollt.Get(0);
		assertEquals("1|EUR|L1|Europalette|E|201|img1", l._getkey() + "|" + l._getkurzbez() + "|" + l._getrefno() + "|" + l._getbez1() + "|"
				+ l._getbez2() + "|" + l._getcreate_time() + "|" + l._getimage());
		line("\t\t- Tauschpartner eingelesen");
		clsgroupitem g = (clsgroupitem) s._synccolgroups.Get(0);
		assertEquals("7|Paletten|LT", g._getkey() + "|" + g._getname() + "|" + g._gettyp());
		clsgrouprel r = (clsgrouprel) s._synccolgrouprel.Get(0);
		assertEquals("LT|1|7", r._gettyp() + "|" + r._gettypkey() + "|" + r._getgroupkey());
		line("\t\t- Gruppenelemente eingelesen");
	}

	@Test
	public void userFieldsListsAndMandatoryFieldsAreRead() throws Exception {
		steps(actsync::_queryuserfields, actsync::_queryuserlist, actsync::_querymandatoryfields);
		actsync s = actsync.mostCurrent;
		clsuserfields u = s._syncufields;
		assertTrue(u._getuserfieldactive(1));
		assertEquals("Benutzerfeld 1", u._getuserfieldname(1));
		assertFalse(u._getuserfieldactive(2));
		assertEquals("Kunde", u._getuserfieldname(2));
		assertTrue(u._getuserfieldlistactive(2) && u._getuserfieldbound(2));
		assertFalse(u._getuserfieldlistactive(3));
		assertEquals("[]|[a, b]|[c]", s._syncuserlist[0].getObject() + "|" + s._syncuserlist[1].getObject() + "|" + s._syncuserlist[2].getObject());
		assertEquals("[belegnr, text]", s._syncmfields.getObject().toString());
		line("\t\t- Pflichtfelder eingelesen");
	}

	@Test
	public void balancesAndLastMovementsAreReadWithUnixTimeConverted() throws Exception {
		steps(actsync::_queryrawsaldo, actsync::_querylastbewegungen);
		actsync s = actsync.mostCurrent;
		assertEquals(2, s._synccolrawsaldo.getSize());
		for (int i = 0; i < 2; i++) {
			clsrawsaldo r = (clsrawsaldo) s._synccolrawsaldo.Get(i);
			// Rows may come in either order, so the expectation is chosen by carrier key: carrier
			// 1 has 13 and 9, carrier 2 has 6 and 0.
			assertEquals(r._getltkey() == 1 ? "1|2|13|9" : "1|2|6|0", r._gettp1key() + "|" + r._gettp2key() + "|" + r._gettp1lt() + "|" + r._gettp2lt());
		}
		assertEquals(3, s._synccollastbewegungen.getSize());
		clslastbewegungen b = (clslastbewegungen) s._synccollastbewegungen.Get(0);
		// The expected time is parsed in the JVM's default zone, so the stored milliseconds must
		// use the same zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09").getTime(), b._getzeit());
		assertEquals("1|1|2|10|4|T1|B-1|rem|u1|u2|u3", b._getltkey() + "|" + b._gettpmainkey() + "|" + b._gettpslavekey() + "|" + b._gettpmainlt() + "|"
				+ b._gettpslavelt() + "|" + b._gettext() + "|" + b._getbelegnr() + "|" + b._getbemerkung() + "|" + b._getuserfield1() + "|"
				+ b._getuserfield2() + "|" + b._getuserfield3());
		line("\t\t- letzte Buchungen eingelesen");
	}

	@Test
	public void integrityCheckFailsWhenAPartnerOrCarrierOfALocalBookingChanged() throws Exception {
		steps(actsync::_querytp, actsync::_querylt);
		local();
		booking();
		assertTrue(actsync._checkbuchungen());
		// A create time differing from the local 102 must fail the check, and so must carrier 1
		// missing remotely.
		remote("UPDATE tauschpartner SET create_time = ? WHERE key = 2", 999);
		step(actsync::_querytp);
		assertFalse(actsync._checkbuchungen());
		remote("DELETE FROM ladungstraeger WHERE key = 1");
		remote("UPDATE tauschpartner SET create_time = ? WHERE key = 2", 102);
		step(actsync::_querytp);
		step(actsync::_querylt);
		assertFalse(actsync._checkbuchungen());
	}

	@Test
	public void localBookingsAreSentInOneBatchAndDeleted() throws Exception {
		steps();
		local();
		clsbuchung b = booking();
		actsync._sessionid = "S1";
		// With the photo table renamed the batch fails: the booking stays local and no S1 header
		// is left remotely, so nothing is stored in part.
		remote("ALTER TABLE photo RENAME TO photo_x");
		step(actsync::_sendbuchungen);
		assertEquals(1, reload()._getbuchungencount());
		assertEquals("0", remote("SELECT COUNT(*) FROM bew_kopf WHERE session_id = 'S1'"));
		remote("ALTER TABLE photo_x RENAME TO photo");
		actsync._syncinprogress = true;
		step(actsync::_sendbuchungen);
		assertEquals(b._getkopf_key() + "|S1|B-9|1|2|hans|" + b._getzeitstring(), remote("SELECT kopf_key, session_id, belegnr, tp1_key, tp2_key, create_user, "
				+ "FORMATDATETIME(zeit, 'yyyy-MM-dd HH:mm:ss') FROM bew_kopf WHERE session_id = 'S1'"));
		assertEquals("1|5|3", remote("SELECT lt_key, tp1_lt, tp2_lt FROM bew WHERE session_id = 'S1'"));
		assertEquals("photo", remote("SELECT photo FROM photo WHERE session_id = 'S1'"));
		assertEquals(0, reload()._getbuchungencount());
		line("Sync success - 1 transcations sended");
	}

	@Test
	public void theLogIsSentAndClearedAfterTheReply() throws Exception {
		steps();
		actsync._sessionid = "S2";
		actsync._writelog("Zeile", starter._gvcolortextdark);
		// The queue holds every line written so far, not just this one, and all of them must
		// arrive.
		int queued = actsync.mostCurrent._mobil_logs.getSize();
		step(() -> assertTrue(actsync._sendmobillog()));
		assertEquals(queued, count("mobil_log"));
		assertEquals("Hans|TOKEN|Synclog (S2): Zeile|1.0", remote("SELECT benutzer, token, text, app_version FROM mobil_log WHERE text LIKE '%Zeile'"));
		assertEquals(0, actsync.mostCurrent._mobil_logs.getSize());
		// With the queue emptied there is nothing to send, and false comes back.
		assertFalse(actsync._sendmobillog());
	}

	@Test
	public void aMainPartnerMissingRemotelyIsReset() throws Exception {
		steps(actsync::_querytp);
		local();
		starter._appdata._maintp = (clstauschpartner) starter._appdata._coltp.Get(1);
		starter._appdata._savemaintp();
		actsync._checkhaupttp();
		assertEquals(2, starter._appdata._maintp._getkey());
		remote("DELETE FROM tauschpartner WHERE key = 2");
		step(actsync::_querytp);
		// Once partner 2 is gone remotely and partners are read again, the main partner is reset
		// to key 0 and saved.
		actsync._checkhaupttp();
		assertEquals(0, starter._appdata._maintp._getkey());
		assertEquals(0, reload()._maintp._getkey());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Der aktuelle Haupt-Tauschpartner ist nicht mehr vorhanden!"));
	}

	@Test
	public void saveSyncDataWritesEverythingLocallyWithTheSyncDate() throws Exception {
		steps(actsync::_querytp, actsync::_querylt, actsync::_querygroups, actsync::_querygrouprel, actsync::_queryuserfields,
				actsync::_queryuserlist, actsync::_querymandatoryfields, actsync::_queryrawsaldo, actsync::_querylastbewegungen);
		long before = Common.DateTime.getNow();
		actsync._savesyncdata();
		// Each part of the save writes its own OK line, matched exactly as the screen spells it.
		for (String what : new String[] { "Benutzerfelder", "Benutzerlisten", "Tauschpartner", "Gruppen", "Gruppenelemente", "Pflichtfleder",
				"Ladungsträger", "Salden", "letzte Buchungen", "Sync-Datum" })
			line(what + " --> Lokale-DB: OK");
		db n = reload();
		assertEquals(2, n._coltp.getSize());
		assertEquals(2, n._collt.getSize());
		assertEquals(1, n._groupfilter._grouplist().getSize());
		assertEquals(1, n._groupfilter._grouprellist().getSize());
		assertEquals("Kunde", n._userfields._getuserfieldname(2));
		assertEquals(2, n._userfields._getuserfieldlist(2).getSize());
		assertTrue(n._ismandatory("text"));
		assertEquals(2, n._getsaldo(1, 2).getSize());
		assertEquals(2, n._getlastbewegungen(1, 2, 1).getSize());
		assertTrue(n._syncdate >= before);
	}
}

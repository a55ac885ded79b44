/*
 * Drives the booking screen actbuchung through its real views under Robolectric. Each test starts
 * main, seeds the process db with three partners and three carriers, and then opens, fills and
 * closes the screen, including the pickers actselecttp, actuserlist and actsignatur and the modal
 * dialogs. The helpers follow the Android order of events: the caller is paused before the started
 * screen is built from the intent it queued, and it is resumed after that screen finishes. Much of
 * the work is posted to the main looper, so each action is followed by idle(). Results are read
 * from the statics actbuchung._mybuchung and actbuchung._mapret, from toasts and from the
 * database.
 */
package de.selrovio.palettenkonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking screen actbuchung, opened from main's "Buchung" and driven through its views and pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics: the count dialog fits its texts by measuring them
public class BuchungTest {
	/**
	 * Kept so main can be paused when the booking screen starts and resumed in closed().
	 */
	ActivityController<main> home;
	ActivityController<actbuchung> screen;
	/**
	 * The process db built by starter once main is set up. The tests overwrite its partner and
	 * carrier lists in place, so the booking screen sees these seeded lists.
	 */
	db d;

	/** main with three partners (HAUPT is the main partner) and three carriers. */
	@Before
	public void start() throws Exception {
		actbuchung.isFirst = true; // each test is a new process: the booking screen's first create
		// setup() takes main through create, start and resume; idle() then runs what those steps
		// posted.
		home = Robolectric.buildActivity(main.class).setup();
		idle();
		d = starter._appdata;
		d._coltp = DbTest.list(tp(1, "HAUPT"), tp(2, "KUNDE"), tp(3, "SPEDITION"));
		d._collt = DbTest.list(lt(1, "EURO", "E1"), lt(2, "GITTER", "G7"), lt(3, "CHEP", ""));
		// The same object as list entry 0, key 1. That is why actselecttp offers only KUNDE and
		// SPEDITION for partner 2.
		d._maintp = (clstauschpartner) d._coltp.Get(0);
	}

	/** A screen still in front is closed, so the next test starts a new one. */
	@After
	public void end() {
		// Only the instance actbuchung still holds as mostCurrent is taken down here.
		if (screen != null && actbuchung.mostCurrent == screen.get())
			screen.pause().stop().destroy();
	}

	/**
	 * The screen shows a partner as short name, a line break, then bez1, for example "HAUPT\nhaupt
	 * GmbH".
	 */
	clstauschpartner tp(long key, String name) throws Exception {
		clstauschpartner t = new clstauschpartner();
		t._initialize(starter.processBA);
		t._setkey(key);
		t._setkurzbez(name);
		t._setbez1(name.toLowerCase() + " GmbH");
		return t;
	}

	/**
	 * Rows show "NAME [refno]" over "bez1, 1200x800". An empty refno, as on CHEP, shows the bare
	 * name.
	 */
	clsladungstraeger lt(long key, String name, String refno) throws Exception {
		clsladungstraeger l = new clsladungstraeger();
		l._initialize(starter.processBA);
		l._setkey(key);
		l._setkurzbez(name);
		l._setrefno(refno);
		l._setbez1(name.toLowerCase());
		l._setbez2("1200x800");
		return l;
	}

	/** Carrier group of type "lt" with the given carrier keys. */
	void group(long key, String name, long... carriers) throws Exception {
		clsgroupitem g = new clsgroupitem();
		g._initialize(starter.processBA);
		g._setkey(key);
		g._setname(name);
		g._settyp("lt");
		d._groupfilter._addgroupitem(g);
		for (long c : carriers) {
			// One relation per carrier, linking typ "lt" and the carrier key to the group key, so
			// the group filter can look up which carriers a group holds.
			clsgrouprel r = new clsgrouprel();
			r._initialize(starter.processBA);
			r._settyp("lt");
			r._settypkey(c);
			r._setgroupkey(key);
			d._groupfilter._addgrouprel(r);
		}
	}

	/**
	 * Advances the main looper by 50 ms, which also runs messages posted with short delays.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }

	static Intent next(Class<?> c) {
		// Robolectric removes the intent from its queue of started activities, so each call sees
		// the next one in order.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen started", i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** main's "Buchung": main pauses, the booking screen starts and gets Initialize. */
	actbuchung open() {
		home.get()._btnbuchung.getObject().performClick();
		idle();
		// Paused before the booking screen is built, as Android pauses the caller first.
		home.pause();
		// Built from the intent main queued, so the screen receives whatever main put into it.
		screen = Robolectric.buildActivity(actbuchung.class, next(actbuchung.class)).setup();
		idle();
		return screen.get();
	}

	/** The picker the caller started: built, acted on, closed by its own Finish, the caller resumed. */
	static <T extends Activity> void pick(ActivityController<?> caller, Class<T> picker, Consumer<T> act) {
		idle();
		// The caller pauses before the picker is created, in the same order as a real start.
		caller.pause();
		ActivityController<T> p = Robolectric.buildActivity(picker, next(picker)).setup();
		idle();
		act.accept(p.get());
		idle();
		// The picker must have closed itself; if it did not, the flow under test left it open.
		assertTrue(p.get().isFinishing());
		p.pause().stop().destroy();
		// Resumed only after the picker is destroyed; the following idle() runs what the caller's
		// resume posts.
		caller.resume();
		idle();
	}

	static void click(View v) {
		// performClick returns true only when a click listener is attached, so this also checks
		// that the view is wired.
		assertTrue(v.performClick());
		idle();
	}

	static void itemClick(ListView lv, int position) {
		// A fresh row view is built for the position, and the position is also passed as the row
		// id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	/** Each row's texts joined with "|" (also the text of one view). */
	static ArrayList<String> rows(ListView lv) {
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(texts(lv.getAdapter().getView(i, null, lv)));
		return out;
	}

	/**
	 * Recurses depth-first. Any TextView, including buttons and EditTexts, gives its text; groups
	 * join their non-empty child texts with "|"; an ImageView gives "" and is skipped. A carrier
	 * row therefore reads "EURO [E1]|euro, 1200x800".
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				if (t.length() > 0)
					sb.append(sb.length() > 0 ? "|" : "").append(t);
			}
		return sb.toString();
	}

	/**
	 * The last dialog Robolectric saw shown, which can be an older one if the step showed none.
	 */
	static AlertDialog dialog() { return (AlertDialog) ShadowAlertDialog.getLatestDialog(); }

	static String message(AlertDialog a) { return String.valueOf(shadowOf(a).getMessage()); }

	static String title(AlertDialog a) { return String.valueOf(shadowOf(a).getTitle()); }

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		idle();
	}

	/** Presses a button of the dialog the next (modal) step shows. */
	static void answerNext(int button, Consumer<AlertDialog> before) {
		// The answer is queued before the click, because a modal dialog's Show does not return
		// until a button is pressed. The queued runnable runs while the dialog waits, adjusts it
		// through before, then presses the button.
		BA.handler.post(() -> {
			AlertDialog a = dialog();
			before.accept(a);
			a.getButton(button).performClick();
		});
	}

	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** The date dialog answered with the button, the picker set to y-m-d (month from 0). */
	void date(int button, int y, int m, int day) {
		// The month counts from 0 as in DatePicker, so (2024, 1, 29) shows as 29.02.2024, a leap
		// day.
		answerNext(button, dlg -> ((DatePicker) shadowOf(dlg).getView()).updateDate(y, m, day));
		click(screen.get()._btndatum.getObject());
	}

	void time(int button, int hour, int minute) {
		// Only hour and minute are set; the shown time gets seconds 00, so (7, 5) shows 07:05:00.
		answerNext(button, dlg -> {
			((TimePicker) shadowOf(dlg).getView()).setHour(hour);
			((TimePicker) shadowOf(dlg).getView()).setMinute(minute);
		});
		click(screen.get()._btnzeit.getObject());
	}

	ListView movements() { return (ListView) screen.get().findViewById(R.id.lvBewegungen); }

	/** The truck tab, as the user taps it. */
	TabWidget tabs() { return (TabWidget) screen.get().findViewById(android.R.id.tabs); }

	/**
	 * Tab 1 holds the movement list; tab 0 holds the booking fields.
	 */
	void showMovements() { click(tabs().getChildTabViewAt(1)); }

	/** A tap on the movement row of a carrier opens the count dialog; the counts and remark are typed, then OK. */
	void count(String carrier, String in, String out, String remark) {
		// The first row starting with the carrier's name is its carrier row; count rows start with
		// "[" and never match.
		ArrayList<String> r = rows(movements());
		for (int i = 0; i < r.size(); i++)
			if (r.get(i).startsWith(carrier)) {
				itemClick(movements(), i);
				break;
			}
		AlertDialog a = dialog();
		((EditText) a.findViewById(R.id.fletLT_in)).setText(in);
		((EditText) a.findViewById(R.id.fletLT_out)).setText(out);
		((EditText) a.findViewById(R.id.fletBemerkung)).setText(remark);
		// The positive button is OK; an empty in or out field is stored as 0.
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** A booking ready for OK: partner 2 KUNDE and a count on EURO. */
	void ready(String in) {
		open();
		partner2(0);
		showMovements();
		count("EURO", in, "", "");
	}

	void longTap(int position) {
		// Calls the listener directly with a null view, because ListView offers no item long-click
		// to perform.
		movements().getOnItemLongClickListener().onItemLongClick(movements(), null, position, position);
		idle();
	}

	View ok() { return screen.get()._ibtnok.getObject(); }

	/** Partner 2 picked in actselecttp: the partner with that position in the list. */
	void partner2(int position) {
		click(screen.get()._btntp2.getObject());
		// Positions exclude the main partner: 0 is KUNDE and 1 is SPEDITION.
		pick(screen, actselecttp.class, p -> itemClick((ListView) p.findViewById(R.id.lvTP), position));
	}

	/** The booking screen closed itself: Android pauses and destroys it, and main comes back. */
	void closed() {
		// The screen must have called finish itself; it is then taken down and main resumed.
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		home.resume();
		// The tests read actbuchung._mapret and the latest toast only after this point.
		idle();
	}

	/**
	 * The single value of the first row returned by the db's SQL connection.
	 */
	String one(String sql) { return d._sql1.ExecQuerySingleResult(sql); }

	// ---- what the booking screen does ----

	@Test
	public void buchungOpensANewBookingOfTheMainPartner() throws Exception {
		// Mandatory fields get "* " before their hint, as shown for Belegnummer and user field 1.
		d._mandatoryfields = DbTest.list("belegnr", "userfield1");
		d._userfields._setuserfieldactive(1, true);
		d._userfields._setuserfieldname(1, "Kunde");
		d._userfields._setuserfieldactive(3, true);
		d._userfields._setuserfieldname(3, "Lager");
		actbuchung a = open();
		assertEquals("HAUPT\nhaupt GmbH", a._lbltp1.getText());
		assertEquals("", a._btntp2.getText());
		long zeit = actbuchung._mybuchung._getzeit();
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date(zeit)), a._btndatum.getText());
		assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(zeit)), a._btnzeit.getText());
		assertEquals("* Belegnummer", a._fletbelegnr.getObject().getHint().toString());
		assertEquals("Text", a._flettext.getObject().getHint().toString());
		// active user fields with their names, stacked below the text field; the inactive one is gone
		assertEquals("* Kunde", a._fletuf1.getObject().getHint().toString());
		assertEquals("Lager", a._fletuf3.getObject().getHint().toString());
		assertTrue(a._fletuf1.getObject().isShown());
		assertFalse(a._fletuf2.getObject().isShown());
		// Active user fields sit directly below the text field, and the info panel ends at the
		// last one shown.
		int bottom = a._flettext.getTop() + a._flettext.getHeight();
		assertEquals(bottom, a._fletuf1.getTop());
		assertEquals(bottom + a._fletuf1.getHeight(), a._fletuf3.getTop());
		assertEquals(a._fletuf3.getTop() + a._fletuf3.getHeight(), a._pnlinfo.getHeight());
		// sizes from the partner label (tab height, exit icon) and from the photo strip (camera tile)
		int h = a._lbltp1.getHeight(), hs = a._hsvphoto.getHeight();
		assertEquals(2, tabs().getTabCount());
		assertEquals(h, tabs().getLayoutParams().height);
		// The exit icon is 60% of the partner label's height: for h = 100, the width is 60.
		assertEquals((int) (h / 10.0 * 6), ((BitmapDrawable) a._ibtnexit.getObject().getCompoundDrawables()[0]).getBitmap().getWidth());
		assertEquals("Ende", a._ibtnexit.getText());
		assertEquals(1, a._hsvphoto.getPanel().getNumberOfViews());
		// The camera tile is inset by 4% of the strip height at the top and bottom: for hs = 200
		// the inset is 8, so the tile is 184 high.
		assertEquals(hs - 2 * (int) (hs / 100.0 * 4), a._hsvphoto.getPanel().GetView(0).getHeight());
		// no movement yet: OK is off; the first create with the DemoApp marker shows the hint
		assertFalse(ok().isEnabled());
		assertEquals("Ladungsträger wählen", title(dialog()));
		assertTrue(message(dialog()).contains("`LKW`-Schaltfläche"));
	}

	@Test
	public void partner2IsPickedFromThePartnersWithoutTheMainPartner() throws Exception {
		open();
		click(screen.get()._btntp2.getObject());
		pick(screen, actselecttp.class, p -> {
			assertEquals("Tauschpartner wählen", texts(p.findViewById(R.id.lblTitle)));
			ListView lv = (ListView) p.findViewById(R.id.lvTP);
			// Two rows, because the main partner is left out; position 1 is SPEDITION.
			assertEquals(2, lv.getAdapter().getCount());
			assertTrue(rows(lv).get(0).startsWith("KUNDE"));
			itemClick(lv, 1);
		});
		assertEquals("SPEDITION\nspedition GmbH", screen.get()._btntp2.getText());
	}

	@Test
	public void dateAndTimeDialogsAnswerOkAbbruchAndHeuteOrJetzt() throws Exception {
		actbuchung a = open();
		String time = a._btnzeit.getText();
		// Month 1 is February. After each dialog the date changes and the time stays as it was.
		date(DialogInterface.BUTTON_POSITIVE, 2024, 1, 29);
		assertEquals("Buchungsdatum", title(dialog()));
		assertEquals("29.02.2024", a._btndatum.getText());
		assertEquals(time, a._btnzeit.getText());
		// Neutral leaves the date unchanged, while negative sets it back to today.
		date(DialogInterface.BUTTON_NEUTRAL, 2020, 0, 1);
		assertEquals("29.02.2024", a._btndatum.getText());
		date(DialogInterface.BUTTON_NEGATIVE, 2020, 0, 1);
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), a._btndatum.getText());
		assertEquals(time, a._btnzeit.getText());

		String today = a._btndatum.getText();
		time(DialogInterface.BUTTON_POSITIVE, 7, 5);
		assertEquals("Buchungszeit", title(dialog()));
		assertEquals("07:05:00", a._btnzeit.getText());
		time(DialogInterface.BUTTON_NEUTRAL, 9, 0);
		assertEquals("07:05:00", a._btnzeit.getText());
		// The minute is read before and after the click, so a minute boundary during the dialog
		// still passes.
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		time(DialogInterface.BUTTON_NEGATIVE, 9, 0);
		String later = new SimpleDateFormat("HH:mm").format(new Date()), shown = a._btnzeit.getText();
		assertTrue(shown, shown.equals(now + ":00") || shown.equals(later + ":00"));
		assertEquals(today, a._btndatum.getText());
	}

	@Test
	public void typingFillsTheBookingAndAUserFieldListIsPickedFiltered() throws Exception {
		d._userfields._setuserfieldactive(3, true);
		d._userfields._setuserfieldname(3, "Lager");
		d._userfields._setuserfieldlistactive(3, true);
		d._userfields._setuserfieldbound(3, true);
		d._userfields._setuserfieldlist(3, DbTest.list("Lager Nord", "Lager Süd", "Werk"));
		actbuchung a = open();
		type(a, R.id.fletBelegNr, "B-17");
		type(a, R.id.fletText, "Paletten");
		// Typed in lower case; this text becomes the picker's filter when the field gains focus.
		type(a, R.id.fletUF3, "lager");
		assertEquals("B-17", actbuchung._mybuchung._getbelegnr());
		assertEquals("Paletten", actbuchung._mybuchung._gettext());
		assertEquals("lager", actbuchung._mybuchung._getuserfield3());

		// Focusing a field that has an active list opens actuserlist. Its filter ignores case, so
		// "lager" keeps both Lager entries and drops Werk.
		assertTrue(a._fletuf3.getObject().requestFocus());
		pick(screen, actuserlist.class, p -> {
			assertEquals("Lager", texts(p.findViewById(R.id.lblTitle)));
			assertEquals("lager", texts(p.findViewById(R.id.edtFilter)));
			ListView lv = (ListView) p.findViewById(R.id.lvList);
			assertEquals("[Lager Nord, Lager Süd]", rows(lv).toString());
			itemClick(lv, 1);
		});
		assertEquals("Lager Süd", a._fletuf3.getText());
		assertEquals("Lager Süd", actbuchung._mybuchung._getuserfield3());
		// After a pick, focus moves to the next field, here from the last user field round to
		// Belegnummer.
		assertTrue(a._fletbelegnr.getObject().isFocused());
	}

	@Test
	public void movementRowsCountDialogAndLongTap() throws Exception {
		open();
		showMovements();
		// One row per carrier before any count; CHEP has no refno, so it shows no brackets.
		assertEquals("[EURO [E1]|euro, 1200x800, GITTER [G7]|gitter, 1200x800, CHEP|chep, 1200x800]", rows(movements()).toString());
		// each carrier row shows the carrier's image (the placeholder when it has none)
		ImageView iv = (ImageView) ((ViewGroup) movements().getAdapter().getView(2, null, movements())).getChildAt(0);
		assertNotNull(((BitmapDrawable) iv.getDrawable()).getBitmap());

		itemClick(movements(), 0);
		AlertDialog a = dialog();
		// The count dialog is titled with the main partner, and the carrier label above it shows
		// the carrier tapped.
		assertEquals("HAUPT\nhaupt GmbH", title(a));
		assertEquals("EURO\neuro, 1200x800", screen.get()._lblltx.getText());
		assertEquals("", texts(dialog().findViewById(R.id.fletLT_in)));
		((EditText) a.findViewById(R.id.fletLT_in)).setText("1a2");
		assertEquals("12", texts(dialog().findViewById(R.id.fletLT_in))); // digits only
		((EditText) a.findViewById(R.id.fletLT_out)).setText("3");
		((EditText) a.findViewById(R.id.fletBemerkung)).setText("kaputt");
		answer(DialogInterface.BUTTON_POSITIVE);
		clsbewegung euro = (clsbewegung) actbuchung._mybuchung._bewegungen.Get(0);
		assertEquals(12, euro._gettp1_lt());
		assertEquals(3, euro._gettp2_lt());
		// A count row "[ in : out ]" is inserted right after its carrier row, followed by the
		// remark.
		assertEquals("[ 12 : 3 ]|kaputt", rows(movements()).get(1));
		assertTrue(ok().isEnabled());

		count("GITTER", "4", "", "");
		// The rows are now EURO, its count, GITTER, its count and CHEP, so GITTER's count sits at
		// index 3.
		assertEquals("[ 4 : 0 ]", rows(movements()).get(3));
		// the count row opens the same movement; Abbruch keeps its counts
		itemClick(movements(), 3);
		assertEquals("4", texts(dialog().findViewById(R.id.fletLT_in)));
		((EditText) dialog().findViewById(R.id.fletLT_in)).setText("9");
		// Neutral is Abbruch, so the typed 9 is dropped and the count stays 4.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(4, ((clsbewegung) actbuchung._mybuchung._bewegungen.Get(1))._gettp1_lt());

		// a long tap resets; with no count left OK is off again
		longTap(2);
		longTap(0);
		assertEquals(0, euro._gettp1_lt());
		assertEquals("", euro._getbemerkung());
		assertEquals(3, rows(movements()).size());
		assertFalse(ok().isEnabled());
	}

	@Test
	public void okAsksToSignAndNeinSavesUnsignedForMain() throws Exception {
		open();
		partner2(0);
		type(screen.get(), R.id.fletText, "Tour 5");
		showMovements();
		count("EURO", "5", "3", "nass");
		count("CHEP", "0", "2", "");
		click(ok());
		// Negative is Nein: the booking is stored without a signature and the screen closes.
		assertEquals("Buchung unterschreiben?", message(dialog()));
		answer(DialogInterface.BUTTON_NEGATIVE);
		closed();

		// The key of the stored booking comes back through actbuchung._mapret.
		long key = (Long) actbuchung._mapret.Get("kopf_key");
		assertEquals("Buchung gespeichert", ShadowToast.getTextOfLatestToast());
		clsbuchung b = d._getbuchung(key);
		assertEquals("Tour 5", b._gettext());
		assertEquals(1, b._gettp1()._getkey());
		assertEquals(2, b._gettp2()._getkey());
		assertEquals("", b._getsignature());
		// only the movements with a count are stored
		assertEquals("2", one("SELECT COUNT(*) FROM bewegungen"));
		assertEquals(5, ((clsbewegung) b._bewegungen.Get(0))._gettp1_lt());
		assertEquals("nass", ((clsbewegung) b._bewegungen.Get(0))._getbemerkung());
		assertEquals(3, ((clsbewegung) b._bewegungen.Get(1))._getlt()._getkey());
		assertEquals(2, ((clsbewegung) b._bewegungen.Get(1))._gettp2_lt());
	}

	@Test
	public void tabsRecolourWhenTheTabChanges() throws Exception {
		open();
		showMovements();
		assertEquals(1, screen.get()._thbuchung.getCurrentTab());
		// The active tab, here tab 1, takes the dark button colour and the other tab the light
		// one; the colours swap when the tab changes.
		assertEquals(starter._gvcolorbuttondark, colour(0));
		assertEquals(starter._gvcolorbuttonlight, colour(1));
		click(tabs().getChildTabViewAt(0));
		assertEquals(starter._gvcolorbuttonlight, colour(0));
		assertEquals(starter._gvcolorbuttondark, colour(1));
	}

	int colour(int tab) { return ((GradientDrawable) tabs().getChildTabViewAt(tab).getBackground()).getColor().getDefaultColor(); }

	// ---- its rules, branches and error paths ----

	@Test
	public void backingOutOfThePartnerPickerClosesOnlyABookingWithoutPartner2() throws Exception {
		open();
		partner2(1);
		click(screen.get()._btntp2.getObject());
		// With a partner 2 already set, backing out of the picker keeps the screen and the earlier
		// choice.
		pick(screen, actselecttp.class, Activity::onBackPressed);
		assertFalse(screen.get().isFinishing());
		assertEquals("SPEDITION\nspedition GmbH", screen.get()._btntp2.getText());
		click(screen.get()._ibtnexit.getObject());
		closed();

		open();
		click(screen.get()._btntp2.getObject());
		// Without a partner 2, backing out of the picker closes the booking screen.
		pick(screen, actselecttp.class, Activity::onBackPressed);
		closed();
	}

	@Test
	public void mainPartnerIsPickedInTheSamePartnerScreen() throws Exception {
		// An empty partner in place of the main partner makes main refuse to open a booking.
		d._maintp = new clstauschpartner();
		d._maintp._initialize(starter.processBA);
		click(home.get()._btnbuchung.getObject());
		assertEquals("Bitte zuerst einen Haupt-Tauschpartner wählen.", message(dialog()));
		click(home.get()._btnmaintp.getObject());
		pick(home, actselecttp.class, p -> {
			assertEquals("Haupt-Tauschpartner wählen", texts(p.findViewById(R.id.lblTitle)));
			ListView lv = (ListView) p.findViewById(R.id.lvTP);
			// For the main partner all three partners are offered, so position 1 is KUNDE.
			assertEquals(3, lv.getAdapter().getCount());
			itemClick(lv, 1);
		});
		assertEquals("KUNDE\nkunde GmbH", home.get()._lblmaintp.getText());
		assertEquals(2, d._maintp._getkey());
		assertEquals("KUNDE\nkunde GmbH", open()._lbltp1.getText());
	}

	@Test
	public void boundUserListTakesOnlyListValuesAndFreeTextOtherwise() throws Exception {
		for (int f : new int[] { 1, 2 }) {
			d._userfields._setuserfieldactive(f, true);
			d._userfields._setuserfieldlistactive(f, true);
			d._userfields._setuserfieldlist(f, DbTest.list("Werk", "Lager"));
		}
		d._userfields._setuserfieldbound(2, true);
		actbuchung a = open();
		a._fletuf1.getObject().requestFocus();
		pick(screen, actuserlist.class, p -> {
			// Field 1 has no bound list, so free text with no matching entry is taken as typed.
			type(p, R.id.edtFilter, "Garage");
			assertEquals(0, ((ListView) p.findViewById(R.id.lvList)).getAdapter().getCount());
			click(p.findViewById(R.id.btnOK));
		});
		assertEquals("Garage", actbuchung._mybuchung._getuserfield1());
		assertTrue(a._fletuf2.getObject().isFocused());
		pick(screen, actuserlist.class, p -> {
			type(p, R.id.edtFilter, "Garage");
			// Field 2 is bound: a value not in the list is refused with a toast and the picker
			// stays open.
			click(p.findViewById(R.id.btnOK));
			assertFalse(p.isFinishing());
			assertEquals("Bitte einen Wert aus der Liste wählen.", ShadowToast.getTextOfLatestToast());
			type(p, R.id.edtFilter, "werk");
			click(p.findViewById(R.id.btnOK));
		});
		// "werk" is stored in the list's own spelling, Werk.
		assertEquals("Werk", a._fletuf2.getText());
		assertEquals("Werk", actbuchung._mybuchung._getuserfield2());
	}

	@Test
	public void textFilterAndGroupFilterWithAndWithoutAll() throws Exception {
		group(10, "Holz", 1, 3);
		group(11, "Kunststoff", 2);
		open();
		showMovements();
		Spinner combo = (Spinner) screen.get().findViewById(R.id.cmbLtGroup);
		// The group combo holds "Keine Gruppe gewählt" followed by one entry per group.
		assertEquals(3, combo.getAdapter().getCount());
		assertEquals("Keine Gruppe gewählt", combo.getAdapter().getItem(0));
		assertTrue(combo.isEnabled());
		assertEquals(3, rows(movements()).size());

		// The text filter also matches the refno and ignores case, so "g7" keeps only GITTER.
		type(screen.get(), R.id.edtLtFilter, "g7");
		assertEquals("[GITTER [G7]|gitter, 1200x800]", rows(movements()).toString());
		click(screen.get().findViewById(R.id.btnClear));
		assertEquals("", texts(screen.get().findViewById(R.id.edtLtFilter)));
		assertEquals(3, rows(movements()).size());

		combo.setSelection(1);
		idle();
		assertEquals("[EURO [E1]|euro, 1200x800, CHEP|chep, 1200x800]", rows(movements()).toString());
		type(screen.get(), R.id.edtLtFilter, "euro");
		// Group and text filters combine: Holz holds EURO and CHEP, and "euro" leaves one row.
		assertEquals(1, rows(movements()).size());
		type(screen.get(), R.id.edtLtFilter, "");
		combo.setSelection(2);
		idle();
		assertEquals("[GITTER [G7]|gitter, 1200x800]", rows(movements()).toString());
		// Clearing the group sets the combo back to position 0 and shows every carrier again.
		click(screen.get().findViewById(R.id.btnClearGrp));
		assertEquals(0, combo.getSelectedItemPosition());
		assertEquals(3, rows(movements()).size());
	}

	@Test
	public void groupNamedLikeTheMainPartnerIsChosenAndLocked() throws Exception {
		group(10, "Holz", 1, 3);
		// After trimming and ignoring case, " haupt " matches the main partner HAUPT, so this
		// group is selected and both the combo and its clear button are disabled.
		group(11, " haupt ", 2);
		open();
		showMovements();
		Spinner combo = (Spinner) screen.get().findViewById(R.id.cmbLtGroup);
		assertEquals(2, combo.getSelectedItemPosition());
		assertFalse(combo.isEnabled());
		assertFalse(screen.get().findViewById(R.id.btnClearGrp).isEnabled());
		assertEquals("[GITTER [G7]|gitter, 1200x800]", rows(movements()).toString());
	}

	@Test
	public void mandatoryFieldMissingGoesBackToTab0AndAbbruchDoesNothing() throws Exception {
		d._mandatoryfields = DbTest.list("text");
		ready("1");
		// Empty and all-blank text both count as a missing mandatory field. Each time the screen
		// returns to tab 0 with the Pflichtfelder dialog.
		for (String t : new String[] { "", "  " }) {
			type(screen.get(), R.id.fletText, t);
			click(ok());
			assertEquals("Pflichtfelder", title(dialog()));
			assertEquals(0, screen.get()._thbuchung.getCurrentTab());
			answer(DialogInterface.BUTTON_POSITIVE);
			showMovements();
		}
		type(screen.get(), R.id.fletText, "Tour");
		click(ok());
		assertEquals("Buchung unterschreiben?", message(dialog()));
		// Neutral on the sign question is Abbruch: the screen stays open and nothing is saved.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(screen.get().isFinishing());
		assertEquals(0, d._getbuchungencount());
	}

	@Test
	public void jaOpensTheSignatureScreen() throws Exception {
		ready("1");
		click(ok());
		// Positive is Ja, which opens actsignatur. Backing out of it keeps the screen and saves
		// nothing.
		answer(DialogInterface.BUTTON_POSITIVE);
		pick(screen, actsignatur.class, Activity::onBackPressed);
		assertFalse(screen.get().isFinishing());
		assertEquals(0, d._getbuchungencount());
	}

	@Test
	public void demoModeSavesUnsignedWithItsHint() throws Exception {
		d._appsttngs._setdemo("1"); // the settings' demo field (not the DemoApp marker) asks for demo mode
		ready("1");
		click(ok());
		// Demo mode skips the sign question: the booking is saved unsigned, with this toast, and
		// the screen closes.
		assertEquals("Die Signatur-Funktion ist erst ab der 'Pro'-Version verfügbar", ShadowToast.getTextOfLatestToast());
		closed();
		assertEquals(1, d._getbuchungencount());
		assertEquals("", d._getbuchung((Long) actbuchung._mapret.Get("kopf_key"))._getsignature());
	}

	@Test
	public void failedSaveKeepsTheScreenAndExitClosesWithoutSaving() throws Exception {
		open();
		showMovements();
		count("EURO", "1", "", "");
		click(ok()); // no partner 2: the booking cannot be stored
		answer(DialogInterface.BUTTON_NEGATIVE);
		// The failure dialog keeps the screen open. Exit then closes it without writing a kopf_key
		// or showing a toast.
		assertEquals("Buchung nicht erfolgreich :-(", message(dialog()));
		assertFalse(screen.get().isFinishing());
		click(screen.get()._ibtnexit.getObject());
		closed();
		assertEquals(0, d._getbuchungencount());
		assertFalse(actbuchung._mapret.ContainsKey("kopf_key"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editingAnExistingBookingReplacesItsMovements() throws Exception {
		ready("5");
		click(ok());
		answer(DialogInterface.BUTTON_NEGATIVE);
		closed();
		long key = (Long) actbuchung._mapret.Get("kopf_key");

		// opened again with the stored booking, as a caller of its Initialize would
		Map m = new Map();
		m.Initialize();
		m.Put("buchung", d._getbuchung(key));
		m.Put("CallBackSub", "Buchung_Return");
		// Initialize is reached the way a caller would reach it, with a map holding "buchung" and
		// the name of the return sub; main starts the screen.
		Common.CallSubDelayed3(main.processBA, actbuchung.class, "Initialize", main.class, m);
		idle();
		home.pause();
		screen = Robolectric.buildActivity(actbuchung.class, next(actbuchung.class)).setup();
		idle();
		assertEquals("KUNDE\nkunde GmbH", screen.get()._btntp2.getText());
		showMovements();
		assertEquals("[ 5 : 0 ]", rows(movements()).get(1));
		// The stored EURO movement is reset, then GITTER gets 7 out.
		longTap(1);
		count("GITTER", "", "7", "");
		click(ok());
		answer(DialogInterface.BUTTON_NEGATIVE);
		closed();
		// The key is written back into the same map the caller passed in, and it is the booking's
		// original key.
		assertEquals(key, (long) (Long) m.Get("kopf_key"));
		assertEquals(1, d._getbuchungencount());
		// The booking's stored movements are replaced rather than added to: only the GITTER row
		// remains, and the booking count stays 1.
		assertEquals("1", one("SELECT COUNT(*) FROM bewegungen"));
		clsbewegung g = (clsbewegung) d._getbuchung(key)._bewegungen.Get(0);
		assertEquals(2, g._getlt()._getkey());
		assertEquals(7, g._gettp2_lt());
	}
}

/*
 * Builds the booking screen through main, then drives the camera, photo viewer and signature
 * screens the way a user would. Robolectric records started activities without running them, so
 * started() takes the next recorded intent, checks its target and builds that screen. back()
 * imitates the return by pausing the booking screen, tearing down the child and resuming the
 * booking screen. The children report through their static _mapret maps, which the tests read
 * after back(). The photo strip shows one tile per photo, tagged with its 1-based index, followed
 * by a camera tile.
 */
package de.selrovio.palettenkonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Photos and signature on a booking: actcamera, actphotoviewer and actsignatur opened from actbuchung as the program does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSignaturTest {
	Application app;
	main home;
	ActivityController<actbuchung> booking;

	static void idle() {
		// Fifty milliseconds on the main looper lets posted work and delayed handlers run before
		// the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** main with partners 1, 2 and carrier 1 saved and partner 1 as main partner; its Buchung button opens the booking screen. */
	@Before
	public void openBooking() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The camera feature and permission are granted before main starts, so the camera path is
		// open by default; cameraNeedsFeatureAndPermission withdraws them itself.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<main> m = Robolectric.buildActivity(main.class).setup();
		idle();
		home = m.get();
		db d = starter._appdata;
		d._coltp = DbTest.list(tp(1), tp(2));
		d._collt = DbTest.list(lt(1));
		d._savetp();
		d._savelt();
		d._maintp = (clstauschpartner) d._coltp.Get(0);
		d._savemaintp();
		home._btnbuchung.getObject().performClick();
		idle();
		// Clicking only records an intent, so the booking screen exists once it is built here from
		// that intent.
		booking = Robolectric.buildActivity(actbuchung.class, shadowOf(app).getNextStartedActivity()).setup();
		idle();
	}

	clstauschpartner tp(long key) throws Exception {
		clstauschpartner t = new clstauschpartner();
		t._initialize(starter.processBA);
		t._setkey(key);
		t._setkurzbez("TP" + key);
		return t;
	}

	clsladungstraeger lt(long key) throws Exception {
		clsladungstraeger l = new clsladungstraeger();
		l._initialize(starter.processBA);
		l._setkey(key);
		l._setkurzbez("LT" + key);
		return l;
	}

	/** Builds the screen the last click started, as Android would. */
	<T extends Activity> ActivityController<T> started(Class<T> c) {
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Comparing the class name makes a click that opened the wrong screen fail here instead of
		// later.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		ActivityController<T> s = Robolectric.buildActivity(c, intent).setup();
		idle();
		return s;
	}

	/** The screen finished itself: it goes away, the booking screen comes back and gets the callback. */
	void back(ActivityController<? extends Activity> s) {
		idle();
		// The child must have called finish itself; the test only imitates Android tearing it
		// down.
		assertTrue(s.get().isFinishing());
		// The order follows Android: the booking screen pauses, the child is destroyed, and only
		// then does the booking screen resume and handle the child's result.
		booking.pause();
		s.pause().stop().destroy();
		booking.resume();
		idle();
	}

	ViewGroup strip() {
		// The tiles are children of the scroll view's inner panel; photos come first and the
		// camera tile is always last.
		return (ViewGroup) actbuchung.mostCurrent._hsvphoto.getPanel().getObject();
	}

	String latestMessage() {
		// The cast assumes the newest dialog is an AlertDialog.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	static Bitmap picture(int color) {
		// A solid 64 x 48 picture, so the width of 64 can be checked after the JPEG round trip and
		// any pixel shows the colour.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** Taps the camera tile (the strip's last tile) and answers for the device's camera app. */
	void takePhoto(int resultCode, Bitmap bmp) {
		// With no photos the camera tile is also child 0, which cameraNeedsFeatureAndPermission
		// uses.
		strip().getChildAt(strip().getChildCount() - 1).performClick();
		ActivityController<actcamera> cam = started(actcamera.class);
		Intent capture = shadowOf(cam.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The capture intent is cleared from the app's queue so later calls to
		// getNextStartedActivity see only newer starts. A cancel delivers a null intent; a result
		// carries the bitmap under "data".
		shadowOf(app).clearNextStartedActivities();
		shadowOf(cam.get()).receiveResult(capture, resultCode, bmp == null ? null : new Intent().putExtra("data", bmp));
		back(cam);
	}

	@Test
	public void cameraTileTakesPhotoAndStripShowsIt() throws Exception {
		assertTrue(starter._appdata._getdemoapp()); // the first start's DemoApp marker does not gate photos
		assertEquals(1, strip().getChildCount());
		takePhoto(Activity.RESULT_OK, picture(Color.RED));
		assertEquals("OK", actcamera._mapret.Get("result"));
		byte[] jpeg = (byte[]) actcamera._mapret.Get("result_value");
		// FF D8 is the JPEG start-of-image marker, so the stored result is encoded JPEG data.
		assertEquals(0xFF, jpeg[0] & 0xFF);
		assertEquals(0xD8, jpeg[1] & 0xFF);
		assertEquals(0, actcamera._mapret.Get("Orientation"));
		assertEquals(1, actbuchung._mybuchung._photoscount());
		assertEquals(64, actbuchung._mybuchung._getphotoasbmp(1).getWidth());
		assertEquals(2, strip().getChildCount());
		ImageView tile = (ImageView) strip().getChildAt(0);
		// The first photo tile carries tag 1, the same 1-based index that _getphotoasbmp uses.
		assertEquals(1, tile.getTag());
		int shown = ((BitmapDrawable) tile.getDrawable()).getBitmap().getPixel(20, 20);
		// The colour is checked with a tolerance because JPEG compression shifts the exact red
		// slightly.
		assertTrue(Color.red(shown) > 240 && Color.green(shown) < 16);
	}

	@Test
	public void cameraCancelledAddsNothing() throws Exception {
		takePhoto(Activity.RESULT_CANCELED, null);
		assertEquals("CANCEL", actcamera._mapret.Get("result"));
		assertEquals(0, actbuchung._mybuchung._photoscount());
		assertEquals(1, strip().getChildCount());
	}

	@Test
	public void cameraNeedsFeatureAndPermission() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		// Without the camera feature the tap shows a message and starts nothing.
		strip().getChildAt(0).performClick();
		idle();
		assertTrue(latestMessage().startsWith("Ihr Gerät scheint nicht mit einer Kamera"));
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

		// refused through the system's request
		shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
		strip().getChildAt(0).performClick();
		idle();
		assertEquals(Manifest.permission.CAMERA, shadowOf(booking.get()).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(app).clearNextStartedActivities();
		// The test answers the permission request itself, with request code 1, as the system
		// would. A refusal shows the hint, and the earlier clear lets assertNull check only what
		// happened after it.
		booking.get().onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
		idle();
		assertTrue(latestMessage().startsWith("Es muss der App gestattet werden die Kamera zu nutzen."));
		assertNull(shadowOf(app).getNextStartedActivity());

		// granted through the request: the camera screen opens
		strip().getChildAt(0).performClick();
		idle();
		shadowOf(app).clearNextStartedActivities();
		// Granting through the same callback makes the camera screen open without another tap.
		booking.get().onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		started(actcamera.class);
	}

	@Test
	public void photoTapOpensViewerAndOkStoresPhotoAgain() throws Exception {
		takePhoto(Activity.RESULT_OK, picture(Color.RED));
		strip().getChildAt(0).performClick();
		ActivityController<actphotoviewer> v = started(actphotoviewer.class);
		assertEquals("Bild betrachten", ((TextView) v.get().findViewById(R.id.lblTitle)).getText().toString());
		Bitmap shown = ((BitmapDrawable) ((ImageView) v.get().findViewById(R.id.ivPhoto)).getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());
		v.get().findViewById(R.id.btnOK).performClick();
		// OK in the viewer keeps the photo count at 1 and reports the viewed photo's index, 1, in
		// _mapret.
		back(v);
		assertEquals("OK", actphotoviewer._mapret.Get("result"));
		assertEquals(1, actbuchung._mybuchung._photoscount());
		assertEquals(1, actphotoviewer._mapret.Get("Index"));
		assertEquals(64, actbuchung._mybuchung._getphotoasbmp(1).getWidth());
	}

	@Test
	public void viewerKillRemovesBackKeepsLongTapRemovesAndRenumbers() throws Exception {
		takePhoto(Activity.RESULT_OK, picture(Color.RED));
		takePhoto(Activity.RESULT_OK, picture(Color.GREEN));
		takePhoto(Activity.RESULT_OK, picture(Color.BLUE));
		// The encoded strings of photos 2 and 3 are kept to show, after deletions, which photo
		// moved to index 1.
		String green = actbuchung._mybuchung._getphotoasstring(2);
		String blue = actbuchung._mybuchung._getphotoasstring(3);

		// back leaves the photos as they are
		strip().getChildAt(0).performClick();
		ActivityController<actphotoviewer> v = started(actphotoviewer.class);
		v.get().onBackPressed();
		back(v);
		assertEquals("", actphotoviewer._mapret.Get("result"));
		assertEquals(3, actbuchung._mybuchung._photoscount());

		// Löschen removes the first photo
		strip().getChildAt(0).performClick();
		v = started(actphotoviewer.class);
		v.get().findViewById(R.id.btnKill).performClick();
		back(v);
		assertEquals("KILL", actphotoviewer._mapret.Get("result"));
		assertEquals(2, actbuchung._mybuchung._photoscount());
		assertEquals(green, actbuchung._mybuchung._getphotoasstring(1));

		// a long tap removes the first of the remaining two at once; the strip is renumbered
		strip().getChildAt(0).performLongClick();
		assertEquals(1, actbuchung._mybuchung._photoscount());
		assertEquals(blue, actbuchung._mybuchung._getphotoasstring(1));
		assertEquals(2, strip().getChildCount());
		assertEquals(1, strip().getChildAt(0).getTag());
	}

	/** Partner 2 and a count make the booking savable; OK asks "Buchung unterschreiben?" and the answer is given. */
	void okAndAnswer(int button) throws Exception {
		actbuchung._mybuchung._settp2((clstauschpartner) starter._appdata._coltp.Get(1));
		((clsbewegung) actbuchung._mybuchung._bewegungen.Get(0))._settp1_lt(5);
		actbuchung.mostCurrent._ibtnok.getObject().performClick();
		idle();
		// The positive answer leads to actsignatur; the other tests use the same helper to reach
		// it.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buchung unterschreiben?", shadowOf(ask).getMessage().toString());
		ask.getButton(button).performClick();
		idle();
	}

	@Test
	public void signatureDrawnIsSavedWithName() throws Exception {
		okAndAnswer(DialogInterface.BUTTON_POSITIVE);
		ActivityController<actsignatur> s = started(actsignatur.class);
		actsignatur.SignaturView pad = s.get()._signaturview;
		// One stroke runs from (10,10) to (100,80), so its midpoint (55,45) must be inked while
		// corner pixel (2,2) stays white.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 80, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 80, 0));
		((TextView) s.get().findViewById(R.id.edtName)).setText("Max Muster");
		s.get().findViewById(R.id.btnOK).performClick();
		back(s);

		long key = actbuchung._mybuchung._getkopf_key();
		// After a signed OK, the booking is stored with a positive key and the booking screen
		// finishes.
		assertTrue(key > 0);
		assertTrue(booking.get().isFinishing());
		clsbuchung saved = starter._appdata._getbuchung(key);
		assertEquals("Max Muster", saved._getsignaturename());
		Bitmap sig = saved._getsignaturbmp().getObject();
		// The stored signature has the pad's own width, so it was taken from the whole pad.
		assertEquals(pad.getWidth(), sig.getWidth());
		assertEquals(Color.WHITE, sig.getPixel(2, 2));
		assertNotEquals(Color.WHITE, sig.getPixel(55, 45));
	}

	@Test
	public void signatureEmptyOrBackSavesNothing() throws Exception {
		okAndAnswer(DialogInterface.BUTTON_POSITIVE);
		ActivityController<actsignatur> s = started(actsignatur.class);
		// OK on an untouched pad reports "EMPTY", shows a hint and stores nothing.
		s.get().findViewById(R.id.btnOK).performClick();
		back(s);
		assertEquals("EMPTY", actsignatur._mapret.Get("Signatur"));
		assertEquals("Die Unterschrift ist nicht erfolgt!", latestMessage());
		assertEquals(0, actbuchung._mybuchung._getkopf_key());

		// The hint is dismissed so the next latest dialog is the new question.
		ShadowDialog.getLatestDialog().dismiss();
		okAndAnswer(DialogInterface.BUTTON_POSITIVE);
		s = started(actsignatur.class);
		// Back on the pad leaves an empty result, no stored booking and the booking screen still
		// open.
		s.get().onBackPressed();
		back(s);
		assertEquals("", actsignatur._mapret.Get("Signatur"));
		assertEquals(0, actbuchung._mybuchung._getkopf_key());
		assertFalse(booking.get().isFinishing());
	}

	/** Demo mode is the settings' demo field ("1"); nothing in the program sets it, so the test sets it to enter demo mode. */
	@Test
	public void demoModeRefusesCameraAndSavesUnsignedWithHint() throws Exception {
		// With demo set, a camera tap shows the hint and starts no screen.
		starter._appdata._appsttngs._setdemo("1");
		strip().getChildAt(0).performClick();
		idle();
		assertEquals("Die Foto-Funktion ist erst ab der 'Pro'-Version verfügbar.", latestMessage());
		assertNull(shadowOf(app).getNextStartedActivity());

		actbuchung._mybuchung._settp2((clstauschpartner) starter._appdata._coltp.Get(1));
		((clsbewegung) actbuchung._mybuchung._bewegungen.Get(0))._settp1_lt(5);
		// In demo mode OK asks no signature question: it shows a toast and stores the booking with
		// an empty signature.
		actbuchung.mostCurrent._ibtnok.getObject().performClick();
		idle();
		assertEquals("Die Signatur-Funktion ist erst ab der 'Pro'-Version verfügbar", ShadowToast.getTextOfLatestToast());
		long key = actbuchung._mybuchung._getkopf_key();
		assertTrue(key > 0);
		assertEquals("", starter._appdata._getbuchung(key)._getsignature());
	}
}

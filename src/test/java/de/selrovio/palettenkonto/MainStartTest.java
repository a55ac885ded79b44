/*
 * Launches main through Robolectric, lets the main looper run for 100 ms, then walks the window's
 * view tree to collect every visible text, prints those texts and checks four expected labels. The
 * laid-out root is then drawn into a bitmap and written as a PNG under target/screens. Finally it
 * checks that starting main alone created the shared app data, the database file, the demo marker,
 * an empty partner list and actbuchung._mybuchung.
 */
package de.selrovio.palettenkonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start command: launches main as Android would, prints its screen's texts and writes target/screens/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainStartTest {
	@Test
	public void mainShowsItsScreen() throws Exception {
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View root = c.get().getWindow().getDecorView();
		ArrayList<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		for (String t : texts)
			System.out.println("main: " + t);
		assertTrue(texts.contains("Haupt-Tauschpartner"));
		assertTrue(texts.contains("Buchung"));
		assertTrue(texts.contains("Synchronisation"));
		assertTrue(texts.contains("Kein Haupt-Tauschpartner gewählt"));

		// createBitmap throws on a zero width or height, so this relies on setup() having laid out
		// the window.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// process globals and the local database are set up
		assertNotNull(starter._appdata);
		assertTrue(new File(starter._appdatapath, "palettenkonto.db").isFile());
		assertTrue(starter._appdata._getdemoapp());
		assertEquals(0, starter._appdata._coltp.getSize());
		assertNotNull(actbuchung._mybuchung);
	}

	static void collectTexts(View v, ArrayList<String> out) {
		// The walk goes depth first. isShown also requires every ancestor to be visible, so text
		// on hidden panels is not collected, and buttons count because they are TextViews.
		if (v instanceof TextView && v.isShown())
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), out);
	}
}

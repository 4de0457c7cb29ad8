/*
 * Checks the home screen's other buttons: font size, the about and other-apps dialogs, rating,
 * sharing the APK and the exit prompt. Each test builds Main under Robolectric and taps a button
 * through click, which drains the main looper and returns the activity intent Main started, or
 * null if it started none. Text sizes are compared in sp by dividing the pixel size by the scaled
 * density. WidgetTest reuses sp.
 */
package ir.telvara.project.noor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's own jobs: text size, about, other apps, rate, share the app and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Turns a TextView's pixel size back into sp; for example, 80 px at a scaled density of 2
	 * gives 40.
	 */
	static float sp(TextView view) {
		return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Idles the main looper after the click, so posted work such as dialog handlers has run before
	 * the started intent is read. getNextStartedActivity also takes that intent off the queue, so
	 * a later call sees only newer starts.
	 */
	static Intent click(Main main, int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void textSizeIsChosenSavedAndApplied() {
		ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
		FontSettings settings = Robolectric
				.buildActivity(FontSettings.class, click(home.get(), R.id.button8)).setup().get();
		SeekBar bar = (SeekBar) settings.findViewById(R.id.seekBar1);
		// With no font_size saved, the bar starts at 25.
		assertEquals(25, bar.getProgress());
		bar.setProgress(40);
		// The sample text follows the bar at once, before anything is saved.
		assertEquals(40f, sp(settings.sample_text), 0.01f);
		settings.onBackPressed();
		// Pressing back is what writes the chosen size to the default preferences under font_size.
		assertEquals(40, PreferenceManager.getDefaultSharedPreferences(settings).getInt("font_size", 0));

		// Pausing and resuming makes Main apply the saved size without being recreated, so
		// button11 shows 40 sp.
		home.pause().resume();
		assertEquals(40f, sp((TextView) home.get().findViewById(R.id.button11)), 0.01f);
	}

	@Test
	public void aboutAndOtherAppsDialogs() {
		Main main = Robolectric.setupActivity(Main.class);
		click(main, R.id.button5);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3 }) {
			TextView t = (TextView) about.findViewById(id);
			assertTrue(t.getText().length() > 0);
			// Each about text must use a custom typeface, not the default one.
			assertNotSame(Typeface.DEFAULT, t.getTypeface());
		}

		click(main, R.id.button10);
		Dialog others = ShadowDialog.getLatestDialog();
		String[] apps = { "meshkat", "rahman", "mobin" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		// The three buttons of the other-apps dialog each open the store page of one app, in
		// order, and each has 20 sp text.
		for (int i = 0; i < 3; i++) {
			Button b = (Button) others.findViewById(buttons[i]);
			assertEquals(20f, sp(b), 0.01f);
			b.performClick();
			Intent store = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(Uri.parse("market://details?id=ir.telvara.project." + apps[i]), store.getData());
		}
	}

	@Test
	public void rateAndShareTheApp() throws Exception {
		Main main = Robolectric.setupActivity(Main.class);
		Intent rate = click(main, R.id.button9);
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals(Uri.parse("market://details?id=ir.telvara.project.noor"), rate.getData());

		// Points the installed package's publicSourceDir at an empty temp file, so that sharing
		// has an APK file to attach.
		PackageInfo info = main.getPackageManager().getPackageInfo("ir.telvara.project.noor", 0);
		File apk = File.createTempFile("noor", ".apk");
		info.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(main.getPackageManager()).installPackage(info);
		Intent share = click(main, R.id.button11);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share intent carries the file as a stream, with the APK MIME type.
		assertEquals("application/vnd.android.package-archive", share.getType());
		assertEquals(Uri.fromFile(apk), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// With no APK file there is nothing to share.
		apk.delete();
		assertNull(click(main, R.id.button11));

		// Where no store app takes the rate link, the tap starts nothing and the app goes on.
		shadowOf(main.getApplication()).checkActivities(true);
		// With checkActivities on, Robolectric refuses an intent that no activity resolves. A null
		// result with Main still running shows that the failure was handled.
		assertNull(click(main, R.id.button9));
		assertFalse(main.isFinishing());
	}

	/**
	 * Taps one button of the latest alert dialog, then idles the looper so that the handler's work
	 * is done.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exitAsksFirst() {
		Main main = Robolectric.setupActivity(Main.class);
		// Back on the home screen asks before leaving, and the negative answer keeps Main open.
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.exit_q), shadowOf(ask).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		// button6 raises the same prompt. Its neutral answer opens the store with ACTION_EDIT and
		// finishes Main.
		click(main, R.id.button6);
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_EDIT, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());

		// A new Main is needed because the previous one is already finishing. The positive answer
		// finishes it without starting anything.
		Main other = Robolectric.setupActivity(Main.class);
		click(other, R.id.button6);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());

		// Where no store app takes the link, the exit prompt's store button still leaves.
		Main noStore = Robolectric.setupActivity(Main.class);
		shadowOf(noStore.getApplication()).checkActivities(true);
		noStore.onBackPressed();
		// The neutral answer still finishes Main, even though the store intent cannot start.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(noStore.isFinishing());
	}
}

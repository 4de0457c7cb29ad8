/*
 * Starts the app as a launcher would. Splash posts a delayed start of Main and finishes, and the
 * Main built from that intent must show nine labelled buttons at 25 sp in a custom typeface.
 */
package ir.telvara.project.noor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as a launcher runs it: Splash, then Main's home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensHomeScreen() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// Idling three seconds passes Splash's two-second delay, so its Runnable has started Main
		// and called finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());

		// Builds Main from the exact intent Splash sent.
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		int[] ids = { R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7,
				R.id.button8, R.id.button9, R.id.button10, R.id.button11 };
		for (int id : ids) {
			Button b = (Button) main.findViewById(id);
			assertTrue(b.getText().length() > 0);
			// 25 sp is the size used when no font_size is saved.
			assertEquals(25f, b.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);
			assertNotSame(Typeface.DEFAULT, b.getTypeface());
		}
		// Prints a one-line summary to standard output; it asserts nothing.
		System.out.println("Noor started: " + main.getTitle() + ", home screen with "
				+ ids.length + " buttons");
	}
}

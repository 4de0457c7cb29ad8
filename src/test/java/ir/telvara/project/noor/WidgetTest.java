/*
 * Places the app widget through Robolectric's AppWidgetManager shadow. The tests check what the
 * widget shows, how a tap refreshes it, and the WidgetActivity it opens. Each test starts with
 * font_size set to 30 in the default preferences, and the sizes checked here are the ones seen
 * with that setting. The full view is tied back to the rest of the app: its favourite checkbox
 * writes the key the reading and Favourites screens read, and its last button returns to Splash.
 */
package ir.telvara.project.noor;

import static ir.telvara.project.noor.FavouritesTest.saved;
import static ir.telvara.project.noor.HomeTest.sp;
import static ir.telvara.project.noor.ReadingTest.open;
import static ir.telvara.project.noor.ReadingTest.row;
import static ir.telvara.project.noor.ReadingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget and its full view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Set fresh in placeWidget before each test.
	 */
	Application app;
	ShadowAppWidgetManager widgets;

	@Before
	public void placeWidget() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// Uses commit rather than apply, so the value is written before any widget reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("font_size", 30).commit();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	@Test
	public void widgetShowsARecordAndTapAsksForAnother() {
		View view = widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.widget));
		TextView translation = (TextView) view.findViewById(R.id.text1);
		TextView explanation = (TextView) view.findViewById(R.id.text2);
		// Both lines belong to one record. Stripping the Translation prefix leaves a suffix that
		// the explanation line must carry too.
		String record = translation.getText().toString().substring("Translation ".length());
		assertEquals("Explanation " + record, explanation.getText().toString());
		// With font_size at 30, the translation shows at 22 sp and the explanation at 17 sp.
		assertEquals(22f, sp(translation), 0.01f);
		assertEquals(17f, sp(explanation), 0.01f);

		// Blanks the text first, so a new value after the tap on lll shows that the widget was
		// updated.
		translation.setText("");
		view.findViewById(R.id.lll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(translation.getText().toString().startsWith("Translation "));
	}

	@Test
	public void eachWidgetOpensItsOwnRecord() {
		// Each of the two widgets must pass its own record in the a4 extra, matching its own
		// text1.
		for (int id : widgets.createWidgets(Widget.class, R.layout.widget, 2)) {
			View view = widgets.getViewFor(id);
			view.findViewById(R.id.imageView1).performClick();
			assertEquals(text(view, R.id.text1), shadowOf(app).getNextStartedActivity().getStringExtra("a4"));
		}
	}

	@Test
	public void fullViewShowsSavesSharesAndOpensTheApp() {
		View view = widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.widget));
		view.findViewById(R.id.imageView1).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		WidgetActivity full = open(WidgetActivity.class, intent);
		String[] parts = new String[5];
		int[] ids = { R.id.update1, R.id.update2, R.id.update3, R.id.update4, R.id.update5 };
		// The sizes expected for update1 to update5 with font_size at 30.
		float[] sizes = { 25, 30, 25, 30, 23 };
		for (int i = 0; i < 5; i++) {
			TextView t = (TextView) full.findViewById(ids[i]);
			parts[i] = t.getText().toString();
			assertEquals(intent.getStringExtra("a" + (i + 1)), parts[i]);
			assertEquals(sizes[i], sp(t), 0.01f);
		}
		// The fourth part is the same text the widget shows in text1.
		assertEquals(((TextView) view.findViewById(R.id.text1)).getText().toString(), parts[3]);

		// The reading screen opened at the same record, as its contents list opens it, shows it
		// as a favourite.
		Intent reading = new Intent().putExtra("text", intent.getIntExtra("textn", -1))
				.putExtra("a", intent.getIntExtra("an", -1));
		int position = intent.getIntExtra("rndHadis", -1);
		full.findViewById(R.id.checkBox1).performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) row(open(ContentsText.class, reading), position)
				.findViewById(R.id.checkBox1)).isChecked());
		// Builds the store key from the same three numbers, each plus one. For example, textn 4,
		// an 1000 and rndHadis 1 give 5-1001-2.
		String key = (intent.getIntExtra("textn", -1) + 1) + "-" + (intent.getIntExtra("an", -1) + 1)
				+ "-" + (position + 1);
		// Row 0 of Favourites shows the full view's first part and fifth part.
		View fav = row(open(Favorites.class, null), 0);
		assertEquals(parts[0], text(fav, R.id.textView1));
		assertEquals(parts[4], text(fav, R.id.textView5));
		// A second tap takes the record out of the store.
		full.findViewById(R.id.checkBox1).performClick();
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertFalse(saved(key));

		full.findViewById(R.id.imageView2).performClick();
		Intent share = shadowOf(full).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share joins the five parts with newlines, in update1 to update5 order.
		assertEquals(String.join("\n", parts), share.getStringExtra(Intent.EXTRA_TEXT));

		full.findViewById(R.id.imageView3).performClick();
		// The last button opens Splash and finishes the full view.
		assertEquals(Splash.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
		assertTrue(full.isFinishing());
	}
}

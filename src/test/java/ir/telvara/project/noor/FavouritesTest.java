package ir.telvara.project.noor;

import static ir.telvara.project.noor.ReadingTest.list;
import static ir.telvara.project.noor.ReadingTest.open;
import static ir.telvara.project.noor.ReadingTest.row;
import static ir.telvara.project.noor.ReadingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Favourites: chosen on the reading screen, listed and removed on the Favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	static final Intent TEXT5 = new Intent().putExtra("text", 4).putExtra("a", 1000);

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static boolean saved(String key) {
		SelectingFav fav = new SelectingFav(RuntimeEnvironment.getApplication());
		fav.open();
		boolean saved = fav.isSelect(key);
		fav.close();
		return saved;
	}

	@Test
	public void checkboxOnTextAddsAndRemoves() {
		CheckBox box = (CheckBox) row(open(ContentsText.class, TEXT5), 1).findViewById(R.id.checkBox1);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertTrue(saved("5-1001-2"));

		CheckBox reopened = (CheckBox) row(open(ContentsText.class, TEXT5), 1).findViewById(R.id.checkBox1);
		assertTrue(reopened.isChecked());
		reopened.performClick();
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertFalse(saved("5-1001-2"));
	}

	@Test
	public void favouritesScreenListsAndDeletes() {
		Favorites empty = open(Favorites.class, null);
		assertEquals(View.VISIBLE, empty.image.getVisibility());
		assertEquals(0, list(empty).getAdapter().getCount());

		row(open(ContentsText.class, TEXT5), 2).findViewById(R.id.checkBox1).performClick();
		Main main = open(Main.class, null);
		main.findViewById(R.id.button4).performClick();
		Favorites screen = open(Favorites.class, shadowOf(main).getNextStartedActivity());
		assertEquals(View.GONE, screen.image.getVisibility());
		View fav = row(screen, 0);
		assertEquals("Group 5, file text5, record 3", text(fav, R.id.textView1));
		assertEquals("رواية 5-3", text(fav, R.id.textView2));
		assertEquals("Extra 5-3", text(fav, R.id.textView3));
		assertEquals("Translation 5-3", text(fav, R.id.textView4));
		assertEquals("Explanation 5-3", text(fav, R.id.textView5));

		CheckBox box = (CheckBox) fav.findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(saved("5-1001-3"));
		assertFalse(box.isEnabled());
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
	}
}

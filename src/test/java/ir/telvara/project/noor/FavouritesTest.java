/*
 * Drives the favourites feature through real screens under Robolectric. A row checkbox on the
 * reading screen stores a key in the favourites store, and the Favourites screen lists the stored
 * records and removes them again. The tests use ReadingTest's helpers to open screens and build
 * rows, and they check the store directly through saved. Background tasks run inline, so each
 * screen's list is filled before any assertion.
 */
package ir.telvara.project.noor;

import static ir.telvara.project.noor.ReadingTest.TEXT5;
import static ir.telvara.project.noor.ReadingTest.assertShown;
import static ir.telvara.project.noor.ReadingTest.list;
import static ir.telvara.project.noor.ReadingTest.open;
import static ir.telvara.project.noor.ReadingTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	@Before
	public void runTasksInPlace() {
		// Runs each AsyncTask on the calling thread, so the work a screen starts while loading is
		// done by the time setup returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Reads the store through a fresh SelectingFav, opened and closed around the single isSelect
	 * call, so the answer comes from what the screens wrote and not from their views.
	 */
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
		// Row 1 of the text opened with TEXT5 is record 2. Its key is 5-1001-2: the text extra 4
		// and the a extra 1000 each plus one, then the 1-based record number.
		assertTrue(saved("5-1001-2"));

		// A newly opened screen must read the stored state back into the checkbox.
		CheckBox reopened = (CheckBox) row(open(ContentsText.class, TEXT5), 1).findViewById(R.id.checkBox1);
		assertTrue(reopened.isChecked());
		reopened.performClick();
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertFalse(saved("5-1001-2"));
	}

	@Test
	public void favouritesScreenListsAndDeletes() {
		Favorites empty = open(Favorites.class, null);
		// With nothing saved, the screen shows its image and an empty list.
		assertEquals(View.VISIBLE, empty.image.getVisibility());
		assertEquals(0, list(empty).getAdapter().getCount());

		ContentsText text = open(ContentsText.class, TEXT5);
		row(text, 2).findViewById(R.id.checkBox1).performClick();
		// Record 3 is added before record 1 and is expected at row 0 of the Favourites list.
		row(text, 0).findViewById(R.id.checkBox1).performClick();
		Main main = open(Main.class, null);
		main.findViewById(R.id.button4).performClick();
		// Opens Favourites with the intent Main actually started from button4.
		Favorites screen = open(Favorites.class, shadowOf(main).getNextStartedActivity());
		assertEquals(View.GONE, screen.image.getVisibility());
		View fav = row(screen, 0);
		assertShown(fav, "Group 5, file text5, record 3", "رواية 5-3", "Extra 5-3", "Translation 5-3",
				"Explanation 5-3");
		assertEquals(2, list(screen).getAdapter().getCount());

		CheckBox box = (CheckBox) fav.findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		// Unchecking removes the record from the store at once. The row's view stays, but its box
		// is disabled.
		box.performClick();
		assertFalse(saved("5-1001-3"));
		assertFalse(box.isEnabled());
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());

		// The removed row's view, reused for the next favourite, can remove that one too.
		list(screen).getAdapter().getView(1, fav, list(screen));
		// Binding the same view to position 1, which is record 1, enables the box again, and the
		// next tap removes 5-1001-1.
		assertTrue(box.isEnabled());
		box.performClick();
		assertFalse(saved("5-1001-1"));
	}
}

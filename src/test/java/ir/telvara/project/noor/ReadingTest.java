/*
 * Walks the contents screens down to the reading screen and checks that the reading screen keeps
 * its place for each text. The class also holds the helpers the other test classes import: TEXT5
 * as the intent for one text, open to build and settle an activity, list and row to reach
 * listView1 and bind a row, and text and assertShown to read a row's views. AsyncTasks run inline,
 * so lists are filled by the time open returns.
 */
package ir.telvara.project.noor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Contents, the reading screen and its place. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	/**
	 * The extras text=4 and a=1000 open the file shown as group 5, file text5. Favourite keys
	 * built from this intent start with 5-1001.
	 */
	static final Intent TEXT5 = new Intent().putExtra("text", 4).putExtra("a", 1000);

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs the full create, start and resume cycle with the given intent, where null means no
	 * intent. It then drains the main looper, so posted work is done before the caller inspects
	 * the screen.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.listView1);
	}

	/**
	 * Asks the adapter for a new view with no convertView, so each call binds a fresh row instead
	 * of reading one the ListView laid out.
	 */
	static View row(Activity screen, int position) {
		return list(screen).getAdapter().getView(position, null, list(screen));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Checks a record row's five views, textView1 to textView5 in that order. */
	static void assertShown(View row, String... fields) {
		// Needs at least five fields; any beyond five are not checked.
		int[] ids = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(fields[i], text(row, ids[i]));
	}

	@Test
	public void contentsLeadToTheRightText() {
		Main main = open(Main.class, null);
		main.findViewById(R.id.button3).performClick();
		ContentsList index = open(ContentsList.class, shadowOf(main).getNextStartedActivity());
		// The top contents list has 19 entries. Row 4 is group 5 and shows a second line.
		assertEquals(19, list(index).getAdapter().getCount());
		assertEquals("Group 5", text(row(index, 4), R.id.textView1));
		assertEquals("Texts of group 5", text(row(index, 4), R.id.textView2));

		// Position 2 leads to a sub-list of 10 entries whose rows hide the second text view.
		list(index).performItemClick(null, 2, 2);
		ContentsList sub = open(ContentsList.class, shadowOf(index).getNextStartedActivity());
		assertEquals(10, list(sub).getAdapter().getCount());
		assertEquals(View.GONE, row(sub, 0).findViewById(R.id.textView2).getVisibility());

		// Position 3 of that sub-list opens file text3a4, which has three records.
		list(sub).performItemClick(null, 3, 3);
		ContentsText reading = open(ContentsText.class, shadowOf(sub).getNextStartedActivity());
		assertEquals(3, list(reading).getAdapter().getCount());
		assertShown(row(reading, 1), "Group 3, file text3a4, record 2", "خبر 3a4-2", "Extra 3a4-2",
				"Translation 3a4-2", "Explanation 3a4-2");

		// Position 4 of the top list goes straight to the reading screen for text5, with no
		// sub-list in between.
		list(index).performItemClick(null, 4, 4);
		ContentsText single = open(ContentsText.class, shadowOf(index).getNextStartedActivity());
		assertEquals("Group 5, file text5, record 1", text(row(single, 0), R.id.textView1));
	}

	@Test
	public void readingPlaceIsKeptPerText() {
		ContentsText first = open(ContentsText.class, TEXT5);
		assertEquals(0, list(first).getFirstVisiblePosition());
		// Idling after setSelection lets the new position take effect before back is pressed.
		list(first).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Back both saves the place and finishes the screen.
		first.onBackPressed();
		assertTrue(first.isFinishing());

		ContentsText again = open(ContentsText.class, TEXT5);
		assertEquals(1, list(again).getFirstVisiblePosition());
		// Back again saves the new place over the old one.
		list(again).setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		again.onBackPressed();
		assertEquals(0, list(open(ContentsText.class, TEXT5)).getFirstVisiblePosition());

		// Another text, never opened, starts at the top.
		Intent part = new Intent().putExtra("text", 2).putExtra("a", 0);
		// The extras text=2 and a=0 name a text this test never opened, so it has no saved place.
		assertEquals(0, list(open(ContentsText.class, part)).getFirstVisiblePosition());
	}
}

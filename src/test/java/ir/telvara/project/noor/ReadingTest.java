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

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contentsLeadToTheRightText() {
		Main main = open(Main.class, null);
		main.findViewById(R.id.button3).performClick();
		ContentsList index = open(ContentsList.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) index.findViewById(R.id.listView1);
		assertEquals(19, list.getAdapter().getCount());
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("Group 5", text(row, R.id.textView1));
		assertEquals("Texts of group 5", text(row, R.id.textView2));

		list.performItemClick(null, 2, 2);
		ContentsList sub = open(ContentsList.class, shadowOf(index).getNextStartedActivity());
		ListView subList = (ListView) sub.findViewById(R.id.listView1);
		assertEquals(10, subList.getAdapter().getCount());
		assertEquals(View.GONE, subList.getAdapter().getView(0, null, subList).findViewById(R.id.textView2).getVisibility());

		subList.performItemClick(null, 3, 3);
		ContentsText reading = open(ContentsText.class, shadowOf(sub).getNextStartedActivity());
		ListView records = (ListView) reading.findViewById(R.id.listView1);
		assertEquals(3, records.getAdapter().getCount());
		View rec = records.getAdapter().getView(1, null, records);
		assertEquals("Group 3, file text3a4, record 2", text(rec, R.id.textView1));
		assertEquals("خبر 3a4-2", text(rec, R.id.textView2));
		assertEquals("Extra 3a4-2", text(rec, R.id.textView3));
		assertEquals("Translation 3a4-2", text(rec, R.id.textView4));
		assertEquals("Explanation 3a4-2", text(rec, R.id.textView5));

		list.performItemClick(null, 4, 4);
		ContentsText single = open(ContentsText.class, shadowOf(index).getNextStartedActivity());
		ListView singleList = (ListView) single.findViewById(R.id.listView1);
		assertEquals("Group 5, file text5, record 1", text(singleList.getAdapter().getView(0, null, singleList), R.id.textView1));
	}

	@Test
	public void readingPlaceIsKeptPerText() {
		Intent text5 = new Intent().putExtra("text", 4).putExtra("a", 1000);
		ContentsText first = open(ContentsText.class, text5);
		ListView list = (ListView) first.findViewById(R.id.listView1);
		assertEquals(0, list.getFirstVisiblePosition());
		list.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		first.onBackPressed();
		assertTrue(first.isFinishing());

		ContentsText again = open(ContentsText.class, text5);
		ListView againList = (ListView) again.findViewById(R.id.listView1);
		assertEquals(1, againList.getFirstVisiblePosition());
		// Back again saves the new place over the old one.
		againList.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		again.onBackPressed();
		assertEquals(0, ((ListView) open(ContentsText.class, text5).findViewById(R.id.listView1)).getFirstVisiblePosition());

		// Another text, never opened, starts at the top.
		Intent part = new Intent().putExtra("text", 2).putExtra("a", 0);
		assertEquals(0, ((ListView) open(ContentsText.class, part).findViewById(R.id.listView1)).getFirstVisiblePosition());
	}
}

/*
 * Runs the search screen end to end. search opens Main, taps its search button, opens the
 * Searching screen that was started, types the query, taps search and drains the looper so the
 * results list is filled. The tests check the hit count and the red span that marks the match.
 */
package ir.telvara.project.noor;

import static ir.telvara.project.noor.ReadingTest.list;
import static ir.telvara.project.noor.ReadingTest.open;
import static ir.telvara.project.noor.ReadingTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Search over every record of every text file. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Returns the screen with its results already in the list, because AsyncTasks run inline and
	 * the looper is idled after the tap.
	 */
	static Searching search(String query) {
		Main main = open(Main.class, null);
		main.findViewById(R.id.button7).performClick();
		Searching screen = open(Searching.class, shadowOf(main).getNextStartedActivity());
		((EditText) screen.findViewById(R.id.editText1)).setText(query);
		screen.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void queryWithArabicYehFindsAndMarksEveryFile() {
		// Typed with the Arabic yeh; the files are read with the Farsi one.
		Searching screen = search("حديث");
		// This query matches 37 records across the text files.
		assertEquals(37, list(screen).getAdapter().getCount());

		Spanned arabic = (Spanned) ((TextView) row(screen, 0).findViewById(R.id.textView2)).getText();
		ForegroundColorSpan[] marks = arabic.getSpans(0, arabic.length(), ForegroundColorSpan.class);
		// The first row's second text view carries exactly one red ForegroundColorSpan. It covers
		// the word as stored, with the Farsi yeh, not as it was typed.
		assertEquals(1, marks.length);
		assertEquals(Color.RED, marks[0].getForegroundColor());
		assertEquals("حدیث", arabic.subSequence(arabic.getSpanStart(marks[0]), arabic.getSpanEnd(marks[0])).toString());
	}

	@Test
	public void queryWithNoHitListsNothing() {
		// A query found in no file gives an empty list.
		assertEquals(0, list(search("nowhere")).getAdapter().getCount());
	}
}

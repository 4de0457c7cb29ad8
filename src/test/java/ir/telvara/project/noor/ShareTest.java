/*
 * Checks that the share and copy icons on a record row send and copy the same text on the reading,
 * Favourites and search screens. assertSharedAndCopied taps imageView1 and expects a plain-text
 * ACTION_SEND. It then taps imageViewcopy and expects the clipboard to hold the same string and a
 * Copied toast.
 */
package ir.telvara.project.noor;

import static ir.telvara.project.noor.ReadingTest.TEXT5;
import static ir.telvara.project.noor.ReadingTest.open;
import static ir.telvara.project.noor.ReadingTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Share and copy on the rows of the reading, favourites and search screens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void runTasksInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * text is the record's fields joined by newlines, and the first item of the clip must match it
	 * exactly.
	 */
	static void assertSharedAndCopied(Activity screen, View row, String text) {
		row.findViewById(R.id.imageView1).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

		row.findViewById(R.id.imageViewcopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowsShareAndCopyTheirRecord() {
		// On the reading and Favourites screens, the explanation comes third, before the extra and
		// the translation.
		String record = "Group 5, file text5, record 2\nخبر 5-2\nExplanation 5-2\nExtra 5-2\nTranslation 5-2";
		ContentsText reading = open(ContentsText.class, TEXT5);
		View row = row(reading, 1);
		assertSharedAndCopied(reading, row, record);

		// Ticks the row as a favourite, so the Favourites screen opened next has this record at
		// row 0.
		row.findViewById(R.id.checkBox1).performClick();
		Favorites favourites = open(Favorites.class, null);
		assertSharedAndCopied(favourites, row(favourites, 0), record);

		// Search results go out in the order they are shown.
		Searching search = SearchTest.search("خبر 5-2");
		// The search row puts the extra and translation before the explanation, so its shared text
		// differs from the other two screens for the same record.
		assertSharedAndCopied(search, row(search, 0),
				"Group 5, file text5, record 2\nخبر 5-2\nExtra 5-2\nTranslation 5-2\nExplanation 5-2");
	}
}

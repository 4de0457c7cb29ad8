/*
 * Lets the user pick a text size with a seek bar, previewing it live on a sample line in the
 * bundled font. The value is stored under the shared "font_size" preference, which Main reads
 * again each time it resumes.
 */
package ir.telvara.project.noor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontSettings extends Activity {

	Typeface font;
	TextView sample_text;
	TextView text1;
	SeekBar size_seek;
	SharedPreferences pref;
	int font_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fontsettings);
		pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// 25 is the size used when nothing has been saved yet; Main uses the same default.
		font_size = pref.getInt("font_size", 25);

		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		text1 = (TextView) findViewById(R.id.textView1);
		sample_text = (TextView) findViewById(R.id.textView2);
		size_seek = (SeekBar) findViewById(R.id.seekBar1);

		text1.setTypeface(font);
		sample_text.setTypeface(font);
		
		text1.setTextSize(font_size);
		sample_text.setTextSize(font_size);
		
		size_seek.setProgress(font_size);
		size_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only the sample view follows the bar as it moves; text1 keeps the size it had
				// when the screen opened.
				sample_text.setTextSize(progress);
			}
		});
		

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The stored size is the bar's position at the moment back is pressed, and it is saved
		// only on this path.
		pref.edit().putInt("font_size", size_seek.getProgress()).commit();
	}

}

/*
 * Shows one hadis, received through intent extras, in a transparent, title-less window, and lets
 * the user mark it as a favourite, share it or open the app. onCreate styles five text views with
 * an asset font and a size from the default shared preferences, then fills them from the string
 * extras a1 to a5. The integer extras textn, an and rndHadis form the favourite key. SelectingFav
 * is opened and closed around each lookup, insert or delete, so no connection stays open between
 * clicks.
 */
package ir.telvara.project.noor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class WidgetActivity extends Activity {

	/**
	 * These defaults are replaced in onCreate by the a1 to a5 extras, which the click handlers
	 * then read.
	 */
	String txt1 = "1";
	String txt2 = "2";
	String txt3 = "3";
	String txt4 = "4";
	String txt5 = "5";
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	TextView text5;
	ImageView share_btn;
	CheckBox fav_chk;
	Typeface font1;
	/**
	 * Zero-based position of the shown hadis, read from the intent and turned into the favourite
	 * key.
	 */
	int textn, an, rndHadis;
	ImageView app_launcher;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Transparent window background.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_widget);

		pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		font1 = Typeface.createFromAsset(getAssets(), "font.ttf");
		
		// Text sizes are offsets from this preference: with the default 25, the first and third
		// lines get 20, the second and fourth 25, and the fifth 18.
		final int font_size = pref.getInt("font_size", 25);
		text1 = (TextView) findViewById(R.id.update1);
		text1.setTypeface(font1);
		text1.setTextSize(font_size - 5);
		
		text2 = (TextView) findViewById(R.id.update2);
		text2.setTypeface(font1);
		text2.setTextSize(font_size);
		
		text3 = (TextView) findViewById(R.id.update3);
		text3.setTypeface(font1);
		text3.setTextSize(font_size - 5);
		
		text4 = (TextView) findViewById(R.id.update4);
		text4.setTypeface(font1);
		text4.setTextSize(font_size);
		
		text5 = (TextView) findViewById(R.id.update5);
		text5.setTypeface(font1);
		text5.setTextSize(font_size - 7);

		txt1 = getIntent().getStringExtra("a1");
		txt2 = getIntent().getStringExtra("a2");
		txt3 = getIntent().getStringExtra("a3");
		txt4 = getIntent().getStringExtra("a4");
		txt5 = getIntent().getStringExtra("a5");
		text1.setText(txt1);
		text2.setText(txt2);
		text3.setText(txt3);
		text4.setText(txt4);
		text5.setText(txt5);

		// To receive the place of the hadis from the calling intent
		textn = getIntent().getExtras().getInt("textn");
		an = getIntent().getExtras().getInt("an");
		rndHadis = getIntent().getExtras().getInt("rndHadis");

		/*
		 * To selet a hadis by user & save on database for visiting it in future
		 * . show toast when it's selected and unseleted.
		 */

		final CheckBox chk = (CheckBox) findViewById(R.id.checkBox1);

		final SelectingFav entry = new SelectingFav(this);
		// The favourite key is ContentsText's one-based "book-section-row", e.g. 3-5-14 or 5-1001-2;
		// the same key is used to delete and create entries below.
		final String key = (textn + 1) + "-" + (an + 1) + "-" + (rndHadis + 1);
		entry.open();
		// Restores the checkbox from the database so it matches any earlier choice for this key.
		if (entry.isSelect(key)) {
			chk.setChecked(true);
		} else {
			chk.setChecked(false);
		}
		entry.close();

		chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The stored text joins the parts with "ALLAH" as a separator, in the order 1, 2,
				// 5, 3, 4, unlike the share text below.
				String stt = txt1 + "ALLAH" + txt2 + "ALLAH" + txt5 + "ALLAH"
						+ txt3 + "ALLAH" + txt4;

				// By the time onClick runs, isChecked already holds the new state: unchecked
				// deletes the entry, checked stores it.
				if (!chk.isChecked()) {

					entry.open();
					entry.deleteEntry(key);
					entry.close();
					Toast.makeText(WidgetActivity.this, R.string.select_out,
							Toast.LENGTH_SHORT).show();
				} else {
					entry.open();
					entry.createEntry(stt, key);
					entry.close();
					Toast.makeText(WidgetActivity.this, R.string.select_in,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Share hadis
		share_btn = (ImageView) findViewById(R.id.imageView2);
		share_btn.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the five lines as plain text through the system's send chooser flow.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(
						android.content.Intent.EXTRA_TEXT,
						txt1 + "\n" + txt2 + "\n" + txt3 + "\n" + txt4 + "\n"
								+ txt5);
				startActivity(share);
			}
		});

		// To launch app from this activity
		app_launcher = (ImageView) findViewById(R.id.imageView3);
		app_launcher.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

				// finish only marks this activity for closing, so the Splash start below still
				// runs.
				finish();
				Intent intent = new Intent(WidgetActivity.this, Splash.class);
				startActivity(intent);
			}
		});
	}

}

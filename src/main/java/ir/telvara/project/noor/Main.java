/*
 * Shows the start menu: nine buttons drawn in the asset font, whose clicks all pass through one
 * onClick switch. The buttons open the contents list, favorites, search, font settings, an about
 * dialog, a dialog of other store pages, this app's store page, a share of the installed package
 * file, or an exit prompt. The text size comes from the shared "font_size" preference and is
 * applied in onResume, so a size saved on the font settings screen shows as soon as the user comes
 * back. The back key and the exit button both raise the same three-way prompt instead of closing
 * at once.
 */
package ir.telvara.project.noor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class Main extends Activity implements View.OnClickListener {

	Typeface font;
	/**
	 * These stay null until onCreate fills them; onResume can use them because onCreate always
	 * runs before the first onResume.
	 */
	Button but3, but4, but5, but6, but7, but8, but9, but10, but11;
	SharedPreferences pref;
	int font_size;
	boolean doubleBackToExitPressedOnce;

	@Override
	protected void onResume() {
		super.onResume();
		// Read again here rather than kept from onCreate, since FontSettings may have changed the
		// value while this screen was hidden.
		font_size = pref.getInt("font_size", 25);
		but3.setTextSize(font_size);
		but4.setTextSize(font_size);
		but5.setTextSize(font_size);
		but6.setTextSize(font_size);
		but7.setTextSize(font_size);
		but8.setTextSize(font_size);
		but9.setTextSize(font_size);
		but10.setTextSize(font_size);
		but11.setTextSize(font_size);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
		// Loaded once and reused by the buttons and by both dialogs built later in onClick.
		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		but3 = (Button) findViewById(R.id.button3);
		but3.setTypeface(font);
		but3.setOnClickListener(this);
		but4 = (Button) findViewById(R.id.button4);
		but4.setTypeface(font);
		but4.setOnClickListener(this);
		but5 = (Button) findViewById(R.id.button5);
		but5.setTypeface(font);
		but5.setOnClickListener(this);
		but6 = (Button) findViewById(R.id.button6);
		but6.setTypeface(font);
		but6.setOnClickListener(this);
		but7 = (Button) findViewById(R.id.button7);
		but7.setTypeface(font);
		but7.setOnClickListener(this);
		but8 = (Button) findViewById(R.id.button8);
		but8.setTypeface(font);
		but8.setOnClickListener(this);
		but9 = (Button) findViewById(R.id.button9);
		but9.setTypeface(font);
		but9.setOnClickListener(this);
		but10 = (Button) findViewById(R.id.button10);
		but10.setTypeface(font);
		but10.setOnClickListener(this);
		but11 = (Button) findViewById(R.id.button11);
		but11.setTypeface(font);
		but11.setOnClickListener(this);
	}

	/**
	 * Opens this app's store page, from the rate button and from the exit prompt; where no store
	 * app takes the link, nothing starts.
	 */
	void openStorePage() {
		Intent i = new Intent(android.content.Intent.ACTION_EDIT);
		i.setData(Uri.parse("market://details?id=ir.telvara.project.noor"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The prompt takes the place of the default back behaviour, so super.onBackPressed is not
		// called. Only yes and the store choice call finish; no just dismisses the prompt.
		AlertDialog.Builder exit_dialog = new AlertDialog.Builder(Main.this);
		String msg = getResources().getString(R.string.exit_q);
		exit_dialog.setMessage(msg)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton(R.string.no, null)
				.setNeutralButton(R.string.main_but9,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The store page is started first, so this screen closes while the
								// store opens.
								openStorePage();
								finish();
							}
						}).create().show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			Intent intent = new Intent(this, ContentsList.class);
			intent.putExtra("type", 1000);
			startActivity(intent);
			break;
		case R.id.button4:
			startActivity(new Intent(this, Favorites.class));
			break;

		case R.id.button7:
			startActivity(new Intent(this, Searching.class));
			break;
		case R.id.button8:
			startActivity(new Intent(this, FontSettings.class));
			break;
		case R.id.button5:
			Dialog dialog = new Dialog(this);
			// A transparent window background and no title leave the layout's own background and
			// text as the whole dialog.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);
			TextView title = (TextView) dialog.findViewById(R.id.textView1);
			title.setTypeface(font);
			TextView t = (TextView) dialog.findViewById(R.id.textView3);
			t.setTypeface(font);
			TextView message = (TextView) dialog.findViewById(R.id.textView2);
			message.setTypeface(font);

			dialog.show();
			break;
		case R.id.button11:
			try {
				// Looks up this app's own installed package to get the path of its package file.
				ApplicationInfo appInfo = getPackageManager()
						.getApplicationInfo("ir.telvara.project.noor",
								PackageManager.GET_META_DATA);
				File apkFile = new File(appInfo.publicSourceDir);
				if (apkFile.exists()) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(android.content.Intent.ACTION_SEND);
					sendIntent.setType("application/vnd.android.package-archive");
					// The Uri points straight at the file on disk. Any failure, in the lookup or
					// in starting the send activity, is printed and the click does nothing more.
					sendIntent.putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(apkFile));
					startActivity(sendIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.button9:
			openStorePage();
			break;

		case R.id.button10:
			// The three buttons share one intent, and each click sets its own store link on it
			// just before starting.
			final Intent viewIntent = new Intent(Intent.ACTION_VIEW);

			Dialog dialog_otherapp = new Dialog(Main.this);
			dialog_otherapp.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog_otherapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_otherapp.setContentView(R.layout.dialog_otherapp);
			TextView txt = (TextView) dialog_otherapp.findViewById(R.id.textView1);
			txt.setTextSize(font_size);
			txt.setTypeface(font);
			Button btn1 = (Button) dialog_otherapp.findViewById(R.id.button1);
			// Dialog buttons are five units smaller than the title, e.g. 20 for the default 25.
			btn1.setTextSize(font_size - 5);
			btn1.setTypeface(font);
			btn1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewIntent
							.setData(Uri
									.parse("market://details?id=ir.telvara.project.meshkat"));
					startActivity(viewIntent);
				}
			});
			Button btn2 = (Button) dialog_otherapp.findViewById(R.id.button2);
			btn2.setTextSize(font_size - 5);
			btn2.setTypeface(font);
			btn2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewIntent
							.setData(Uri
									.parse("market://details?id=ir.telvara.project.rahman"));
					startActivity(viewIntent);

				}
			});
			Button btn3 = (Button) dialog_otherapp.findViewById(R.id.button3);
			btn3.setTextSize(font_size - 5);
			btn3.setTypeface(font);
			btn3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					viewIntent
							.setData(Uri
									.parse("market://details?id=ir.telvara.project.mobin"));
					startActivity(viewIntent);

				}
			});

			dialog_otherapp.show();

			break;

		case R.id.button6:
			// Built separately from the same prompt in onBackPressed, so a change to one does not
			// reach the other.
			AlertDialog.Builder exit_dialog = new AlertDialog.Builder(Main.this);
			String msg = getResources().getString(R.string.exit_q);
			exit_dialog.setMessage(msg)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							})
					.setNegativeButton(R.string.no, null)
					.setNeutralButton(R.string.main_but9,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									openStorePage();
									finish();
								}
							}).create().show();
			break;
		default:
			break;
		}

	}

}

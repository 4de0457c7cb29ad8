/*
 * Lists every saved favorite from SelectingFav using the same five-field row layout as
 * ContentsText. onCreate hides the empty-state image and starts RetrieveFaves. That task reads all
 * stored items off the UI thread, shows the image if there are none, and then builds
 * ContentAdapter over them. Each stored item is split on "OMID": part 0 is the marker-separated
 * record text, and part 1 is the key used to delete it. Unchecking a row deletes that favorite but
 * leaves the row visible until the screen loads again.
 */
package ir.telvara.project.noor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Favorites extends Activity {

	Typeface font;
	SharedPreferences pref;
	int font_size;
	ListView list;
	String[] entries;
	ArrayAdapter<String> adapter;
	ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);

		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
		image = (ImageView) findViewById(R.id.imageView1);
		// The empty-state image stays hidden until RetrieveFaves knows whether any favorites
		// exist.
		image.setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.listView1);
		new RetrieveFaves().execute();

	}

	public class ContentAdapter extends ArrayAdapter<String> {
		String[] items;

		public ContentAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(final int position, View convertView, android.view.ViewGroup parent) {
			View v;
			String txt;
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Recycled rows get their text, checkbox state and listeners reset below.
			if (convertView != null) {
				v = convertView;
			} else {
				v = li.inflate(R.layout.listitem_contentstext, parent, false);
			}
			TextView text1 = (TextView) v.findViewById(R.id.textView1);
			text1.setTypeface(font);
			text1.setTextSize(font_size - 5);

			TextView text2 = (TextView) v.findViewById(R.id.textView2);
			text2.setTypeface(font);
			text2.setTextSize(font_size);

			TextView text3 = (TextView) v.findViewById(R.id.textView3);
			text3.setTypeface(font);
			text3.setTextSize(font_size - 5);

			TextView text4 = (TextView) v.findViewById(R.id.textView4);
			text4.setTypeface(font);
			text4.setTextSize(font_size);

			TextView text5 = (TextView) v.findViewById(R.id.textView5);
			text5.setTypeface(font);
			text5.setTextSize(font_size - 6);

			// For example, "F0ALLAHF1ALLAHF2ALLAHF3ALLAHF4OMID4-1-1" gives a five-field txt and
			// the key "4-1-1"; field 2 again goes to text5.
			txt = items[position].split("OMID")[0];

			text1.setText(txt.split("ALLAH")[0]);
			text2.setText(txt.split("ALLAH")[1]);
			text3.setText(txt.split("ALLAH")[3]);
			text4.setText(txt.split("ALLAH")[4]);
			text5.setText(txt.split("ALLAH")[2]);

			final SelectingFav entry = new SelectingFav(Favorites.this);

			final CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
			// Every row here is a saved favorite, so the box starts checked and enabled, also in a
			// reused row whose earlier favorite was removed.
			chk.setChecked(true);
			chk.setEnabled(true);
			// The box starts checked, so a click always means removal. The handler deletes the
			// row's key without reading the box.
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					entry.open();
					entry.deleteEntry(items[position].split("OMID")[1]);
					entry.close();
					Toast.makeText(Favorites.this, R.string.select_out, Toast.LENGTH_SHORT).show();
					// Disabling the box blocks further clicks, so the same key is not deleted
					// twice and the favorite cannot be re-added from here.
					chk.setEnabled(false);
				}
			});

			ImageView share = (ImageView) v.findViewById(R.id.imageView1);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// Only the record text is shared, with markers turned into line breaks; the
					// key is left out.
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							(items[position].split("OMID")[0]).replace("ALLAH", "\n"));
					startActivity(sendIntent);
				}
			});
			ImageView copy = (ImageView) v.findViewById(R.id.imageViewcopy);
			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Copies the same text as share, using the clipboard API that matches the
					// running version.
					final String copies = items[position].split("OMID")[0].replace("ALLAH", "\n");
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) Favorites.this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(copies);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) Favorites.this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData
								.newPlainText("Copied Text", copies);
						clipboard.setPrimaryClip(clip);
					}

					Toast.makeText(Favorites.this, Favorites.this.getString(R.string.copied),
							Toast.LENGTH_SHORT).show();
				}
			});
			return v;
		}
	}

	/**
	 * items is filled in the background and read in onPostExecute, which runs after doInBackground
	 * returns.
	 */
	public class RetrieveFaves extends AsyncTask<Void, Integer, Void> {
		String[] items;
		Dialog progress_dialog;

		@Override
		protected Void doInBackground(Void... params) {
			SelectingFav entry = new SelectingFav(Favorites.this);
			entry.open();
			items = entry.getData();
			entry.close();
			// View changes must run on the UI thread, so the visibility update is posted from the
			// background thread. An empty result shows the image.
			Favorites.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (items.length > 0)
						image.setVisibility(View.GONE);
					else
						image.setVisibility(View.VISIBLE);

				}
			});
			return null;
		}

		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(Favorites.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progress_dialog.setCancelable(false);
			TextView message = (TextView) progress_dialog.findViewById(R.id.textView1);
			message.setTypeface(font);
			progress_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {

			// The array is kept in the activity field as well as handed to the adapter.
			entries = items;
			adapter = new ContentAdapter(Favorites.this, R.layout.listitem_contentstext, R.id.textView1,
					entries);
			list.setAdapter(adapter);
			progress_dialog.dismiss();

			super.onPostExecute(result);
		}

	}
}

/*
 * Shows one section of a text as a list of five-field records and remembers how far the reader
 * scrolled. onCreate turns the "text" and "a" extras into 1-based book and section numbers, loads
 * any saved position string from LastReadedDB into data, and starts RetrieveFileContent. The task
 * groups every five asset lines into one record, sets the adapter, and scrolls to the row number
 * held in data. onBackPressed stores the first visible row under the same book/section keys. Each
 * row can be saved as a favorite through SelectingFav, shared or copied.
 */
package ir.telvara.project.noor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ContentsText extends Activity {
	/**
	 * book and section are the extras plus one; section 1001 means the whole book rather than one
	 * part.
	 */
	int font_size,book,section;
	String data;
	Typeface font;
	ListView list;
	ArrayAdapter<String> adapter;
	SharedPreferences pref;
	LastReadedDB lrdb;
	String[] entries;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentstext);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		font_size = pref.getInt("font_size", 25);
		
		lrdb = new LastReadedDB(this);
		
		font=Typeface.createFromAsset(getAssets(), "font.ttf");
		list=(ListView) findViewById(R.id.listView1);
		// For example, text=3 and a=0 give book 4 and section 1, which loads "cont/text4a1.txt".
		book=getIntent().getExtras().getInt("text") + 1;
		section=getIntent().getExtras().getInt("a") + 1;
		Log.i("asdasdas", "text=" + book + " a=" + section);
		lrdb.open();
		// "NIST" stands in when nothing is saved. It has no third "OMID" field, so the
		// setSelection in onPostExecute throws, the exception is caught, and the list stays at the
		// top.
		if(lrdb.isExist(String.valueOf(book), String.valueOf(section)))
			data = lrdb.getData(String.valueOf(book),String.valueOf(section));
		else
			data = "NIST";
		Log.i("asdsads", "data ok=" + data);
		lrdb.close();
		// Section 1001 comes from the a=1000 that ContentsList sends for whole-book titles.
		if(section!=1001)
			new RetrieveFileContent("cont/text"+book+"a"+section+".txt").execute();
		else
			new RetrieveFileContent("cont/text"+book+".txt").execute();
	}
	
	/**
	 * Progress is written here, on back press. An existing book/section row is updated, otherwise
	 * one is created, so each section keeps a single saved position.
	 */
	@Override
	public void onBackPressed() {
		// This is the index that onPostExecute later restores through setSelection.
		int cursorPosition = list.getFirstVisiblePosition();
		lrdb.open();
		if(lrdb.isExist(String.valueOf(book),String.valueOf(section))){
			lrdb.updateEntry(String.valueOf(book), String.valueOf(section),String.valueOf(cursorPosition));
			Log.i("asdsads", "is!");
		}else{
			Log.i("asdsads", "isnot!");
			lrdb.createEntry(String.valueOf(book), String.valueOf(section),String.valueOf(cursorPosition));
		}
		lrdb.close();
		super.onBackPressed();
	}
	
	public class ContentAdapter extends ArrayAdapter<String>{
		String[] items;
		public ContentAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
			items=objects;
		}
		
		@Override
		public View getView(final int position, View convertView,
				android.view.ViewGroup parent) {
			View v;
			final String txt;
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are recycled, so every field and listener below is set again for the current
			// position.
			if (convertView != null) {
				v = convertView;
	        } else {
	            v = li.inflate(R.layout.listitem_contentstext , parent, false);
	        }
			TextView text1 = (TextView) v.findViewById(R.id.textView1);
			text1.setTypeface(font);
			// Sizes are relative to the saved size; the default 25 gives 20, 25, 20, 25 and 19 for
			// text1 to text5.
			text1.setTextSize(font_size-5);

			TextView text2 = (TextView) v.findViewById(R.id.textView2);
			text2.setTypeface(font);
			text2.setTextSize(font_size);
			
			TextView text3 = (TextView) v.findViewById(R.id.textView3);
			text3.setTypeface(font);
			text3.setTextSize(font_size-5);

			TextView text4 = (TextView) v.findViewById(R.id.textView4);
			text4.setTypeface(font);
			text4.setTextSize(font_size);
			
			TextView text5 = (TextView) v.findViewById(R.id.textView5);
			text5.setTypeface(font);
			text5.setTextSize(font_size-6);
			
			// A record holds five marker-separated lines: fields 0, 1, 3 and 4 fill text1 to
			// text4, and field 2 fills text5.
			txt = items[position];
			
			text1.setText(txt.split("ALLAH")[0]);
			text2.setText(txt.split("ALLAH")[1]);
			text3.setText(txt.split("ALLAH")[3]);
			text4.setText(txt.split("ALLAH")[4]);
			text5.setText(txt.split("ALLAH")[2]);
			
			// A new SelectingFav is made for each row and opened only around each call.
			final SelectingFav entry = new SelectingFav(ContentsText.this);
			
			final CheckBox chk = (CheckBox) v.findViewById(R.id.checkBox1);
			entry.open();
			// The favorite key is book-section-row, with the row 1-based; book 4, section 1,
			// position 0 gives "4-1-1".
			chk.setChecked(entry.isSelect(book+"-"+section+"-"+(position+1)));
			entry.close();
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The box has already toggled when this runs, so unchecked means the user
					// removed the favorite.
					if(!chk.isChecked()){
						entry.open();
						entry.deleteEntry(book+"-"+section+"-"+(position+1));
						entry.close();
						Toast.makeText(ContentsText.this, R.string.select_out, Toast.LENGTH_SHORT).show();
					}else{
						entry.open();
						// The full record text is stored along with the key, so the favorites
						// screen can show it without the asset.
						entry.createEntry(items[position], book+"-"+section+"-"+(position+1));
						entry.close();
						Toast.makeText(ContentsText.this, R.string.select_in, Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			
			ImageView share = (ImageView) v.findViewById(R.id.imageView1);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// Markers become line breaks, and only the text before any "OMID" is shared.
					sendIntent.putExtra(Intent.EXTRA_TEXT, items[position].replace("ALLAH", "\n").split("OMID")[0]);
					startActivity(sendIntent);
				}
			});
			ImageView copy = (ImageView) v.findViewById(R.id.imageViewcopy);
			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String copies = txt.replace("ALLAH", "\n");
					// Below Honeycomb the older android.text.ClipboardManager takes plain text;
					// newer versions need a ClipData.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clipboard = (ClipboardManager) ContentsText.this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(copies);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ContentsText.this
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData
								.newPlainText("Copied Text", copies);
						clipboard.setPrimaryClip(clip);
					}

					Toast.makeText(ContentsText.this, ContentsText.this.getString(R.string.copied),
							Toast.LENGTH_SHORT).show();
				}
			});
			return v;
		}
	}
	
	/**
	 * Works like the task in ContentsList, except that lines holds five-line records and
	 * onPostExecute also restores the scroll position.
	 */
	public class RetrieveFileContent extends AsyncTask<Void,Integer,Void>{
		Dialog progress_dialog;
		String file_path;
		String[] lines;
		
		public RetrieveFileContent(String file_path) {
			this.file_path=file_path;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			lines=readfile(file_path);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(ContentsText.this);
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
			entries = lines;
			
			adapter=new ContentAdapter(ContentsText.this, R.layout.listitem_contentstext, R.id.textView1, entries);
			list.setAdapter(adapter);
			progress_dialog.dismiss();
			Log.i("asdsads", data);
			
			try{
				// The third "OMID"-separated field of data is parsed as a row index. Any parse or
				// index failure is caught and leaves the list at the top.
				list.setSelection(Integer.valueOf(data.split("OMID")[2]));
			} catch (Exception e) {
		        e.printStackTrace();
		    }
			super.onPostExecute(result);
		}
		
		/**
		 * Reads five lines per loop and joins them with the marker, ending the group with a
		 * newline. For example, lines L1 to L5 become "L1ALLAHL2ALLAHL3ALLAHL4ALLAHL5\n", so
		 * splitting on newlines yields one record per group.
		 */
		private String[] readfile(String path){
			String line = null,result;
			InputStream is = null;
			StringBuilder sb = new StringBuilder();
			AssetManager asset = ContentsText.this.getResources().getAssets();
			
			try {
			    is = asset.open(path);
			    BufferedReader reader = new BufferedReader(new InputStreamReader(is),8000);
			    while ((line = reader.readLine()) != null) {
			        sb.append(line+"ALLAH");
			        sb.append(reader.readLine()+"ALLAH");
			        sb.append(reader.readLine()+"ALLAH");
			        sb.append(reader.readLine()+"ALLAH");
			        sb.append(reader.readLine()+"\n");
			    }
			} catch (IOException e) {
			    e.printStackTrace();
			} finally {
			    try {
			        is.close();
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
			}
			result = sb.toString();
			// String.split drops the trailing empty string left after the last newline.
			return result.split("\n");
		}
	}
}

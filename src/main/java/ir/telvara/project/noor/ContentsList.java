/*
 * Shows a list of entries read from a text asset and opens the one the user taps. onCreate reads
 * the "type" extra and starts RetrieveFileContent. That task reads "titles.txt" (type 1000) or
 * "textt<type>.txt" off the UI thread, stores the lines in list_item, and then hands them to
 * ContentAdapter. Each line is "title#subtitle"; the adapter shows the title and, except for types
 * 0, 2 and 7, the subtitle. A tap either reopens this screen with a new type or opens
 * ContentsText.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ContentsList extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * type picks both the asset file and how taps are handled, with 1000 meaning the top-level
	 * title list; font_size comes from preferences and defaults to 25.
	 */
	int type,font_size;
	Typeface font;
	ListView list;
	ArrayAdapter<String> adapter;
	String[] list_item;
	SharedPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentslist);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// The caller must supply the "type" extra; getExtras() is used without a null check.
		type=getIntent().getExtras().getInt("type");
		font_size = pref.getInt("font_size", 25);
		
		font=Typeface.createFromAsset(getAssets(),"font.ttf");
		list=(ListView)findViewById(R.id.listView1);
		list.setOnItemClickListener(ContentsList.this);
		// For example, type 3 loads "textt3.txt".
		if(type==1000){
			new RetrieveFileContent("titles.txt").execute();
		}else{
			new RetrieveFileContent("textt"+type+".txt").execute();
		}
	}

	/**
	 * Inside a numbered list, ContentsText gets text=type and a=position and adds one to each, so
	 * type 3 at position 0 opens book 4, section 1. In the title list, positions 0, 2 and 7 reopen
	 * this screen for that type. Any other title opens ContentsText with a=1000, which it turns
	 * into section 1001, the whole-book file.
	 */
	@Override
	public void onItemClick(AdapterView<?> ad, View v, int position, long id) {
		Intent intent;
		if(type!=1000){
			intent=new Intent(ContentsList.this,ContentsText.class);
			intent.putExtra("text", type);
			intent.putExtra("a", position);
		}else if(position==0 || position==2 || position==7){
			
			// Reusing the current Intent keeps its extras and overwrites only "type", so the new
			// instance loads "textt0.txt", "textt2.txt" or "textt7.txt".
			intent=getIntent();
			intent.putExtra("type", position);
		}else{
			intent=new Intent(ContentsList.this,ContentsText.class);
			intent.putExtra("text", position);
			intent.putExtra("a", 1000);
		}
		startActivity(intent);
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
			// A fresh row is inflated on every call; convertView is not reused.
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.listitem_contentslist , parent, false);

			TextView text1 = (TextView) v.findViewById(R.id.textView1);
			text1.setTypeface(font);
			text1.setTextSize(font_size);
			text1.setText(items[position].split("#")[0]);
			TextView text2 = (TextView) v.findViewById(R.id.textView2);
			// Field 1 of the split is read only for other types, so lines in files for types 0, 2
			// and 7 need no '#'.
			if(type==0 || type==2 || type==7){
				text2.setVisibility(View.GONE);
			}else{
				text2.setTypeface(font);
				text2.setTextSize(font_size);
				text2.setText(items[position].split("#")[1]);
			}
			return v;
		}
	}
	
	/**
	 * onPreExecute shows a loading dialog on the UI thread that cannot be cancelled.
	 * doInBackground fills list_item. onPostExecute builds the adapter from it and then dismisses
	 * the dialog.
	 */
	public class RetrieveFileContent extends AsyncTask<Void,Integer,Void>{
		Dialog progress_dialog;
		String file_path;
		
		public RetrieveFileContent(String file_path) {
			this.file_path=file_path;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			list_item=readfile(file_path);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(ContentsList.this);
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
			adapter=new ContentAdapter(ContentsList.this, R.layout.listitem_contentslist, R.id.textView1, list_item);
			list.setAdapter(adapter);
			progress_dialog.dismiss();
			super.onPostExecute(result);
		}
		
		/**
		 * Each line is joined with the "ALLAH" marker and the whole text is split on it again. For
		 * example, lines "A#x" and "B#y" become "A#xALLAHB#yALLAH", which splits to ["A#x", "B#y"]
		 * because String.split drops trailing empty strings. A line that itself contains the
		 * marker text is split into two entries.
		 */
		private String[] readfile(String path){
			String line = null,result;
			InputStream is = null;
			StringBuilder sb = new StringBuilder();
			AssetManager asset = ContentsList.this.getResources().getAssets();
			
			try {
			    is = asset.open(path);
			    BufferedReader reader = new BufferedReader(new InputStreamReader(is),8000);
			    while ((line = reader.readLine()) != null) {
			        sb.append(line+"ALLAH");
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
			result= sb.toString();
			return result.split("ALLAH");
		}
	}
}

/*
 * Lets the user search every bundled text asset for a typed query and lists each matching record
 * with the query shown in red. The button click normalizes the query by replacing the yold string
 * resource with ynew, stores it in searchedtext and starts a new doSearch task. The task shows a
 * loading dialog, reads each asset file into five-field records in the background and collects the
 * fields of matching records into five parallel arrays. onPostExecute then hands those arrays to
 * ContentAdapter, which renders each row, highlights the query and offers share and copy actions.
 * searchedtext is shared state: the task reads it while scanning, and the adapter reads it again
 * each time a row is drawn.
 */
package ir.telvara.project.noor;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Searching extends Activity {
	SharedPreferences pref;
	EditText searchInput;
	Button btn1;
	ListView list;
	Typeface font;
	/**
	 * Read once in onCreate from the default preferences, with 25 as the default. Every text size
	 * in this activity is derived from it.
	 */
	int font_size;
	ArrayAdapter<String> adapter;
	/**
	 * Set on each button click and read at row-draw time, so a new click also changes the
	 * highlighting of rows drawn later from the previous adapter.
	 */
	String searchedtext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searching);
		
		// Loaded once and reused by every list row and by the loading dialog.
		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
				
		searchInput = (EditText) findViewById(R.id.editText1);
		btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records get the same yold-to-ynew replacement before matching, so both sides
				// compare in one form. An empty query matches every record, because contains("")
				// is always true. An AsyncTask instance can run only once, so each click creates a
				// new one.
				searchedtext = searchInput.getText().toString().replace(getString(R.string.yold), getString(R.string.ynew));
				new doSearch().execute();
			}
		});
		
		list = (ListView) findViewById(R.id.listView1);
	}

	/**
	 * Holds five parallel arrays indexed by list position. Only objects1 goes to the superclass,
	 * so the row count comes from its length, and the other four arrays must be at least that
	 * long.
	 */
	public class ContentAdapter extends ArrayAdapter<String> {
		String[] items1,items2,items3,items4,items5;
		  public ContentAdapter(Context context, int resource, int textViewResourceId,
		      String[] objects1, String[] objects2, String[] objects3, String[] objects4, String[] objects5) {
					super(context, resource, textViewResourceId, objects1);
					items1 = objects1;
					items2 = objects2;
					items3 = objects3;
					items4 = objects4;
					items5 = objects5;
					
		  }
		  @SuppressWarnings("deprecation")
		@SuppressLint("InlinedApi")
		@Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    // Inflates a fresh row on every call rather than reusing convertView.
		    LayoutInflater li=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    
		    View v = li.inflate(R.layout.listitem_contentstext, parent, false);
		    
		    TextView gar = (TextView) v.findViewById(R.id.textView1);
		    gar.setTypeface(font);
		    // With the default size of 25, textView1 through textView5 get sizes 20, 25, 20, 25
		    // and 19.
		    gar.setTextSize(font_size-5);
		    
		    TextView ar = (TextView) v.findViewById(R.id.textView2);
		    ar.setTypeface(font);
		    ar.setTextSize(font_size);
		    
		    TextView s = (TextView) v.findViewById(R.id.textView3);
		    s.setTypeface(font);
		    s.setTextSize(font_size-5);
		    
		    TextView gfa = (TextView) v.findViewById(R.id.textView4);
		    gfa.setTypeface(font);
		    gfa.setTextSize(font_size);
		    
		    TextView fa = (TextView) v.findViewById(R.id.textView5);
		    fa.setTypeface(font);
		    fa.setTextSize(font_size-6);
		    
		    // Each field is normalized, then every literal occurrence of the query is wrapped in a
		    // red font tag. Pattern.quote makes regex characters in the query match literally, and
		    // quoteReplacement keeps $ and \ literal in the replacement. Newlines become <br>
		    // because Html.fromHtml ignores raw newlines.
		    gar.setText(Html.fromHtml(items1[position].replace(getString(R.string.yold), getString(R.string.ynew)).replaceAll(Pattern.quote(searchedtext), "<font color='red'>"+Matcher.quoteReplacement(searchedtext)+"</font>").replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
		    ar.setText(Html.fromHtml(items2[position].replace(getString(R.string.yold), getString(R.string.ynew)).replaceAll(Pattern.quote(searchedtext), "<font color='red'>"+Matcher.quoteReplacement(searchedtext)+"</font>").replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
		    s.setText(Html.fromHtml(items3[position].replace(getString(R.string.yold), getString(R.string.ynew)).replaceAll(Pattern.quote(searchedtext), "<font color='red'>"+Matcher.quoteReplacement(searchedtext)+"</font>").replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
		    gfa.setText(Html.fromHtml(items4[position].replace(getString(R.string.yold), getString(R.string.ynew)).replaceAll(Pattern.quote(searchedtext), "<font color='red'>"+Matcher.quoteReplacement(searchedtext)+"</font>").replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
		    fa.setText(Html.fromHtml(items5[position].replace(getString(R.string.yold), getString(R.string.ynew)).replaceAll(Pattern.quote(searchedtext), "<font color='red'>"+Matcher.quoteReplacement(searchedtext)+"</font>").replace("\n", "<br>")), TextView.BufferType.SPANNABLE);
		    
		    // hide the checkbox
		    CheckBox cb = (CheckBox) v.findViewById(R.id.checkBox1);
		    cb.setVisibility(View.GONE);
		    
		    ImageView iv = (ImageView) v.findViewById(R.id.imageView1);

		    iv.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(View arg0) {
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							// Shares the raw fields without normalization or highlighting, joined
							// by newlines.
							String shareText = (items1[position])+"\n"+
												(items2[position])+"\n"+
												(items3[position])+"\n"+
												(items4[position])+"\n"+
												(items5[position]);
							
							// Keeps only the text before the first OMID marker. If there is no
							// marker, the whole text is kept.
							shareText = shareText.split("OMID")[0];
								
							sendIntent.putExtra(Intent.EXTRA_TEXT, shareText );
							startActivity(sendIntent);
						}
					});
		    
		    
		    
		    ImageView ivCopy = (ImageView) v.findViewById(R.id.imageViewcopy);

		    ivCopy.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(View arg0) {
							
							String shareText = (items1[position])+"\n"+
												(items2[position])+"\n"+
												(items3[position])+"\n"+
												(items4[position])+"\n"+
												(items5[position]);
							
							shareText = shareText.split("OMID")[0];
							
							// Below Honeycomb only the older text ClipboardManager exists. Newer
							// versions set a plain-text ClipData labelled "Copied Text".
							if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
							    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							    clipboard.setText(shareText);
							    
							} else {
							    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
							    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", shareText);
							    clipboard.setPrimaryClip(clip);
							}
							Toast.makeText(Searching.this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
						}
					});
		    
		    
		    return v;
		    
		  }
		} // end of custom arrayadapter
	
	/**
	 * The result arrays are written in doInBackground and read in onPostExecute, which runs on the
	 * UI thread after the background work ends.
	 */
	public class doSearch extends AsyncTask<Void, Integer, Void> {
		ArrayList<String> files = new ArrayList<String>();
		String[] refResults, arabicResults, extraResults, translationResults, explanationResults;
		Dialog progress_dialog;
	
		/**
		 * Joins each five consecutive lines into one record, putting ALLAH between fields and a
		 * newline after the fifth field, then splits on newlines. For example, ten lines L1 to L10
		 * become two records, L1ALLAHL2ALLAHL3ALLAHL4ALLAHL5 and L6 to L10. If the line count is
		 * not a multiple of five, the missing lines are appended as the text null. On an
		 * IOException, whatever was read so far is returned.
		 */
		private String[] readfile(String filename) {
			InputStream inputStream = null;

			StringBuilder sb = new StringBuilder();

			try {
				inputStream = getResources().getAssets().open(filename);
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream), 8000);
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line+"ALLAH");
					sb.append(br.readLine()+"ALLAH");
					sb.append(br.readLine()+"ALLAH");
					sb.append(br.readLine()+"ALLAH");
					sb.append(br.readLine()+"\n");
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return sb.toString().split("\n");
		}
	
		@Override
		protected Void doInBackground(Void... params) {
			
			files.clear();
			  // Number of alternative pages in each hadis
				int[] qnom = new int[] {5, 1,10,1,1,1,1,6,1,1,1,1,1,1,1,1,1,1,1};
				for(int q = 0; q<qnom.length;q++){
					if(qnom[q]!=1){
						for(int e=0; e<qnom[q];e++){
								files.add("cont/text"+(q+1)+"a"+(e+1)+".txt");
							}
					} else {
						files.add("cont/text"+(q+1)+".txt");
					}
				}
			
			String[] text;
			
			ArrayList<String> refs = new ArrayList<String>();
			ArrayList<String> arabicTexts = new ArrayList<String>();
			ArrayList<String> extras = new ArrayList<String>();
			ArrayList<String> translations = new ArrayList<String>();
			ArrayList<String> explanations = new ArrayList<String>();
			
			for(int i = 0; i< files.size(); i++) {
				text = readfile(files.get(i));
				for(int j=0;j<text.length;j++){
					// Matches the query after the same yold-to-ynew substitution on both sides.
					if(text[j].replace(getString(R.string.yold), getString(R.string.ynew)).contains(searchedtext)){
						// Record fields are ordered 0 ref, 1 Arabic text, 2 explanation, 3 extra,
						// 4 translation. The lists take them in that mapping, so the adapter's
						// items3, items4 and items5 hold fields 3, 4 and 2.
						refs.add(text[j].split("ALLAH")[0]);
						arabicTexts.add(text[j].split("ALLAH")[1]);
						extras.add(text[j].split("ALLAH")[3]);
						translations.add(text[j].split("ALLAH")[4]);
						explanations.add(text[j].split("ALLAH")[2]);
					}
				}
			}
			// fill string arrays
			
			refResults = refs.toArray(new String[refs.size()]);
			// Each match appends to all five lists, so these arrays always have equal lengths.
			arabicResults = arabicTexts.toArray(new String[arabicTexts.size()]);
			extraResults = extras.toArray(new String[extras.size()]);
			translationResults = translations.toArray(new String[translations.size()]);
			explanationResults = explanations.toArray(new String[explanations.size()]);
			
			return null;
		}
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the scan starts. The dialog cannot be cancelled, so it
			// stays up until onPostExecute dismisses it.
			progress_dialog = new Dialog(Searching.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progress_dialog.setCancelable(false);
			TextView message = (TextView) progress_dialog.findViewById(R.id.textView1);
			message.setTextSize(font_size);
			message.setTypeface(font);
			progress_dialog.show();
		
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			// A new adapter replaces the previous one on every search. With no matches the arrays
			// are empty and the list shows nothing.
			adapter = new ContentAdapter(Searching.this, R.layout.listitem_contentstext, R.id.textView1, refResults, arabicResults, extraResults, translationResults, explanationResults);
			// Assign adapter to ListView
			list.setAdapter(adapter);
			progress_dialog.dismiss();
			super.onPostExecute(result);
		}

	}
	
}

/*
 * Home-screen widget that shows a randomly chosen record from the bundled text assets. On each
 * update, for every instance of this provider, it picks a random file using the same naming scheme
 * as the search, reads it into five-field records and chooses a random record. It shows that
 * record's translation and explanation, and wires two taps. Tapping the layout rebroadcasts an
 * update so a new record is drawn. Tapping the image opens WidgetActivity with all five fields and
 * the record's position. The record lists are fields shared across loop iterations and cleared
 * before each file is read.
 */
package ir.telvara.project.noor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class Widget extends AppWidgetProvider {

	SharedPreferences pref;
	/**
	 * Set at the start of onUpdate, because readfile opens assets through it.
	 */
	Context context;
	ArrayList<String> refs = new ArrayList<String>();
	ArrayList<String> arabicTexts = new ArrayList<String>();
	ArrayList<String> extras = new ArrayList<String>();
	ArrayList<String> translations = new ArrayList<String>();
	ArrayList<String> explanations = new ArrayList<String>();
	
	/**
	 * altIndex is the zero-based file of a split group, and 1000 for a group in one file, as the
	 * "a" extra that ContentsList gives ContentsText.
	 */
	int textn, altIndex, rndHadis;
	String[] text;

	/**
	 * Uses the same five-lines-per-record grouping as the search task. For example, five lines
	 * become one record with ALLAH between its fields.
	 */
	private String[] readfile(String filename) {
		InputStream inputStream = null;
		StringBuilder sb = new StringBuilder();

		try {
			inputStream = context.getResources().getAssets().open(filename);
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
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		this.context = context;

		pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		int font_size = pref.getInt("font_size", 25);
		
		ComponentName watchWidget = new ComponentName(context, Widget.class);

		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(watchWidget);

		try {
			// Updates every instance of this provider reported by the manager, not only the ids
			// passed in.
			for (int widgetId : allWidgetIds) {
				Random r = new Random();
				// textn covers the 19 file groups, 0 to 18. Groups 0, 2 and 7 are split into 5, 10
				// and 6 files, matching the search task's counts. For example, textn 2 with
				// altIndex 3 reads cont/text3a4.txt, while textn 5 reads cont/text6.txt and sets
				// altIndex to 1000.
				textn = r.nextInt(19); //renumber with increasing number of files
				String f = "";
				if(textn==0) { // pre set number of file 0 to 4 and insert (here 5 now) in r.nextInt()
					r = new Random(); 
					altIndex = r.nextInt(5);
					f = "cont/text"+(textn+1)+"a"+(altIndex+1)+".txt";
				} else if(textn==2) { // pre set number of file 0 to 9 and insert (here 10 now) in r.nextInt() 
					r = new Random(); 
					altIndex = r.nextInt(10);
					f = "cont/text"+(textn+1)+"a"+(altIndex+1)+".txt";
				} else if(textn==7) { // pre set number of file 0 to 5 and insert (here 6 now) in r.nextInt()
					r = new Random(); 
					altIndex = r.nextInt(6);
					f = "cont/text"+(textn+1)+"a"+(altIndex+1)+".txt";
				} else {
					altIndex = 1000;
					f = "cont/text"+(textn+1)+".txt";
				}
				text = readfile(f);
				// clear array lists
				refs.clear();
				arabicTexts.clear();
				extras.clear();
				translations.clear();
				explanations.clear();
				for(int j=0;j<text.length;j++){
					refs.add(text[j].split("ALLAH")[0]);
					arabicTexts.add(text[j].split("ALLAH")[1]);
					extras.add(text[j].split("ALLAH")[3]);
					translations.add(text[j].split("ALLAH")[4]);
					explanations.add(text[j].split("ALLAH")[2]);
				}
				
				// convert array list to String[]
				String[] gar = refs.toArray(new String[refs.size()]);
				String[] ar = arabicTexts.toArray(new String[arabicTexts.size()]);
				String[] s = extras.toArray(new String[extras.size()]);
				String[] gfa = translations.toArray(new String[translations.size()]);
				String[] fa = explanations.toArray(new String[explanations.size()]);

				RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
						R.layout.widget);
				// Uses the latest Random, which is a new one for split groups, and gives a
				// position from 0 to the record count minus one.
				rndHadis = r.nextInt(refs.size());

				remoteViews.setTextViewText(R.id.text1, gfa[rndHadis]);
				remoteViews.setTextViewText(R.id.text2, fa[rndHadis]);
				// With the default font size of 25, the two texts get sizes 17 and 12.
				remoteViews.setFloat(R.id.text1, "setTextSize", font_size-8);
				remoteViews.setFloat(R.id.text2, "setTextSize", font_size-13);
				// Register an onClickListener
				Intent intent = new Intent(context, Widget.class);

				// The tap sends an update broadcast to this provider, so onUpdate runs again and
				// picks a new record. Request code 0 with FLAG_UPDATE_CURRENT means all instances
				// share one PendingIntent, and its extras are replaced on each update.
				intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						appWidgetIds);

				PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.lll, pendingIntent);

				Intent fullViewIntent = new Intent(context, WidgetActivity.class);
				fullViewIntent.putExtra("a1", gar[rndHadis]);
				fullViewIntent.putExtra("a2", ar[rndHadis]);
				fullViewIntent.putExtra("a3", s[rndHadis]);
				fullViewIntent.putExtra("a4", gfa[rndHadis]);
				fullViewIntent.putExtra("a5", fa[rndHadis]);
				// textn, an and rndHadis identify the file and the position of the shown record.
				fullViewIntent.putExtra("textn", textn);
				fullViewIntent.putExtra("an", altIndex);
				fullViewIntent.putExtra("rndHadis", rndHadis);
				
				fullViewIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				fullViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						appWidgetIds);
				fullViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The widget id is the request code, so each widget's image opens WidgetActivity
				// with its own extras.
				PendingIntent fullViewPendingIntent = PendingIntent.getActivity(context,
						widgetId, fullViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.imageView1, fullViewPendingIntent);

				appWidgetManager.updateAppWidget(widgetId, remoteViews);

			}
		}catch (Exception e) {
			// An exception anywhere in the loop is only printed, and the widgets after the failing
			// one are not updated in this pass.
			e.printStackTrace();
		}
	}
}

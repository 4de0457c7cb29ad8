package ir.telvara.project.noor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows the splash layout briefly, then opens the home screen and finishes.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Splash is finished after Main starts, so Back from the home screen does not come back to
		// the splash layout.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Splash.this, Main.class));
				finish();
			}
		}, 2000);
	}

}

/*
 * Shows a full-screen page with no title bar and one centred line of white text taken from the
 * launching intent. If a positive delay was passed, the page closes itself after that delay with
 * RESULT_OK and an empty extra whose name comes from a stored preference. On creation it copies
 * the stored "pies" value into "este" in the "galaxy" preferences, which scholars.onResume later
 * checks against piesValue. The timer is cancelled in onDestroy.
 */
package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kept extends Activity{

    long durationMillis;
    String message;
    String resultKey;
    Bundle extras;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras the delay is 0, so no timer starts and the page stays until it is closed
        // some other way.
        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else{
            durationMillis = extras.getLong("mainak");
            message = extras.getString("manasi");
        }
        prefs = getSharedPreferences("galaxy", MODE_PRIVATE);
        // Read once here, so onFinish uses the key as it was at creation even if the preference
        // changes later.
        resultKey = prefs.getString("contain", "");
        prefs.edit().putString("este", prefs.getString("pies", "")).apply();

        // Android requires window features to be requested before setContentView, which is called
        // below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rl = new RelativeLayout(this);
        TextView txt = new TextView(this);

        rl.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        txt.setText(message);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        txt.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(txt, params);

        setContentView(rl);

        // After the given delay, return RESULT_OK with the configured extra key
        if (durationMillis > 0) {
            // The interval equals the whole duration, so onFinish fires once after durationMillis.
            // For example, 3000 finishes the page about three seconds after creation.
            timer = new CountDownTimer(durationMillis, durationMillis) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(resultKey,"");
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy(){
        // timer stays null when the delay was not positive. Cancelling stops onFinish from calling
        // setResult and finish on a destroyed activity.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}

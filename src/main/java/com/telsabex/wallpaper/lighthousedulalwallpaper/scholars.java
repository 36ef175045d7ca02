package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen whose button labels, texts and link prefixes all come from "galaxy" preferences. Counters
 * stored there decide which widgets are shown and what a click does.
 */
public class scholars extends Activity{
    Button emeraldButton;
    Button supermanButton;
    long dealerCount;
    long resumeCount;
    jack config;
    long filledCount;
    long examinerCount;
    long steppingCount;
    long laosCount;
    long darnCount;
    long softlyCount;
    private InterstitialAd interstitialAd;

    String secondaryUrlPrefix;
    String primaryUrlPrefix;
    String obstaclesValue;
    String simpleValue;
    String faithfulValue;
    String merchantValue;
    String piesValue;
    String placeholder;
    String outboundValue;
    String vidyadharValue;
    String wonderfulValue;
    String lastScreen;
    String duncanValue;
    String augustaValue;
    String twistValue;
    String targetPackage;
    String rateValue;
    String barnettValue;
    String docsValue;
    String bhumiValue;
    String fromValue;
    String fallbackUrlPrefix;
    String wandValue;
    int intentFlags;
    String critiqueValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        PreferenceManager.setDefaultValues(this, "galaxy", 0, R.xml.galaxy, false);
        resumeCount = 0;
        config = new jack();

        prefs = getSharedPreferences("galaxy",0);

        lastScreen = prefs.getString("schedules", "");
        augustaValue = prefs.getString("augusta", "");
        twistValue = prefs.getString("twist", "");
        piesValue = prefs.getString("pies", "");
        wonderfulValue = prefs.getString("wonderful", "");
        outboundValue = prefs.getString("outbound", "");
        obstaclesValue = prefs.getString("obstacles", "");
        duncanValue = prefs.getString("duncan", "");
        faithfulValue = prefs.getString("faithful", "");
        targetPackage = prefs.getString("chairs", "");
        placeholder = "";
        simpleValue = prefs.getString("simple", "");
        rateValue = prefs.getString("rate", "");
        docsValue = prefs.getString("docs", "");
        barnettValue = prefs.getString("barnett", "");
        fromValue = prefs.getString("from", "");
        merchantValue = prefs.getString("merchant", "");
        vidyadharValue = prefs.getString("vidyadhar", "");
        primaryUrlPrefix = prefs.getString("dominica", "");
        fallbackUrlPrefix = prefs.getString("diagram", "");
        secondaryUrlPrefix = prefs.getString("mining", "");
        bhumiValue = prefs.getString("bhumi", "");
        critiqueValue = prefs.getString("critique", "");
        wandValue = prefs.getString("wand", "");
        // "racing" falls back to the value of "critique". The result must parse as an int, or
        // onCreate throws.
        intentFlags = Integer.parseInt(prefs.getString("racing", critiqueValue));
        // Stamps "este" with this screen's own value, which onResume later treats as an accepted
        // return.
        getSharedPreferences("galaxy", 0).edit().putString("este", lastScreen).apply();
        Gson gson = new Gson();
        String json = prefs.getString("generate", "");
        jack obj = gson.fromJson(json, jack.class);
        dealerCount = prefs.getLong("dealer", 0);
        filledCount = prefs.getLong("filled", 0);
        examinerCount = prefs.getLong("examiners", 0);
        steppingCount = prefs.getLong("stepping", 0);
        laosCount = prefs.getLong("laos", 0);
        darnCount = prefs.getLong("darn", 0);
        softlyCount = prefs.getLong("softly", 0);
        setContentView(R.layout.tyson);

        emeraldButton = (Button) findViewById(R.id.emerald);
        emeraldButton.setText(prefs.getString("gigabit", ""));
        supermanButton = (Button) findViewById(R.id.superman);
        supermanButton.setText(prefs.getString("golden", ""));

        emeraldButton.setOnClickListener((View.OnClickListener) new emeraldListener(this));
        supermanButton.setOnClickListener((View.OnClickListener) new supermanListener(this));

        Button Returnbutton = (Button) findViewById(R.id.cornwall);
        RatingBar ratingBar = (RatingBar)findViewById(R.id.bernardino);
        ratingBar.setVisibility(View.GONE);

        Returnbutton.setOnClickListener((View.OnClickListener) new finishListener(this));

        if (obj.mitchell31 == null) {
            obj.mitchell31 = "";
        }
        jairam.init(this);
        estimation milestones = new estimation(obj.mitchell31);

        // && short-circuits, so ilamurugu runs only when both milestone limits hold, no "darn" is
        // recorded and "white" is true.
        boolean budgeted = (jairam.getDailyShows(this, augustaValue) < milestones.shikha && jairam.getDailyClicks(this, augustaValue) < milestones.vendan && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false)) && (jairam.shouldShowAd(this, augustaValue, milestones.westwood, milestones.proton, milestones.chavez));

        // The rating prompt is offered only while "darn" is 0 and "softly" is below 5. After a
        // store visit sets "darn", the other text is shown instead.
        if ((jairam.getDailyShows(this, obstaclesValue) == 0) && !budgeted && darnCount < 1 && softlyCount < 5) {
            TextView nopaddalese = (TextView) findViewById(R.id.curling);
            nopaddalese.setText(prefs.getString("liberation", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("generate", "");
            obj = gson.fromJson(json, jack.class);

            if (obj.mitchell32 == null) {
                obj.mitchell32 = "";
            }
            estimation milestones2 = new estimation(obj.mitchell32);

            // Hide the second button and centre the first one
            if ((((!prefs.getBoolean("white", false) || (jairam.getDailyShows(this,obstaclesValue) == 0)) &&
                    (dealerCount + filledCount) > obj.bloggers && obj.dairy.equals(wandValue))) ||
                    ((examinerCount + steppingCount) > 15 && (dealerCount + filledCount) > 1)
                    ){
                supermanButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams clay3 = (RelativeLayout.LayoutParams) emeraldButton.getLayoutParams();
                // ALIGN_PARENT_RIGHT is cleared (0) first. Otherwise it would stay set alongside
                // CENTER_IN_PARENT, and the button would not end up centred.
                clay3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                clay3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                emeraldButton.setLayoutParams(clay3);

                editor = prefs.edit();
                // Both the stored and the in-memory count are raised, so this instance sees the
                // new value without reading preferences again.
                editor.putLong("softly", (prefs.getLong("softly", 0)) + 1);
                editor.apply();
                prefs = getSharedPreferences("galaxy", 0);
                softlyCount++;
            }
        }  else {
            TextView nopaddalese = (TextView) findViewById(R.id.curling);
            nopaddalese.setText(prefs.getString("vedmohan", ""));
        }

        TextView tysonAppTitle = (TextView)findViewById(R.id.stock);
        tysonAppTitle.setText(prefs.getString("delete", ""));
        TextView tysonFacebookUrl = (TextView)findViewById(R.id.learners);
        tysonFacebookUrl.setText(prefs.getString("endpoint", ""));

        if (budgeted) {
            jairam.setNetwork(milestones.onset);
            jairam.loadAd(milestones.logon, this, milestones.baseline, augustaValue);
        }
        // obj may be the copy reparsed inside the prompt branch, so mitchell32 is defaulted again
        // before estimation uses it.
        if (obj.mitchell32 == null) {
            obj.mitchell32 = "";
        }
        estimation milestones1 = new estimation(obj.mitchell32);

        // Same gate as budgeted, but for twistValue and without the ilamurugu check.
        if ((jairam.getDailyShows(this, twistValue) < milestones1.shikha && jairam.getDailyClicks(this, twistValue) < milestones1.vendan && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false))) {
            jairam.setNetwork(milestones1.onset);
            jairam.loadAdWithKey(milestones1.logon, this, twistValue);
        }
    }

    @Override
    protected void onDestroy(){
        // Leaves "este" at this screen's value when the activity goes away.
        getSharedPreferences("galaxy", 0).edit().putString("este", lastScreen).apply();
        super.onDestroy();
    }

    class emeraldListener implements View.OnClickListener {
        // Read once when the listener is created
        jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
        final scholars clay1;

        emeraldListener(scholars kitten) {
            clay1 = kitten;
        }

        public void onClick(View p1) {
            if ((jairam.getDailyShows(clay1,obstaclesValue) == 0) && (clay1.darnCount < 1) && (clay1.softlyCount < 5)) {
                try {
                    openStore(clay1, clay1.getPackageName());
                    clay1.editor = clay1.prefs.edit();
                    // Once "darn" is 1 or more, this store branch is never taken again, and clicks
                    // fall through to the link logic below.
                    clay1.editor.putLong("darn", 1 + clay1.prefs.getLong("darn", 0));
                    clay1.editor.apply();

                    prefs = getSharedPreferences("galaxy", 0);
                    clay1.darnCount++;
                } catch (ActivityNotFoundException victum) {
                    // A store link with no handler closes the screen instead of crashing it.
                    clay1.finish();
                }
            } else {

                // && binds tighter than ||, so a faithfulValue match opens the link whatever the
                // parity. A duncanValue match needs an even sum: a sum of 3 goes to dayakara, a
                // sum of 4 opens the link.
                if (((clay1.dealerCount + clay1.filledCount) % 2 == 0) && obj.catalyst.toLowerCase().equals(duncanValue) || obj.catalyst.toLowerCase().equals(faithfulValue) ) {
                    Intent tysonLibroidApp = new Intent(Intent.ACTION_VIEW, Uri.parse(secondaryUrlPrefix + clay1.prefs.getString("xemacs", "")));
                    tysonLibroidApp.addFlags(intentFlags);
                    try {
                        // On return, "este" holds outboundValue. onResume accepts only the pies,
                        // wonderful or lastScreen values, so unless it equals one of those, the
                        // screen then closes.
                        getSharedPreferences("galaxy", 0).edit().putString("este", outboundValue).apply();
                        clay1.startActivity(tysonLibroidApp);
                    } catch (ActivityNotFoundException victum) {
                        clay1.finish();
                    }

                } else {
                    Intent i3 = new Intent(clay1, dayakara.class); clay1.startActivity(i3);
                }
            }
        }
    }

    class supermanListener implements View.OnClickListener {
        final scholars clay2;

        supermanListener(scholars mouse) {
            clay2 = mouse;
        }

        public void onClick(View p1) {
            jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
            if (obj.mitchell32 == null) {
                obj.mitchell32 = "";
            }
            estimation milestones1 = new estimation(obj.mitchell32);

            // Same gate as in onCreate, but recomputed at click time for twistValue. Any failing
            // check simply closes the screen.
            boolean budgeted = (jairam.getDailyShows(clay2, twistValue) < milestones1.shikha && jairam.getDailyClicks(clay2, twistValue) < milestones1.vendan && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false)) && (jairam.shouldShowAd(clay2, twistValue, milestones1.westwood, milestones1.proton, milestones1.chavez));

            if (budgeted) {
                if (jairam.isAdReady(clay2)) {
                    jairam.showAd(clay2, milestones1.baseline, twistValue);
                } else {
                    clay2.finish();
                }
            } else {
                clay2.finish();
            }
        }
    }

    class finishListener implements View.OnClickListener {
        final scholars clay4;

        finishListener(scholars mouse) {
            clay4 = mouse;
        }

        public void onClick(View p1) {
            clay4.finish();
        }
    }

    protected void onResume(){
        super.onResume();

        // The first onResume follows onCreate with a count of 1. Only later resumes, meaning
        // returns from another screen, check "este".
        resumeCount++;
        long fan = resumeCount;

        // On a return to this screen, stay only if coming back from an expected page
        if (resumeCount > 1) {

            boolean irving = false;

            if (resumeCount > 1) {
                // Accepted predecessors are piesValue (written by kept), wonderfulValue only when
                // jairam.adTag equals augustaValue, and this screen's own lastScreen.
                if (getSharedPreferences("galaxy", 0).getString("este", "").equals(piesValue)) {
                    irving = true;
                } else if (getSharedPreferences("galaxy", 0).getString("este", "").equals(wonderfulValue)) {
                    if (jairam.adTag.equals(augustaValue)) {
                        irving = true;
                    }
                } else if (getSharedPreferences("galaxy", 0).getString("este", "").equals(lastScreen)) {
                    irving = true;
                } else {
                    irving = false;
                }
            }

            if (irving){
                jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
                if (obj.mitchell32 == null) {
                    obj.mitchell32 = "";
                }
                estimation miles4 = new estimation(obj.mitchell32);

                boolean washing = (jairam.getDailyShows(this, twistValue) < miles4.shikha && jairam.getDailyClicks(this, twistValue) < miles4.vendan && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false));

                if (washing) {

                    if (jairam.isAdReady(this)) {

                        if (!jairam.lastPlacement.equals(twistValue)) {
                            jairam.destroyAd(this);

                            jairam.setNetwork(miles4.onset);
                            jairam.loadAdWithKey(miles4.logon, this, twistValue);
                        }
                    } else {
                        jairam.setNetwork(miles4.onset);
                        jairam.loadAdWithKey(miles4.logon, this, twistValue);
                    }
                }
            }
            // Both paths reset "este" to lastScreen, so each return is judged by the screen
            // visited since. A return that is not accepted closes this screen.
            if(irving) {
                getSharedPreferences("galaxy", 0).edit().putString("este", lastScreen).apply();
            } else {
                getSharedPreferences("galaxy", 0).edit().putString("este", lastScreen).apply();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int kerala, int chennai, Intent bharatam){
        jairam.onActivityResult(kerala, chennai, bharatam);
    }

    /**
     * Looks for an activity in targetPackage that handles primaryUrlPrefix + gud and starts it
     * explicitly. If none is found, it opens fallbackUrlPrefix + gud with any handler. An
     * ActivityNotFoundException from either start reaches the caller.
     */
    public void openStore(Context hari, String gud) {
        Intent billibio = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix + gud));
        PackageManager cupid = hari.getPackageManager();
        List<ResolveInfo> rama = cupid.queryIntentActivities(billibio, 0);
        boolean murthy = false;

        for (ResolveInfo doc : rama) {
            if (doc.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName pradesh = new ComponentName(
                        doc.activityInfo.applicationInfo.packageName, doc.activityInfo.name);

                // NEW_TASK lets hari be any Context, not only an Activity. CLEAR_TOP together with
                // RESET_TASK_IF_NEEDED reuses an existing task of the target app instead of
                // stacking a new copy.
                billibio.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                billibio.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                billibio.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                billibio.setComponent(pradesh);
                hari.startActivity(billibio);

                murthy = true;
                break;
            }
        }

        if (!murthy) {
            Intent victum = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + gud));
            hari.startActivity(victum);
        }
    }
}

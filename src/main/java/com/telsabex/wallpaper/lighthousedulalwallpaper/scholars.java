/*
 * Builds a screen from the tyson layout whose texts, URLs, intent flags and ad settings come from
 * the "galaxy" preferences, seeded from R.xml.galaxy. Its JSON "generate" entry is parsed into a
 * jack that decides which buttons and texts show. estimation turns jack's mitchell31 and
 * mitchell32 into two ad plans. The first gates an ad loaded on creation under augustaValue; the
 * second gates one loaded under twistValue and shown when the superman button is pressed. The
 * emerald button either calls openStore and counts "darn", or opens a secondary link or starts
 * dayakara. onResume keeps the screen only when the "este" marker names an expected predecessor;
 * onCreate, onResume and onDestroy all write lastScreen back into "este".
 */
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

public class scholars extends Activity{
    Button emeraldButton;
    Button supermanButton;
    /**
     * Counters loaded from preferences in onCreate. Of these, only darnCount and softlyCount
     * change here, each kept in step with its stored value.
     */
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

    /**
     * URL prefixes. openStore uses the primary and fallback ones; the emerald link uses the
     * secondary one.
     */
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
    /**
     * Flags added to the emerald link intent, parsed from the "racing" preference.
     */
    int intentFlags;
    String critiqueValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // With readAgain false, the defaults from R.xml.galaxy are applied only the first time;
        // later runs keep whatever values are stored.
        PreferenceManager.setDefaultValues(this, "galaxy", MODE_PRIVATE, R.xml.galaxy, false);
        // Reset on each creation so that the first onResume after onCreate is not treated as a
        // return.
        resumeCount = 0;
        config = new jack();

        prefs = getSharedPreferences("galaxy", MODE_PRIVATE);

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
        // "racing" falls back to the "critique" string. Whichever is used must be a decimal
        // integer string, or parseInt throws NumberFormatException and onCreate stops here.
        intentFlags = Integer.parseInt(prefs.getString("racing", critiqueValue));
        // Setting "este" to lastScreen on creation lets onResume's lastScreen branch match unless
        // another screen overwrites it first.
        getSharedPreferences("galaxy", MODE_PRIVATE).edit().putString("este", lastScreen).apply();
        Gson gson = new Gson();
        String json = prefs.getString("generate", "");
        // The parsed jack supplies mitchell31, mitchell32, bloggers, dairy and catalyst, which are
        // read below and in the listeners.
        jack obj = gson.fromJson(json, jack.class);
        dealerCount = prefs.getLong("dealer", 0);
        filledCount = prefs.getLong("filled", 0);
        examinerCount = prefs.getLong("examiners", 0);
        steppingCount = prefs.getLong("stepping", 0);
        laosCount = prefs.getLong("laos", 0);
        darnCount = prefs.getLong("darn", 0);
        softlyCount = prefs.getLong("softly", 0);
        // The layout must be set before any findViewById lookup below, or those lookups find
        // nothing.
        setContentView(R.layout.tyson);

        emeraldButton = findViewById(R.id.emerald);
        emeraldButton.setText(prefs.getString("gigabit", ""));
        supermanButton = findViewById(R.id.superman);
        supermanButton.setText(prefs.getString("golden", ""));

        emeraldButton.setOnClickListener(new emeraldListener(this));
        supermanButton.setOnClickListener(new supermanListener(this));

        Button returnButton = findViewById(R.id.cornwall);
        RatingBar ratingBar = findViewById(R.id.bernardino);
        // The rating bar starts hidden and is shown only in the prompt branch below.
        ratingBar.setVisibility(View.GONE);

        returnButton.setOnClickListener(new finishListener(this));

        // A missing mitchell31 becomes an empty string before estimation parses it.
        if (obj.mitchell31 == null) {
            obj.mitchell31 = "";
        }
        // Called before any other jairam call in this class.
        jairam.init(this);
        estimation startPlan = new estimation(obj.mitchell31);

        // && short-circuits, so shouldShowAd runs only when both daily caps hold, no "darn" is
        // recorded and "white" is true.
        boolean budgeted = (jairam.getDailyShows(this, augustaValue) < startPlan.dailyShowCap && jairam.getDailyClicks(this, augustaValue) < startPlan.dailyClickCap && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false)) && (jairam.shouldShowAd(this, augustaValue, startPlan.requestsBeforeAds, startPlan.frequency, startPlan.clickCap));

        // The prompt branch needs no jairam shows for obstaclesValue, no start ad budgeted,
        // darnCount 0 and softlyCount below 5. Otherwise the "vedmohan" text is shown instead of
        // "liberation".
        if ((jairam.getDailyShows(this, obstaclesValue) == 0) && !budgeted && darnCount < 1 && softlyCount < 5) {
            TextView messageText = findViewById(R.id.curling);
            messageText.setText(prefs.getString("liberation", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            json = prefs.getString("generate", "");
            // obj is replaced by a fresh parse, and the code after this branch uses it.
            obj = gson.fromJson(json, jack.class);

            if (obj.mitchell32 == null) {
                obj.mitchell32 = "";
            }
            estimation exitPlan = new estimation(obj.mitchell32);

            // Hide the second button and centre the first one
            if ((((!prefs.getBoolean("white", false) || (jairam.getDailyShows(this,obstaclesValue) == 0)) &&
                    (dealerCount + filledCount) > obj.bloggers && obj.dairy.equals(wandValue))) ||
                    ((examinerCount + steppingCount) > 15 && (dealerCount + filledCount) > 1)
                    ){
                // Inside this branch the obstacles shows are already 0, so the first half reduces
                // to dealer+filled exceeding bloggers with dairy equal to wandValue. The second
                // half holds, for example, when examiner+stepping is 10+6=16 and dealer+filled is
                // 1+1=2.
                supermanButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emeraldButton.getLayoutParams();
                // A subject of 0 removes the right-edge rule, so CENTER_IN_PARENT alone positions
                // the remaining button.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                emeraldButton.setLayoutParams(params);

                editor = prefs.edit();
                // The stored value is incremented from its current content, and softlyCount is
                // raised to match. This counter caps the prompt branch at five.
                editor.putLong("softly", (prefs.getLong("softly", 0)) + 1);
                editor.apply();
                prefs = getSharedPreferences("galaxy", MODE_PRIVATE);
                softlyCount++;
            }
        }  else {
            TextView messageText = findViewById(R.id.curling);
            messageText.setText(prefs.getString("vedmohan", ""));
        }

        TextView tysonAppTitle = findViewById(R.id.stock);
        tysonAppTitle.setText(prefs.getString("delete", ""));
        TextView tysonFacebookUrl = findViewById(R.id.learners);
        tysonFacebookUrl.setText(prefs.getString("endpoint", ""));

        // The creation ad loads only when the combined gate above passed. It uses startPlan's
        // network, placement and beforeDelay.
        if (budgeted) {
            jairam.setNetwork(startPlan.network);
            jairam.loadAd(startPlan.placementId, this, startPlan.beforeDelay, augustaValue);
        }
        // obj here is the creation-time parse, or the one re-parsed in the prompt branch.
        if (obj.mitchell32 == null) {
            obj.mitchell32 = "";
        }
        // Rebuilt here because the earlier exitPlan is scoped inside the prompt branch.
        estimation exitPlan = new estimation(obj.mitchell32);

        // Same gate as budgeted, but for twistValue and without the shouldShowAd check.
        if ((jairam.getDailyShows(this, twistValue) < exitPlan.dailyShowCap && jairam.getDailyClicks(this, twistValue) < exitPlan.dailyClickCap && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false))) {
            // Unlike loadAd, loadAdWithKey gets no beforeDelay. The ad is only prepared here;
            // supermanListener or onResume later shows or reloads it.
            jairam.setNetwork(exitPlan.network);
            jairam.loadAdWithKey(exitPlan.placementId, this, twistValue);
        }
    }

    @Override
    protected void onDestroy(){
        // Leaves "este" at lastScreen on destroy, the same value onCreate and onResume write.
        getSharedPreferences("galaxy", MODE_PRIVATE).edit().putString("este", lastScreen).apply();
        super.onDestroy();
    }

    class emeraldListener implements View.OnClickListener {
        // Read once when the listener is created
        jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
        final scholars screen;

        emeraldListener(scholars owner) {
            screen = owner;
        }

        public void onClick(View view) {
            // This is the same gate as the prompt branch, so presses while the prompt conditions
            // hold go to openStore.
            if ((jairam.getDailyShows(screen,obstaclesValue) == 0) && (screen.darnCount < 1) && (screen.softlyCount < 5)) {
                try {
                    // The darn increment below runs only if openStore returns normally; an
                    // ActivityNotFoundException skips it and finishes the screen.
                    openStore(screen, screen.getPackageName());
                    screen.editor = screen.prefs.edit();
                    screen.editor.putLong("darn", 1 + screen.prefs.getLong("darn", 0));
                    screen.editor.apply();

                    // Refreshes the outer prefs field, which the other listeners and onResume
                    // read.
                    prefs = getSharedPreferences("galaxy", MODE_PRIVATE);
                    screen.darnCount++;
                } catch (ActivityNotFoundException e) {
                    screen.finish();
                }
            } else {

                // && binds tighter than ||, so this reads as (even dealer+filled and catalyst
                // equals duncan) or catalyst equals faithful. With 1+2=3 (odd), only a faithful
                // match opens the link. catalyst is lowercased, so a stored value matches only if
                // it is lowercase.
                if (((screen.dealerCount + screen.filledCount) % 2 == 0) && obj.catalyst.toLowerCase().equals(duncanValue) || obj.catalyst.toLowerCase().equals(faithfulValue) ) {
                    // The link is the secondary prefix plus the "xemacs" value, with the flags
                    // from "racing" added.
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(secondaryUrlPrefix + screen.prefs.getString("xemacs", "")));
                    linkIntent.addFlags(intentFlags);
                    try {
                        // "este" becomes outboundValue before leaving. On return, onResume
                        // finishes this screen unless outboundValue equals one of the values it
                        // accepts.
                        getSharedPreferences("galaxy", MODE_PRIVATE).edit().putString("este", outboundValue).apply();
                        screen.startActivity(linkIntent);
                    } catch (ActivityNotFoundException e) {
                        screen.finish();
                    }

                } else {
                    // Any other case starts dayakara inside the app instead of an outside link.
                    screen.startActivity(new Intent(screen, dayakara.class));
                }
            }
        }
    }

    class supermanListener implements View.OnClickListener {
        final scholars screen;

        supermanListener(scholars owner) {
            screen = owner;
        }

        /**
         * Parses "generate" again on each press, so preference changes made since creation are
         * seen.
         */
        public void onClick(View view) {
            jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
            if (obj.mitchell32 == null) {
                obj.mitchell32 = "";
            }
            estimation exitPlan = new estimation(obj.mitchell32);

            // Same check as the creation-time budgeted, but for twistValue and exitPlan.
            boolean budgeted = (jairam.getDailyShows(screen, twistValue) < exitPlan.dailyShowCap && jairam.getDailyClicks(screen, twistValue) < exitPlan.dailyClickCap && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false)) && (jairam.shouldShowAd(screen, twistValue, exitPlan.requestsBeforeAds, exitPlan.frequency, exitPlan.clickCap));

            if (budgeted) {
                // The screen finishes in every case except when the gate passes and an ad is
                // ready. In that case showAd runs and this code does not finish the screen.
                if (jairam.isAdReady(screen)) {
                    jairam.showAd(screen, exitPlan.beforeDelay, twistValue);
                } else {
                    screen.finish();
                }
            } else {
                screen.finish();
            }
        }
    }

    class finishListener implements View.OnClickListener {
        final scholars screen;

        finishListener(scholars owner) {
            screen = owner;
        }

        public void onClick(View view) {
            screen.finish();
        }
    }

    protected void onResume(){
        super.onResume();

        // The first onResume after onCreate makes this 1, so only later resumes are checked.
        resumeCount++;

        // On a return to this screen, stay only if coming back from an expected page
        if (resumeCount > 1) {

            boolean expectedReturn = false;

            if (resumeCount > 1) {
                // Accepted predecessors are piesValue (written by kept), wonderfulValue only when
                // jairam.adTag equals augustaValue, and this screen's own lastScreen.
                if (getSharedPreferences("galaxy", MODE_PRIVATE).getString("este", "").equals(piesValue)) {
                    expectedReturn = true;
                } else if (getSharedPreferences("galaxy", MODE_PRIVATE).getString("este", "").equals(wonderfulValue)) {
                    if (jairam.adTag.equals(augustaValue)) {
                        expectedReturn = true;
                    }
                } else if (getSharedPreferences("galaxy", MODE_PRIVATE).getString("este", "").equals(lastScreen)) {
                    expectedReturn = true;
                } else {
                    expectedReturn = false;
                }
            }

            // On an expected return, the code makes sure an ad for twistValue is loaded if the
            // exit gate allows one.
            if (expectedReturn){
                jack obj = new Gson().fromJson(prefs.getString("generate", ""), jack.class);
                if (obj.mitchell32 == null) {
                    obj.mitchell32 = "";
                }
                estimation exitPlan = new estimation(obj.mitchell32);

                boolean exitAdAllowed = (jairam.getDailyShows(this, twistValue) < exitPlan.dailyShowCap && jairam.getDailyClicks(this, twistValue) < exitPlan.dailyClickCap && prefs.getLong("darn", 0) < 1 && prefs.getBoolean("white", false));

                if (exitAdAllowed) {

                    if (jairam.isAdReady(this)) {

                        // A ready ad loaded under another key (checked through lastPlacement) is
                        // destroyed and replaced with one for twistValue; one already for
                        // twistValue is kept.
                        if (!jairam.lastPlacement.equals(twistValue)) {
                            jairam.destroyAd(this);

                            jairam.setNetwork(exitPlan.network);
                            jairam.loadAdWithKey(exitPlan.placementId, this, twistValue);
                        }
                    } else {
                        // Nothing is ready, so an ad for twistValue is loaded.
                        jairam.setNetwork(exitPlan.network);
                        jairam.loadAdWithKey(exitPlan.placementId, this, twistValue);
                    }
                }
            }
            // Both branches write lastScreen, so the next resume matches the lastScreen branch
            // unless another screen overwrites "este" first; only an unexpected return also
            // finishes.
            if(expectedReturn) {
                getSharedPreferences("galaxy", MODE_PRIVATE).edit().putString("este", lastScreen).apply();
            } else {
                getSharedPreferences("galaxy", MODE_PRIVATE).edit().putString("este", lastScreen).apply();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Forwards every activity result to jairam unchanged.
        jairam.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks for an activity in targetPackage that handles primaryUrlPrefix + packageName and starts
     * it explicitly. If none is found, it opens fallbackUrlPrefix + packageName with any handler. An
     * ActivityNotFoundException from either start reaches the caller.
     */
    public void openStore(Context context, String packageName) {
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrlPrefix + packageName));
        PackageManager packageManager = context.getPackageManager();
        // Lists every activity able to view the primary URL, so the loop can pick the one whose
        // package is targetPackage (the "chairs" preference).
        List<ResolveInfo> activities = packageManager.queryIntentActivities(storeIntent, 0);
        boolean found = false;

        for (ResolveInfo info : activities) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ComponentName component = new ComponentName(
                        info.activityInfo.applicationInfo.packageName, info.activityInfo.name);

                // NEW_TASK lets context be any Context, not only an Activity. CLEAR_TOP together
                // with RESET_TASK_IF_NEEDED reuses an existing task of the target app instead of
                // stacking a new copy.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                storeIntent.setComponent(component);
                context.startActivity(storeIntent);

                found = true;
                // Only the first matching activity is started.
                break;
            }
        }

        // Reached when no listed activity belongs to targetPackage. Any handler the system picks
        // opens the fallback URL.
        if (!found) {
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + packageName));
            context.startActivity(fallbackIntent);
        }
    }
}

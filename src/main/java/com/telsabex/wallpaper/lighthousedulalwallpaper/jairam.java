/*
 * Loads and shows full-screen interstitial ads from AdMob, Facebook or Unity, and keeps per-day
 * show and click tallies in the "galaxy" preferences file. init reads the network names and a
 * request code from those preferences, setNetwork picks the active network, and loadAd or
 * loadAdWithKey fetch an ad into one of two slots. loadAd shows its ad as soon as it loads, while
 * loadAdWithKey only preloads and leaves isAdReady and showAd to the caller. Either show path may
 * first start the kept activity for a result, which must come back through onActivityResult before
 * showLoadedAd runs.
 */
package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class jairam {
    /**
     * Game and placement ids for the slot filled by loadAd, split from its "gameId#placementId"
     * argument and reset to empty on each Unity load.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    public static String adTag;
    /**
     * Same pair for the slot filled by loadAdWithKey; isAdReady and showLoadedAd read this
     * placement to check and show it.
     */
    public static String unityGameIdB = "";
    public static String unityPlacementIdB = "";
    /**
     * Placement keys that the click callbacks of each slot count under; being static, a later load
     * call changes the key a still-pending ad counts into.
     */
    public static String countKey, countKeyB;
    /**
     * AdMob ad preloaded by loadAdWithKey, shown by showLoadedAd when loadedFlow is false and
     * nulled by destroyAd.
     */
    public static com.google.android.gms.ads.InterstitialAd publicAdmobAd;
    /**
     * Activity passed to showAd; it starts the kept activity, so its onActivityResult is the one
     * that must forward to this class.
     */
    private static Activity pendingActivity;
    /**
     * Active network name in lower case; every branch compares it with the names read by init, so
     * setNetwork must run before any load, check or show.
     */
    private static String network;
    private static String errorSuffix;
    /**
     * Handle on the "galaxy" preferences, reassigned by most calls, so listener callbacks read
     * through whichever activity set it last.
     */
    private static SharedPreferences prefs;
    /**
     * Number of load calls since init, counting both load methods; isAdReady treats zero as
     * nothing loaded.
     */
    private static int loadCount;
    /**
     * True when showAdAfterLoad started the show and false when showAd did; showLoadedAd uses it
     * to pick the loadAd slot or the loadAdWithKey slot.
     */
    private static boolean loadedFlow;
    /**
     * Network names read by init; facebookNetwork also marks that init has already run.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Request code for starting the kept activity; onActivityResult only reacts to this value.
     */
    private static int requestCode;
    private static String empty;
    private static Context context;
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * facebookAd is the loadAdWithKey slot and facebookAdCopy the loadAd slot.
     */
    private static InterstitialAd facebookAd, facebookAdCopy;
    /**
     * Application context taken in showAd; isAdReady and showLoadedAd toast with it, so it stays
     * null until showAd has run.
     */
    private static Context appContext;
    private static AdRequest adRequest;
    /**
     * Activity of the latest load call; isAdReady and showAd compare class names against it, and
     * Unity shows and showAdAfterLoad run through it.
     */
    private static Activity mainActivity;
    private static String fiberDefault;
    /**
     * Used with empty to strip the dashes from java.sql.Date strings when building the per-day
     * keys.
     */
    private static String dash;
    public static String lastPlacement;

    /**
     * Only the argument is lower-cased; the names init reads are compared as stored.
     */
    public static void setNetwork(String placement) {
        network = placement.toLowerCase();
    }

    /**
     * Runs once per process: later calls skip the block because facebookNetwork is set, and
     * getString returns empty rather than null for a missing "ebay", so the guard holds even then.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("simple", empty);
            fiberDefault = prefs.getString("rangers", empty);
            facebookNetwork = prefs.getString("ebay", empty);
            admobNetwork = prefs.getString("exterior", empty);
            unityNetwork = prefs.getString("usual", empty);
            // The "fiber" string falls back to the "rangers" value; if the result is not a number,
            // parseInt throws NumberFormatException out of init after facebookNetwork is already
            // set, so later init calls skip this block.
            requestCode = Integer.parseInt(prefs.getString("fiber", fiberDefault));
            dash = "-";
        }
    }

    /**
     * Reads today's show count for a key, as written by showAd and showAdAfterLoad under
     * "churchill" + day + key. java.sql.Date prints yyyy-mm-dd, so with dashes removed the day is
     * eight digits yyyymmdd and counts restart each day. dash comes from init, so init must run
     * first; an unknown key gives 0.
     */
    public static long getDailyShows(Activity activity, String str) {
        String key = "churchill" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + str;
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same scheme under "wesleyan" for clicks: AdMob leaving the app, Facebook clicks, and Unity
     * finishes marked completed or error.
     */
    public static long getDailyClicks(Activity activity, String str) {
        String key = "wesleyan" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + str;
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts this request and allows an ad once the first "shows" requests have passed,
    // then every "frequency" requests while the stored "optimal" value stays below "clicks".
    public static Boolean shouldShowAd(Activity activity, String str, Long shows, Long frequency, Long clicks) {
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "liver" + str;
        // The counter under "liver" + str is incremented and saved before deciding, so every call
        // counts whether or not an ad is allowed.
        Long numShows = prefs.getLong(key, 0) + 1;
        editor.putLong(key, numShows);
        editor.apply();
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        Long maxClicks;
        maxClicks = prefs.getLong("optimal" + str, 0);
        // index counts requests past the first shows. With shows 2 and frequency 3, requests 1 and
        // 2 give false, request 3 gives index 0 and true, requests 4 and 5 give 1 and 2, and
        // request 6 gives 3 and true again.
        Long index = numShows - shows - 1;

        // A frequency of 0 makes the modulo throw ArithmeticException, and a null argument throws
        // when unboxed.
        if (numShows > shows && index % frequency == 0 && maxClicks < clicks) return true;
        return false;
    }

    /**
     * Fetches an interstitial for placementId on the active network into the loadAd slot, then
     * shows it on load through showAdAfterLoad with beforeDelay. placementKey names the counters
     * its show and clicks go to.
     */
    public static void loadAd(final String placementId, final Activity activity, final Long beforeDelay, final String placementKey) {
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);

        try {
            mainActivity = activity;
            context = activity;
            countKey = placementKey;
            lastPlacement = placementKey;
            loadCount++;
            // Only these three names are checked; a network matching none of them does nothing
            // here.
            if (network.equals(admobNetwork)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it loads, with beforeDelay as the delay passed
                        // to showAdAfterLoad. That call counts a show for placementKey.
                        if (admobAd != null) showAdAfterLoad(mainActivity, beforeDelay, placementKey);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Load failures are only reported: printed with errorSuffix, and toasted
                        // when the "chronicles" preference is true; no retry is made.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("chronicles", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click twice: under today's key for countKey,
                        // and under the key named by the "obstacles" preference, which every click
                        // path also increments.
                        SharedPreferences.Editor editor1 = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "wesleyan" + today + countKey;
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "wesleyan" + today + prefs.getString("obstacles", empty);
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        editor1.apply();
                        prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobAd.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                facebookAdCopy = new InterstitialAd(activity, placementId);
                facebookAdCopy.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("chronicles", false))
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAdCopy != null) showAdAfterLoad(mainActivity, beforeDelay, placementKey);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counted the same two ways as the AdMob branch.
                        SharedPreferences.Editor editor1 = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "wesleyan" + today + countKey;
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "wesleyan" + today + prefs.getString("obstacles", empty);
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        editor1.apply();
                        prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                });
                facebookAdCopy.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity placements are given as "gameId#placementId"
                String[] parts = placementId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Any split not giving exactly two parts leaves both ids empty and only toasts the
                // "persistent" message when "chronicles" is true.
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];
                    // When the placement is already ready, initialize is not called and this call
                    // triggers no show; the "chronicles" flag is passed as the test-mode argument
                    // of UnityAds.initialize.
                    if (!UnityAds.isReady(unityPlacementId))
                        UnityAds.initialize(mainActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placement) {
                                // Readiness arrives per placement; only the placement just
                                // requested leads to a show.
                                if (placement.equals(unityPlacementId)) {
                                    showAdAfterLoad(mainActivity, beforeDelay, placementKey);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored finishes both add a click count; skipped
                                // ones add nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor1 = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "wesleyan" + today + countKey;
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "wesleyan" + today + prefs.getString("obstacles", empty);
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor1.apply();
                                    prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor1 = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "wesleyan" + today + countKey;
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "wesleyan" + today + prefs.getString("obstacles", empty);
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor1.apply();
                                    prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMessage) {
                                System.out.println(errorMessage);
                                if (prefs.getBoolean("chronicles", false))
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("chronicles", false));
                } else {
                    if (prefs.getBoolean("chronicles", false))
                        Toast.makeText(context, prefs.getString("persistent", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions during setup, such as a NullPointerException when setNetwork has not run,
            // are printed and toasted when "chronicles" is true.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preloads an interstitial into the second slot (publicAdmobAd, facebookAd or
     * unityPlacementIdB) without showing it. The caller then checks isAdReady and calls showAd,
     * which reaches this slot because it clears loadedFlow. Clicks count under countKeyB.
     */
    public static void loadAdWithKey(final String placementId, final Activity activity, final String placementKey) {
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);

        try {
            mainActivity = activity;
            context = activity;
            countKeyB = placementKey;
            lastPlacement = placementKey;
            loadCount++;
            // Unlike loadAd, a network matching none of the three names toasts the "persistent"
            // message when "chronicles" is true.
            if (network.equals(admobNetwork)) {
                publicAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                publicAdmobAd.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                publicAdmobAd.setAdListener(new AdListener() {
                    // Nothing happens on load; isAdReady polls isLoaded instead.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures go to logcat under the "sheriff" tag with errorSuffix appended.
                        Log.e("sheriff", errorCode + errorSuffix);
                        if (prefs.getBoolean("chronicles", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor1 = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "wesleyan" + today + countKeyB;
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "wesleyan" + today + prefs.getString("obstacles", empty);
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        editor1.apply();
                        prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                publicAdmobAd.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {

                facebookAd = new InterstitialAd(activity, placementId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("sheriff", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("chronicles", false))
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor1 = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                        String key = "wesleyan" + today + countKeyB;
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "wesleyan" + today + prefs.getString("obstacles", empty);
                        editor1.putLong(key, prefs.getLong(key, 0) + 1);
                        editor1.apply();
                        prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                });
                facebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                String[] parts = placementId.split("#");
                unityGameIdB = "";
                unityPlacementIdB = "";
                // A split not giving exactly two parts leaves both ids empty and does nothing
                // more.
                if (parts.length == 2) {
                    unityGameIdB = parts[0];
                    unityPlacementIdB = parts[1];
                    if (!UnityAds.isReady(unityPlacementIdB))
                        UnityAds.initialize(mainActivity, unityGameIdB, new IUnityAdsListener() {
                            // No automatic show; isAdReady asks UnityAds.isReady for
                            // unityPlacementIdB instead.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placement, UnityAds.FinishState finishState) {
                                // Same click counting as loadAd's Unity listener, but under
                                // countKeyB.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor1 = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "wesleyan" + today + countKeyB;
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "wesleyan" + today + prefs.getString("obstacles", empty);
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor1.apply();
                                    prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor1 = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
                                    String key = "wesleyan" + today + countKeyB;
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "wesleyan" + today + prefs.getString("obstacles", empty);
                                    editor1.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor1.apply();
                                    prefs = mainActivity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMessage) {
                                System.out.println(errorMessage);
                                if (prefs.getBoolean("chronicles", false))
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("chronicles", false));
                }
            } else {
                if (prefs.getBoolean("chronicles", false))
                    Toast.makeText(context, context.getSharedPreferences("galaxy", Context.MODE_PRIVATE).getString("persistent", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("sheriff", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reports whether the loadAdWithKey slot holds a loaded ad for the active network. It returns
     * false when no load has happened, when activity is a different class than the one that loaded
     * (compared by getLocalClassName), or on any exception. loadCount also counts loadAd calls, so
     * it only rules out the case of no loads at all.
     */
    public static boolean isAdReady(Activity activity) {
        if (mainActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("galaxy", Context.MODE_PRIVATE);

        if (!mainActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;
        try {
            if (loadCount == 0) {
                return false;
            } else if (network.equals(admobNetwork)) {
                if (publicAdmobAd == null){
                    return false;
                }
                else {
                    return  publicAdmobAd.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd == null){
                    return false;

                }
                else {
                    return facebookAd.isAdLoaded();
                }
            } else if (network.equals(unityNetwork)) {
                // Unity is asked about the loadAdWithKey placement directly; an empty id from an
                // unusable split is passed as is.
                return UnityAds.isReady(unityPlacementIdB);
            } else {
                // The toast uses appContext, which only showAd sets.
                if (prefs.getBoolean("chronicles", false))
                    Toast.makeText(appContext, prefs.getString("persistent", empty), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("sheriff", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Shows the ad preloaded by loadAdWithKey. If source is a different activity class than the
     * one that loaded, it stops and toasts the "wisconsin" message when "chronicles" is true.
     * Otherwise it counts a show for placement and for the "obstacles" key, then shows at once or,
     * with a non-zero beforeDelay, starts kept for a result with the delay as "mainak".
     */
    public static void showAd(Activity source, long beforeDelay, String placement) {
        prefs = source.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        // Cleared first so that showLoadedAd picks the loadAdWithKey slot.
        loadedFlow = false;
        try {
            pendingActivity = source;
            appContext = source.getApplicationContext();
            if (!mainActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("chronicles", false))
                    Toast.makeText(appContext, prefs.getString("wisconsin", empty), Toast.LENGTH_LONG).show();
                return;
            }
            adTag = placement;
            // The show is counted before anything is displayed, including when the slot turns out
            // empty.
            SharedPreferences.Editor editor1 = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
            String key = "churchill" + today + placement;
            editor1.putLong(key, prefs.getLong(key, 0) + 1);
            key = "churchill" + today + prefs.getString("obstacles", empty);
            editor1.putLong(key, prefs.getLong(key, 0) + 1);
            editor1.apply();
            prefs = source.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
            // With a delay, the kept activity is shown first and the ad follows in onActivityResult
            if (beforeDelay != 0) {
                Intent intent = new Intent(appContext, kept.class);
                intent.putExtra("mainak", beforeDelay);
                intent.putExtra("manasi", prefs.getString("manasi", empty));
                // The ad appears only once source forwards its result to jairam.onActivityResult
                // with requestCode and RESULT_OK.
                pendingActivity.startActivityForResult(intent, requestCode);
            } else showLoadedAd();
        } catch (Exception e) {
            Log.e("sheriff", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from loadAd's listeners once an ad has loaded. It counts a show like showAd and sets
     * loadedFlow so showLoadedAd uses the loadAd slot. No class check is made, and kept is started
     * from mainActivity, so that activity must forward its result.
     */
    public static void showAdAfterLoad(Activity source, long beforeDelay, String placement) {
        prefs = source.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
        loadedFlow = true;
        try {
            adTag = placement;
            SharedPreferences.Editor editor1 = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString().replace(dash, empty);
            String key = "churchill" + today + placement;
            editor1.putLong(key, prefs.getLong(key, 0) + 1);
            key = "churchill" + today + prefs.getString("obstacles", empty);
            editor1.putLong(key, prefs.getLong(key, 0) + 1);
            editor1.apply();
            prefs = source.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
            if (beforeDelay != 0) {
                // Before kept starts, "este" takes the "pies" value; showLoadedAd later replaces
                // it with the "wonderful" value.
                prefs.edit().putString("este", prefs.getString("pies", empty)).apply();
                Intent intent = new Intent(context, kept.class);
                intent.putExtra("mainak", beforeDelay);
                intent.putExtra("manasi", prefs.getString("manasi", empty));
                mainActivity.startActivityForResult(intent, requestCode);
            } else showLoadedAd();
        } catch (Exception e) {
            // Failures here are not logged, only toasted when "chronicles" is true.
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases both slots of the active network: AdMob references are set to null, the Facebook
     * ads get destroy(), and Unity has no step. A null network returns without doing anything.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (network == null) {
            } else if (network.equals(admobNetwork)) {
                if (publicAdmobAd != null) {
                    publicAdmobAd = null;
                }
                if (admobAd != null) {
                    admobAd = null;
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd != null) facebookAd.destroy();
                if (facebookAdCopy != null) facebookAdCopy.destroy();
            } else if (network.equals(unityNetwork)) {
            } else {
                if (prefs.getBoolean("chronicles", false))
                    Toast.makeText(activity, prefs.getString("persistent", empty), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("sheriff", e.getMessage());
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Package-private hook that the activity which started kept must call from its own
     * onActivityResult. Only the stored requestCode together with RESULT_OK shows the ad; any
     * other result shows nothing.
     */
    static void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (requestCode == jairam.requestCode && resultCode == Activity.RESULT_OK) showLoadedAd();
    }

    // Shows the ad loaded by loadAd when loadedFlow is set, otherwise the one loaded by loadAdWithKey
    static void showLoadedAd() {
        try {
            // Each branch stores this "wonderful" value under "este" just before showing,
            // replacing the "pies" value that showAdAfterLoad wrote.
            String wonderfulValue = prefs.getString("wonderful", empty);

            if (network.equals(admobNetwork)) {
                if (loadedFlow) {
                    // A null slot, for instance after destroyAd, is skipped without any message.
                    if (admobAd != null) {
                        prefs.edit().putString("este", wonderfulValue).apply();
                        admobAd.show();
                    }
                } else {
                    if (publicAdmobAd != null) {
                        prefs.edit().putString("este", wonderfulValue).apply();
                        publicAdmobAd.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (loadedFlow) {
                    if (facebookAdCopy != null) {
                        prefs.edit().putString("este", wonderfulValue).apply();
                        facebookAdCopy.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("este", wonderfulValue).apply();
                        facebookAd.show();
                    }
                }

            } else if (network.equals(unityNetwork)) {
                if (loadedFlow) {
                    prefs.edit().putString("este", wonderfulValue).apply();
                    // Unity shows by placement id through mainActivity, with no readiness check
                    // here.
                    UnityAds.show(mainActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("este", wonderfulValue).apply();
                    UnityAds.show(mainActivity, unityPlacementIdB);
                }
            } else {
                if (prefs.getBoolean("chronicles", false))
                    Toast.makeText(appContext, prefs.getString("persistent", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Exceptions are logged under "sheriff" and toasted with appContext when "chronicles"
            // is true.
            Log.e("sheriff", e.getMessage());
            if (prefs.getBoolean("chronicles", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

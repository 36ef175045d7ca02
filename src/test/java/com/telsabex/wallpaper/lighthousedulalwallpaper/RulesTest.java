/*
 * These tests check the counting and capping rules of the ad manager jairam, the ad networks it
 * drives, and the error paths of the start screen scholars, all under Robolectric. Each test sets
 * keys in the "galaxy" preferences, and may replace the "generate" setting, before it starts the
 * screen. It then reads counts back by key: "entry" for the start ad, "exit" for the exit ad, and
 * "all" for their total. jairam's and UnityAds' static state starts empty in each test, and the
 * network loop clears it again between its rounds.
 */
package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths that the screens and the ad manager rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppHarness {
    /**
     * With the arguments 2, 3 and 1 on key "p", the third and the sixth of seven calls answer
     * true. Once "optimalp" holds 1, one further call is made, and the call after it answers
     * false.
     */
    @Test
    public void shouldShowAdSkipsThenShowsEveryNthUntilTheOptimalCap() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StringBuilder answers = new StringBuilder();
        // The answers are built into one string, so a single assertion checks the whole order of
        // skips and shows.
        for (int i = 0; i < 7; i++) answers.append(jairam.shouldShowAd(activity, "p", 2L, 3L, 1L) ? 'T' : 'F');
        assertEquals("FFTFFTF", answers.toString());

        prefs.edit().putLong("optimalp", 1).apply();
        jairam.shouldShowAd(activity, "p", 2L, 3L, 1L);
        assertFalse(jairam.shouldShowAd(activity, "p", 2L, 3L, 1L));
    }

    @Test
    public void estimationReadsAFullPlanAndLeavesAnEmptyOneShut() {
        // Only "," splits the plan, so "game#place" stays whole as the placementId, and the eight
        // parts land in field order.
        estimation full = new estimation("3,4,5,6,7,gamma,game#place,250");
        assertEquals("3 4 5 6 7 250 gamma game#place", full.dailyShowCap + " " + full.dailyClickCap + " "
                + full.requestsBeforeAds + " " + full.frequency + " " + full.clickCap + " " + full.beforeDelay
                + " " + full.network + " " + full.placementId);
        // "".split(",") gives one empty part, so the length check fails and every field keeps its
        // default; the expected text ends in two spaces for the two empty strings.
        estimation empty = new estimation("");
        assertEquals("0 0 0 0 0 0  ", empty.dailyShowCap + " " + empty.dailyClickCap + " "
                + empty.requestsBeforeAds + " " + empty.frequency + " " + empty.clickCap + " " + empty.beforeDelay
                + " " + empty.network + " " + empty.placementId);
    }

    /**
     * One pass per network name, with the same plan shape, checks three things: the start ad
     * starts the delay screen, its show is counted before that screen returns, and one click on
     * each ad counts under its own key and under "all".
     */
    @Test
    public void eachNetworkShowsTheStartAdAfterTheDelayScreenAndCountsClicksUnderItsOwnFlow() throws Exception {
        // Each row holds the network name, the start placement and the exit placement.
        String[][] networks = {{"alpha", "start-unit", "exit-unit"}, {"beta", "start-id", "exit-id"},
                {"gamma", "game#start", "game#exit"}};
        for (String[] network : networks) {
            // @Before runs once per test and not once per pass, so each pass clears the static
            // state itself.
            clearStaticState();
            prefs.edit().clear().apply();
            // clear() also dropped the shipped values; readAgain true loads them from R.xml.galaxy
            // again, even though defaults were applied before.
            PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), "galaxy", 0, R.xml.galaxy, true);
            generate("Link", "a", 0, plan(network[0], network[1]), plan(network[0], network[2]));
            scholars screen = start().get();
            IntentForResult delay = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(network[0], kept.class.getName(), delay.intent.getComponent().getClassName());
            assertEquals(network[0], 1, jairam.getDailyShows(screen, "entry"));

            // No real click happens here, so each network's click callback is called by hand:
            // onAdLeftApplication on both AdMob listeners, and onAdClicked on both Facebook ads.
            if (network[0].equals("alpha")) {
                ((AdListener) field(field(null, "admobAd"), "listener")).onAdLeftApplication();
                ((AdListener) field(jairam.publicAdmobAd, "listener")).onAdLeftApplication();
            } else if (network[0].equals("beta")) {
                for (String ad : new String[] {"facebookAdCopy", "facebookAd"}) {
                    Object facebookAd = field(null, ad);
                    ((InterstitialAdListener) field(facebookAd, "listener")).onAdClicked((Ad) facebookAd);
                }
            } else {
                // For the Unity case, isAdReady is asked first; the delay result then plays the
                // start placement, and the exit placement is played directly.
                jairam.isAdReady(screen);
                shadowOf(screen).receiveResult(delay.intent, Activity.RESULT_OK, new Intent());
                UnityAds.show(screen, "exit");
            }
            assertEquals(network[0], 1, jairam.getDailyClicks(screen, "entry"));
            assertEquals(network[0], 1, jairam.getDailyClicks(screen, "exit"));
            // "all" adds up both clicks: 1 under "entry" plus 1 under "exit" gives 2.
            assertEquals(network[0], 2, jairam.getDailyClicks(screen, "all"));
            assertTrue(network[0], jairam.isAdReady(screen));
        }
    }

    /**
     * With "white" false the screen starts no ad by itself, so every show in this test comes from
     * the direct showAd calls.
     */
    @Test
    public void showsAreCountedUnderThePlacementAndTheSharedKeyAndCapTheDay() {
        prefs.edit().putBoolean("white", false).apply();
        scholars screen = start().get();
        jairam.setNetwork("alpha");
        jairam.loadAdWithKey("exit-unit", screen, "exit");
        jairam.showAd(screen, 0, "exit");
        // A show under a key with no ad loaded for it still adds to "all", so "exit" reads 1 and
        // "all" reads 2.
        jairam.showAd(screen, 0, "other");
        assertEquals(1, jairam.getDailyShows(screen, "exit"));
        assertEquals(2, jairam.getDailyShows(screen, "all"));

        // Three more shows under "entry" bring "all" to 5. After ads are turned back on, a fresh
        // start screen starts no delay screen, because the day is capped.
        for (int i = 0; i < 3; i++) jairam.showAd(screen, 0, "entry");
        prefs.edit().putBoolean("white", true).apply();
        assertNull(shadowOf(start().get()).getNextStartedActivityForResult());
    }

    @Test
    public void anotherScreenGetsNoReadyAdAndShowsNothing() {
        scholars screen = start().get();
        // The start ad's delay intent is taken off the queue first, so the queue holds no leftover
        // intent from the start.
        shadowOf(screen).getNextStartedActivityForResult();
        dayakara other = Robolectric.buildActivity(dayakara.class).create().get();
        assertTrue(jairam.isAdReady(screen));
        assertFalse(jairam.isAdReady(other));
        // A ready check and a show from an activity other than the one holding the ad both fail:
        // no count is kept and no intent is started.
        jairam.showAd(other, 1500, "exit");
        assertEquals(0, jairam.getDailyShows(screen, "exit"));
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    @Test
    public void secondButtonHidesWhenTheWandRuleHolds() {
        prefs.edit().putBoolean("white", false).apply();
        // A catalyst of "Link" with dairy "b" and bloggers -1 makes the rule hold, so the second
        // button must hide.
        generate("Link", "b", -1, plan("alpha", "start-unit"), plan("alpha", "exit-unit"));
        scholars screen = start().get();
        assertEquals(View.GONE, screen.findViewById(R.id.superman).getVisibility());
        // The first button is moved to the middle: its ALIGN_PARENT_RIGHT rule is cleared to 0 and
        // CENTER_IN_PARENT is set.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.emerald).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs.getLong("softly", 0));
    }

    @Test
    public void aLoadErrorIsReportedAndNothingIsShown() {
        prefs.edit().putBoolean("chronicles", true).apply();
        // In "3,3,0,1,1,alpha,,1500" the inner empty part is kept, so the plan still has eight
        // parts and an empty placement. Loading then fails with error code 1.
        generate("Link", "a", 0, plan("alpha", ""), plan("alpha", ""));
        scholars screen = start().get();
        // Two toasts come from the two failed loads, start and exit, and the last one carries the
        // error code 1.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("1: no ad loaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(0, jairam.getDailyShows(screen, "entry"));
        assertFalse(jairam.isAdReady(screen));
        // With no ad ready, the second button closes the screen instead of starting a delay
        // screen.
        screen.findViewById(R.id.superman).performClick();
        assertTrue(screen.isFinishing());
    }
}

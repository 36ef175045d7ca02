/*
 * These tests follow the start screen scholars one behaviour at a time, from the shipped "galaxy"
 * settings, with at most a key or two changed. Each test checks view texts and visibility, the
 * intents the screen starts, and the keys it stores. The key "este" records where the screen sent
 * the user ("delay", "ad", "link"), and on resume that value decides whether the screen stays or
 * closes. The delay screen kept finishes after the delay passed in its "mainak" extra, and its OK
 * result is what lets the start ad show.
 */
package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screens do, one test each, from the launcher screen with the shipped settings. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppHarness {
    /**
     * Button extends TextView, so this same cast also reads button labels.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startScreenShowsSettingsAndStartsTheStartAd() {
        scholars screen = start().get();
        assertEquals("Lighthouse Wallpaper", text(screen, R.id.stock));
        assertEquals("Enjoy your wallpaper.", text(screen, R.id.curling));
        assertEquals("Thank you for choosing this wallpaper.", text(screen, R.id.learners));
        assertEquals("Next", text(screen, R.id.emerald));
        assertEquals("Exit", text(screen, R.id.superman));
        // The rating bar stays hidden while ads are on.
        assertEquals(View.GONE, screen.findViewById(R.id.bernardino).getVisibility());
        IntentForResult delay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(kept.class.getName(), delay.intent.getComponent().getClassName());
        // The delay screen is started for a result with request code 7 and a delay of 1500 ms; the
        // delay test below waits for exactly that time.
        assertEquals(7, delay.requestCode);
        assertEquals(1500, delay.intent.getLongExtra("mainak", 0));
    }

    @Test
    public void withoutAdsTheRatingPromptShows() {
        // Turning ads off swaps the text for the rating prompt, shows the rating bar, and starts
        // nothing.
        prefs.edit().putBoolean("white", false).apply();
        scholars screen = start().get();
        assertEquals("Do you like it? Rate it, then tap Next.", text(screen, R.id.curling));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bernardino).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void firstButtonOpensTheRatingPageOnceThenTheLink() {
        prefs.edit().putBoolean("white", false).apply();
        scholars screen = start().get();
        // The first tap opens the app's rating page and sets "darn" to 1; because of that mark,
        // the second tap opens the link and stores "link" in "este".
        screen.findViewById(R.id.emerald).performClick();
        assertEquals(Uri.parse("https://example.com/details?id=" + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs.getLong("darn", 0));

        screen.findViewById(R.id.emerald).performClick();
        assertEquals(Uri.parse("https://example.com/more"), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals("link", prefs.getString("este", ""));
    }

    @Test
    public void ratingPageOpensInTheStoreAppWhenOneIsInstalled() {
        prefs.edit().putBoolean("white", false).apply();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.example.store.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.example.store";
        String page = "store://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        // A view intent for the store page is made to resolve to an installed app, so the tap is
        // expected to target that app's component and not a browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
        scholars screen = start().get();
        screen.findViewById(R.id.emerald).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.store.Details", opened.getComponent().getClassName());
        assertEquals(Uri.parse(page), opened.getData());
    }

    @Test
    public void firstButtonOpensDayakaraWhenTheCatalystMatchesNoLinkRule() {
        // "darn" 1 skips the rating step, and a catalyst other than "Link" sends the first button
        // to dayakara.
        prefs.edit().putLong("darn", 1).apply();
        generate("other", "a", 0, plan("alpha", "start-unit"), plan("alpha", "exit-unit"));
        scholars screen = start().get();
        screen.findViewById(R.id.emerald).performClick();
        assertEquals(dayakara.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondButtonShowsTheExitAdThroughTheDelayScreen() {
        scholars screen = start().get();
        // The start ad's delay intent is removed from the queue first, so the next one read
        // belongs to the exit ad.
        shadowOf(screen).getNextStartedActivityForResult();
        screen.findViewById(R.id.superman).performClick();
        IntentForResult delay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(kept.class.getName(), delay.intent.getComponent().getClassName());
        // The exit show is counted as soon as the delay screen starts, and the screen stays open
        // while it waits.
        assertEquals(1, jairam.getDailyShows(screen, "exit"));
        assertFalse(screen.isFinishing());

        shadowOf(screen).receiveResult(delay.intent, Activity.RESULT_OK, new Intent());
        // After the OK result the AdMob exit ad has been shown, and show clears its loaded flag,
        // so isLoaded reads false.
        assertFalse(jairam.publicAdmobAd.isLoaded());
        assertEquals("ad", prefs.getString("este", ""));
    }

    @Test
    public void secondButtonClosesWithoutAdsAndReturnCloses() {
        prefs.edit().putBoolean("white", false).apply();
        scholars screen = start().get();
        // With ads off, the second button closes the screen at once; a fresh screen then checks
        // the third button, which also closes.
        screen.findViewById(R.id.superman).performClick();
        assertTrue(screen.isFinishing());

        screen = start().get();
        screen.findViewById(R.id.cornwall).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void delayScreenReturnsOkThenTheStartAdShowsAndIsCounted() {
        ActivityController<scholars> controller = start();
        scholars screen = controller.get();
        IntentForResult delay = shadowOf(screen).getNextStartedActivityForResult();
        // Pausing the start screen before the delay screen is built is the order a real screen
        // switch would follow.
        controller.pause();
        kept wait = Robolectric.buildActivity(kept.class, delay.intent).setup().get();
        assertEquals("delay", prefs.getString("este", ""));
        // Waiting 1000 ms of the 1500 ms delay leaves the delay screen open; 500 ms more closes it
        // with RESULT_OK and a "done" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        assertTrue(shadowOf(wait).getResultIntent().hasExtra("done"));

        // Passing the delay result back makes the start ad show: "este" becomes "ad" and one show
        // is counted under "entry" and under "all".
        shadowOf(screen).receiveResult(delay.intent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
        assertEquals("ad", prefs.getString("este", ""));
        assertEquals(1, jairam.getDailyShows(screen, "entry"));
        assertEquals(1, jairam.getDailyShows(screen, "all"));
        controller.resume();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void returnFromAnUnexpectedScreenCloses() {
        ActivityController<scholars> controller = start();
        controller.pause();
        // Resuming with "link" in "este" means the user came back from somewhere the screen does
        // not expect, so it closes.
        prefs.edit().putString("este", "link").apply();
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void returnFromTheDelayScreenStaysAndPreloadsTheExitAd() {
        ActivityController<scholars> controller = start();
        controller.pause();
        // Clearing the exit ad first proves that the resume after the delay screen loads a new
        // one; "este" then resets to "start".
        jairam.publicAdmobAd = null;
        prefs.edit().putString("este", "delay").apply();
        controller.resume();
        assertFalse(controller.get().isFinishing());
        assertTrue(jairam.publicAdmobAd.isLoaded());
        assertEquals("start", prefs.getString("este", ""));
    }
}

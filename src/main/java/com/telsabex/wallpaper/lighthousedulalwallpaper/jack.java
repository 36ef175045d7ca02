package com.telsabex.wallpaper.lighthousedulalwallpaper;

/**
 * The "generate" setting, read by Gson: the catalyst of the first button, the values compared for
 * hiding the second one, and the ad plans of the start ad (mitchell31) and the exit ad (mitchell32).
 */
public class jack {
    String catalyst;
    String dairy;
    long bloggers;
    String mitchell31;
    String mitchell32;
}

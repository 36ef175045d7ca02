package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;

/**
 * The screen that scholars' first button opens when no link is due.
 */
public class dayakara extends Activity{
}

package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/** What the tests share: jairam and the Unity stand-in keep static state, cleared before each test. */
abstract class AppHarness {
    SharedPreferences prefs;

    @Before
    public void clearStaticState() throws Exception {
        for (Class<?> c : new Class<?>[] {jairam.class, UnityAds.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                Object value = f.get(null);
                if (value instanceof Collection) ((Collection<?>) value).clear();
                else if (value instanceof Map) ((Map<?, ?>) value).clear();
                else if (!Modifier.isFinal(f.getModifiers()))
                    f.set(null, f.getType() == int.class ? (Object) 0 : f.getType() == boolean.class ? (Object) false : null);
            }
        }
        jairam.unityGameId = jairam.unityPlacementId = jairam.unityGameIdB = jairam.unityPlacementIdB = "";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("galaxy", 0);
    }

    /** An ad plan that allows three shows a day, from the first request on, after the delay screen. */
    static String plan(String network, String placement) {
        return "3,3,0,1,1," + network + "," + placement + ",1500";
    }

    /** Replaces the shipped "generate" setting before the start screen reads it. */
    void generate(String catalyst, String dairy, long bloggers, String startPlan, String exitPlan) {
        jack config = new jack();
        config.catalyst = catalyst;
        config.dairy = dairy;
        config.bloggers = bloggers;
        config.mitchell31 = startPlan;
        config.mitchell32 = exitPlan;
        prefs.edit().putString("generate", new Gson().toJson(config)).apply();
    }

    static ActivityController<scholars> start() {
        return Robolectric.buildActivity(scholars.class).setup();
    }

    /** Reads a private field: an ad that jairam holds (owner null), or the listener of a stand-in ad. */
    static Object field(Object owner, String name) throws Exception {
        Field f = (owner == null ? jairam.class : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}

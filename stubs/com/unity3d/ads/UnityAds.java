// Stand-in for the Unity Ads SDK's UnityAds: ad services are not rebuilt here. With no dashboard
// to list a game's placements, they are the placements that isReady has been asked about:
// initialize makes those ready, each with the listener of the initialize that readied it, and show
// plays a ready one to its end on the calling thread.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Map<String, IUnityAdsListener> ready = new HashMap<>();
    private static IUnityAdsListener lastListener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.containsKey(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        lastListener = listener;
        if (gameId == null || gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id given");
            return;
        }
        for (String placementId : new ArrayList<>(asked)) {
            if (ready.containsKey(placementId)) continue;
            ready.put(placementId, listener);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = ready.get(placementId);
        if (listener == null) {
            if (lastListener != null)
                lastListener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}

package com.telsabex.wallpaper.lighthousedulalwallpaper;

/**
 * One ad plan: eight values separated by "," (a Unity placement holds "#"), in the order
 * dailyShowCap, dailyClickCap, requestsBeforeAds, frequency, clickCap, network, placementId,
 * beforeDelay. Any other plan, "" among them, leaves every number 0 and both strings empty, so the
 * gates that use it stay shut.
 */
public class estimation {
    long dailyShowCap;
    long dailyClickCap;
    long requestsBeforeAds;
    long frequency;
    long clickCap;
    long beforeDelay;
    String network = "";
    String placementId = "";

    estimation(String plan){
        String[] parts = plan.split(",");
        if (parts.length == 8) {
            dailyShowCap = Long.parseLong(parts[0]);
            dailyClickCap = Long.parseLong(parts[1]);
            requestsBeforeAds = Long.parseLong(parts[2]);
            frequency = Long.parseLong(parts[3]);
            clickCap = Long.parseLong(parts[4]);
            network = parts[5];
            placementId = parts[6];
            beforeDelay = Long.parseLong(parts[7]);
        }
    }
}

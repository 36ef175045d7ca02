package com.telsabex.wallpaper.lighthousedulalwallpaper;

/**
 * One ad plan: eight values separated by "," (a Unity placement holds "#"), in the order shikha,
 * vendan, westwood, proton, chavez, onset, logon, baseline. Any other plan, "" among them, leaves
 * every number 0 and both strings empty, so the gates that use it stay shut.
 */
public class estimation {
    long shikha;
    long vendan;
    long westwood;
    long proton;
    long chavez;
    long baseline;
    String onset = "";
    String logon = "";

    estimation(String plan){
        String[] parts = plan.split(",");
        if (parts.length == 8) {
            shikha = Long.parseLong(parts[0]);
            vendan = Long.parseLong(parts[1]);
            westwood = Long.parseLong(parts[2]);
            proton = Long.parseLong(parts[3]);
            chavez = Long.parseLong(parts[4]);
            onset = parts[5];
            logon = parts[6];
            baseline = Long.parseLong(parts[7]);
        }
    }
}

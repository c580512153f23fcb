package com.ElbeRel.Cinemagraph.utility;

import java.util.Locale;

/**
 * Formatting helpers for FileImage.
 */
public class Utils {
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null)
            instance = new Utils();
        return instance;
    }

    /**
     * 3725000 ms gives "01:02:05"; under an hour the hours are left out, so 65000 ms gives "01:05".
     */
    public String convertMillisecondsToHours(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 1536 bytes give "1.5 KB"; sizes under 1024 stay in bytes.
     */
    public String getHumanReadableSize(long size) {
        if (size < 1024)
            return size + " B";
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}

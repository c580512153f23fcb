/*
 * Constant tables of three entries each, matched by index. appPackageName pairs with appName.
 * rateText, detailRateText, rateTextButton, rateIcons, rateButtons and colorLine line up entry by
 * entry, and so do rateIconsNormal, rateIconsClick and rateName.
 */
package com.ElbeRel.Cinemagraph.model;

import com.ElbeRel.Cinemagraph.R;

public interface DataListClass {
    String appPackageName[] = {"com.PinkbirdStudio.TrimCutFilter", "com.PinkbirdStudio.MyPhotoLyrical", "com.fantasticdroid.flashalerts"};
    String rateText[] ={"Need Help?","Give Suggestions","Thank You!"};
    String detailRateText[] = {"Please click the below button to send your feedback.", "Ask for any feature that we are missing.", "Please give 5 Stars in Play Store."};
    String rateTextButton[] = {"ASK FOR HELP","SEND","GIVE 5 STARS"};
    int rateIcons[] = {R.mipmap.info, R.mipmap.send, R.mipmap.star};
    int rateButtons[] = {R.drawable.box1,R.drawable.box2, R.drawable.box3};
    String appName[] = {"Trim Cut", "My Lyrical Photo", "Flash Alerts"};
    int rateIconsNormal[] = {R.drawable.badsmile, R.drawable.good, R.drawable.excellent};
    int rateIconsClick[] = {R.drawable.badsmile1, R.drawable.good1, R.drawable.excellent1};
    String rateName[] = {"Bad", "Good", "Excellent"};
    /**
     * The trailing comma adds no element, so this array still has three entries like the others.
     */
    int colorLine[] = {R.color.box1, R.color.box2, R.color.box3,};
}

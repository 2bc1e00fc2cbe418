/*
 * Gates ad loading with two flags kept in the "privacy_ad_prefs" SharedPreferences file. The first
 * is a once-per-day click flag stamped with a yyyy-MM-dd date. The second is a one-hour wait whose
 * start time is stored under KEY_LAST_TIME, where the value 999 marks the wait as over.
 * saveAdvertisementTime starts or refreshes that wait on a background thread.
 * isCanTimeAdvertisement checks whether an hour has passed; once it has, it writes 999 and a
 * counter of 1, so later saves keep the allowed state instead of starting a new wait.
 */
package com.my.adpoymer.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.my.adpoymer.manager.MyCustomControl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PrivacyRestrictManager {

    public static final String PREF_NAME = "privacy_ad_prefs";
    private static final String KEY_LAST_CLICK_DATE = "lastClickDate";
    private static final String KEY_HAS_CLICKED = "hasClickedToday";

    public static final String KEY_LAST_TIME_NUMBER = "privacy_ad_time_number";
    public static final String KEY_LAST_TIME = "privacy_ad_time";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    public static final long  INTER_TIME = 60 * 60 * 1000;
    private static final int TIME_ORIGIN = 60 ;

    /**
     * Formats today as yyyy-MM-dd on the device clock, so two calls on the same local day return
     * equal strings that the click check can compare directly.
     */
    private static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * A stored date that differs from today, including the empty default when nothing was recorded
     * yet, resets the flag to false and reports false. Only a click stamped with today's date can
     * return true. Because a flag left over from an earlier day is cleared here, recordAdClick can
     * stamp a new day afterwards.
     */
    public static boolean hasClickedToday(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastClickDate = prefs.getString(KEY_LAST_CLICK_DATE, "");
        String today = getCurrentDate();
        if (!today.equals(lastClickDate)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_HAS_CLICKED, false);
            editor.apply();
            return false;
        }
        return prefs.getBoolean(KEY_HAS_CLICKED, false);
    }

    /**
     * Writes the date and flag only while the flag is false, so a second click on the same day
     * keeps the first stamp.
     */
    public static void recordAdClick(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_HAS_CLICKED, false)) {
            String currentDate = getCurrentDate();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_LAST_CLICK_DATE, currentDate);
            editor.putBoolean(KEY_HAS_CLICKED, true);
            editor.apply();
        }
    }


    /**
     * Returns the stored wait start in epoch milliseconds, 0 when none was saved, or the sentinel
     * 999.
     */
    private  static long isAdvertisementTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long advertisementTime = prefs.getLong(KEY_LAST_TIME, 0);
        return advertisementTime;
    }

    /**
     * The checks run in order: the MyCustomControl switch, then the 999 sentinel, then "no start
     * recorded" (false), then elapsed time. For example, with a start at T, a call at T+3,599,999
     * returns false and a call at T+3,600,000 returns true.
     */
    public static boolean isCanTimeAdvertisement(Context context) {
        if(MyCustomControl.getInstance().isCanAdEnabled())
            return true ;
        long advertisementTime = isAdvertisementTime(context);
        if(advertisementTime == 999L)
            return true ;
        if(advertisementTime <= 0)
            return false;
        boolean canAdEnabled = false;
        if (System.currentTimeMillis() - advertisementTime >= INTER_TIME) {
            canAdEnabled = true;
        }
        if(canAdEnabled) {
            // Persisting 999 makes later calls return at the sentinel check. The counter of 1
            // makes saveAdvertisementTime write 999 again instead of restarting the wait.
            new MyCustomControl.Builder(context).setCanAdEnabled(true);
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            prefs.edit().putInt(KEY_LAST_TIME_NUMBER, 1).apply();
            prefs.edit().putLong(KEY_LAST_TIME, 999L).apply();;
        }
        Log.i("MySDK","Whether you can access commercial time:"+canAdEnabled);
        return canAdEnabled;
    }

    /**
     * Returns at once; the preference work runs on a new thread. The surrounding catch only covers
     * creating and starting that thread, not errors inside it.
     */
    public static void saveAdvertisementTime(Context context, boolean isCanAdEnabled) {
        try {
            new Thread(() -> {
                SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                if (prefs != null) {
                    Log.i("MySDK","开始监测是否允许加载广告 isCanAdEnabled："+isCanAdEnabled);
                    // An explicit allow skips the timer and stores the sentinel directly.
                    if(isCanAdEnabled){
                        prefs.edit().putLong(KEY_LAST_TIME, 999L).apply();
                        return ;
                    }
                    boolean isNuEnabled = false;
                    // The counter is 0 until isCanTimeAdvertisement has seen a full hour pass.
                    int TimeNu = prefs.getInt(KEY_LAST_TIME_NUMBER, 0);
                    if (TimeNu >= 1) {
                        isNuEnabled = true;
                    }
                    Log.i("MySDK","开始监测是否允许加载广告 isNuEnabled："+isNuEnabled);
                    if (isNuEnabled) {
                        prefs.edit().putLong(KEY_LAST_TIME, 999L).apply();
                        return ;
                    } else {
                        long startTime = prefs.getLong(KEY_LAST_TIME, 0);
                        // The wait is already over, so the stored value is left alone.
                        if(startTime == 999L){
                            return ;
                        }
                        // With no start recorded, the one-hour wait begins now.
                        if (startTime <= 0) {
                            long nowTime = System.currentTimeMillis();
                            prefs.edit().putLong(KEY_LAST_TIME, nowTime).apply();
                            Log.i("MySDK", "access is not allowed for 1 hour ：" + nowTime);
                        } else {
                            // 如果不是同一天，则重新记录当前时间
                            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            // Only the day-of-year numbers of the stored start and of now are
                            // compared. When they differ, the wait restarts from the current time;
                            // on the same day the original start is kept.
                            Calendar checkDay = Calendar.getInstance();
                            checkDay.setTimeInMillis(startTime);
                            int checkDate = checkDay.get(Calendar.DAY_OF_YEAR);
                            if (checkDate != today) {
                                prefs.edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
                                Log.i("MySDK", "storage for 1 hour does not allow access to data ：" + startTime);
                            } else {
                                Log.i("MySDK", "no storage required 1 hour ：" + startTime);
                            }
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

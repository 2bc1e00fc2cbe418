/*
 * Keeps the player's profile, game progress and ad reward tallies in the private SharedPreferences
 * file user_info. Profile and game info are stored as Gson JSON and read back as default objects
 * when absent, while the reward tallies are doubles stored as their raw long bits since
 * SharedPreferences has no double type. Every write goes through apply, so it returns before the
 * value reaches disk.
 */
package com.calvafen.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvafen.base.entity.GameInfo;
import com.calvafen.base.entity.UserInfo;
import com.calvafen.mvvmlazy.utils.GlobalUtils;
import com.google.gson.Gson;

/**
 * The player's data, kept across starts.
 */
public class UserInfoUtils {
    public static final UserInfoUtils instance = new UserInfoUtils();

    private final Gson gson = new Gson();

    public static UserInfoUtils getInstance() {
        return instance;
    }

    /**
     * Fetched from the global context on each call, so GlobalUtils must be initialised before any
     * method here runs.
     */
    private SharedPreferences prefs() {
        return GlobalUtils.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        String json = prefs().getString("userInfo", null);
        // Nothing stored gives a fresh UserInfo with its default nickname.
        return json == null ? new UserInfo() : gson.fromJson(json, UserInfo.class);
    }

    public GameInfo getGameInfo() {
        String json = prefs().getString("gameInfo", null);
        // Nothing stored gives GameInfo's defaults, strength 5 and unlock level 1.
        return json == null ? new GameInfo() : gson.fromJson(json, GameInfo.class);
    }

    public void setGameInfo(GameInfo gameInfo) {
        prefs().edit().putString("gameInfo", gson.toJson(gameInfo)).apply();
    }

    public void setSkipBindInviteCode(boolean skip) {
        prefs().edit().putBoolean("skipBindInviteCode", skip).apply();
    }

    public double getTotalAdReward() {
        // The default 0L decodes to 0.0, so an unset tally reads as zero.
        return Double.longBitsToDouble(prefs().getLong("totalAdReward", 0L));
    }

    public void setTotalAdReward(double totalAdReward) {
        // doubleToLongBits keeps the exact value, so 12.5 reads back as 12.5.
        prefs().edit().putLong("totalAdReward", Double.doubleToLongBits(totalAdReward)).apply();
    }

    public double getTodayAdReward() {
        return Double.longBitsToDouble(prefs().getLong("todayAdReward", 0L));
    }

    public void setTodayAdReward(double todayAdReward) {
        prefs().edit().putLong("todayAdReward", Double.doubleToLongBits(todayAdReward)).apply();
    }

    public long getTodayTime() {
        // Reads 0 when never set.
        return prefs().getLong("todayTime", 0L);
    }

    public void setTodayTime(long todayTime) {
        prefs().edit().putLong("todayTime", todayTime).apply();
    }
}

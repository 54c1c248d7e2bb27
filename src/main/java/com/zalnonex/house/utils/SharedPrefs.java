/*
 * Stores and reads a few settings of the room feature in the private "sp_secrethouse" preferences
 * file: an integer under "AudioEffectSex" and two strings for reward amounts and currency fees.
 * Every accessor goes through getPrefs, which opens the file once and caches it in a static field,
 * so the first call must pass a non-null context. getCoinFeeBean reads the fee string back and
 * parses it with Gson.
 */
package com.zalnonex.house.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalnonex.house.beans.CoinFeeBean;

public final class SharedPrefs {

    public static final SharedPrefs instance = new SharedPrefs();

    private SharedPrefs() {}

    /**
     * Once set, this field is shared by all calls, and later contexts are ignored, so the file
     * stays bound to whichever context opened it first.
     */
    private static SharedPreferences prefs;

    private final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Only the first call can reach this check; with no context there is nothing to open
            // the file from, so it throws instead of returning null.
            if (context == null) {
                throw new RuntimeException("SharedPreferences is not init", new Throwable());
            }
            prefs = context.getSharedPreferences("sp_secrethouse", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public final void setAudioEffectSex(Context context, Integer audioEffectSex) {
        // A null value writes nothing and leaves any stored value in place.
        if (audioEffectSex != null) {
            int value = audioEffectSex.intValue();
            SharedPreferences prefs = instance.getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor spEditor = prefs.edit();
                spEditor.putInt("AudioEffectSex", value);
                // apply() queues the disk write in the background, but readers see the new value
                // at once.
                spEditor.apply();
            }
        }
    }

    public final int getAudioEffectSex(Context context, int defaultValue) {
        SharedPreferences prefs = getPrefs(context);
        // If nothing has been stored yet, the caller's defaultValue is returned.
        if (prefs != null) return prefs.getInt("AudioEffectSex", defaultValue); else return defaultValue;
    }


    public final void setRewardAmountConfigure(Context context, String rewardAmountConfigure) {
        if (rewardAmountConfigure != null) {
            String value = rewardAmountConfigure;
            SharedPreferences prefs = instance.getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor spEditor = prefs.edit();
                spEditor.putString("RewardAmountConfigure", value);
                spEditor.apply();
            }
        }
    }

    /**
     * 打赏金额预置数据
     */
    public final String getRewardAmountConfigure(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // An absent key yields the empty string, not null.
        if (prefs != null) return prefs.getString("RewardAmountConfigure", ""); else return null;
    }

    public final void setCurrencyFeeConfigure(Context context, String currencyFeeConfigure) {
        if (currencyFeeConfigure != null) {
            String value = currencyFeeConfigure;
            SharedPreferences prefs = instance.getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor spEditor = prefs.edit();
                spEditor.putString("CurrencyFeeConfigure", value);
                spEditor.apply();
            }
        }
    }
    /**
     * 货币手续费配置参数
     */
    public final String getCurrencyFeeConfigure(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) return prefs.getString("CurrencyFeeConfigure", ""); else return null;
    }
    /**
     * 转换 CoinFeeBean
     */
    public final CoinFeeBean getCoinFeeBean(Context context) {

        try {
            String feeConfigure = getCurrencyFeeConfigure(context);
            Gson gson = new Gson();
            // With no stored config, the string is empty and Gson returns null. Malformed JSON, or
            // the RuntimeException thrown by getPrefs on a first call without a context, is caught
            // below and also gives null.
            return gson.fromJson(feeConfigure, CoinFeeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

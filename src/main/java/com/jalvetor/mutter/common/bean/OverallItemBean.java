/*
 * Holds the global settings row and decodes three of its text fields on demand: a JSON object
 * lookup for relation goods, a JSON number array for CP thresholds, and a JSON array or comma list
 * for ban times. Each decoder parses the text again on every call. Empty or malformed text becomes
 * 0, null or a split list instead of an exception.
 */
package com.jalvetor.mutter.common.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app-wide settings of the static resources (table of OverallItemBeanDao, one row). The
 * server sends most values as text; releation_type maps a relation (contract) type to the goods
 * that seals it, as a JSON object, and friend_score_level holds the CP value thresholds.
 */
public class OverallItemBean {

    public String releation_type;
    public String withdraw_goods_type;
    public String webIM;
    public String recharge_contact_info;
    public String friend_score_level;
    public String exchange_goods_type;
    public String exchange_rate;
    public int rand_room_hide;
    public int account_status;
    public String ban_user_times;
    public String shop_mine_top;

    public OverallItemBean() {
    }

    public OverallItemBean(String releation_type, String withdraw_goods_type, String webIM,
                           String recharge_contact_info, String friend_score_level, String exchange_goods_type,
                           String exchange_rate, int rand_room_hide, int account_status, String ban_user_times,
                           String shop_mine_top) {
        this.releation_type = releation_type;
        this.withdraw_goods_type = withdraw_goods_type;
        this.webIM = webIM;
        this.recharge_contact_info = recharge_contact_info;
        this.friend_score_level = friend_score_level;
        this.exchange_goods_type = exchange_goods_type;
        this.exchange_rate = exchange_rate;
        this.rand_room_hide = rand_room_hide;
        this.account_status = account_status;
        this.ban_user_times = ban_user_times;
        this.shop_mine_top = shop_mine_top;
    }

    /** The goods id that seals a relation of this type (0 when none is configured). */
    public int getGoodsIdByContractType(int relationType) {
        // Null or empty text returns 0 before any parsing.
        if (TextUtils.isEmpty(releation_type)) {
            return 0;
        }
        try {
            // The int is turned into its decimal string because JSON object keys are strings, and
            // optInt falls back to 0 for a missing or non-numeric value. For example, with text
            // {"2":17}, relationType 2 yields 17 and relationType 3 yields 0.
            return new JSONObject(releation_type).optInt(String.valueOf(relationType), 0);
        } catch (JSONException e) {
            // Text that is not a JSON object also yields 0, so callers cannot tell bad config from
            // a missing mapping.
            return 0;
        }
    }

    /** The CP value thresholds, lowest first (null when none are configured). */
    public int[] getCpLimit() {
        if (TextUtils.isEmpty(friend_score_level)) {
            return null;
        }
        try {
            // Entries keep the order the server sent; nothing here sorts them.
            JSONArray array = new JSONArray(friend_score_level);
            int[] limits = new int[array.length()];
            for (int i = 0; i < limits.length; i++) {
                // optInt gives 0 for an entry that is not a number, so [100,"x",500] becomes
                // {100,0,500}.
                limits[i] = array.optInt(i);
            }
            // An empty array [] is reported as null, the same as a missing field, so callers need
            // only one check.
            return limits.length == 0 ? null : limits;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The ban lengths an admin can pick, in seconds, read from ban_user_times (a JSON array such as
     * ["3600","86400"]; a plain comma list is read too). Null when the field is empty.
     */
    public String[] getUserBanTime() {
        // Unlike the other decoders, non-empty text that is not a JSON array is not dropped: it
        // falls through to the comma split below.
        if (TextUtils.isEmpty(ban_user_times)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(ban_user_times);
            String[] times = new String[array.length()];
            for (int i = 0; i < times.length; i++) {
                // optString keeps numeric entries as text, so [3600,86400] gives {"3600","86400"}.
                times[i] = array.optString(i);
            }
            // An empty JSON array returns a zero-length array here, not null as getCpLimit does.
            return times;
        } catch (JSONException e) {
            // Splits on commas and trims spaces around each one, so "3600, 86400" gives
            // {"3600","86400"}. Text with no comma gives a one-element array.
            return ban_user_times.split("\\s*,\\s*");
        }
    }

    public String getReleation_type() {
        return releation_type;
    }

    public void setReleation_type(String releation_type) {
        this.releation_type = releation_type;
    }

    public String getWithdraw_goods_type() {
        return withdraw_goods_type;
    }

    public void setWithdraw_goods_type(String withdraw_goods_type) {
        this.withdraw_goods_type = withdraw_goods_type;
    }

    public String getWebIM() {
        return webIM;
    }

    public void setWebIM(String webIM) {
        this.webIM = webIM;
    }

    public String getRecharge_contact_info() {
        return recharge_contact_info;
    }

    public void setRecharge_contact_info(String recharge_contact_info) {
        this.recharge_contact_info = recharge_contact_info;
    }

    public String getFriend_score_level() {
        return friend_score_level;
    }

    public void setFriend_score_level(String friend_score_level) {
        this.friend_score_level = friend_score_level;
    }

    public String getExchange_goods_type() {
        return exchange_goods_type;
    }

    public void setExchange_goods_type(String exchange_goods_type) {
        this.exchange_goods_type = exchange_goods_type;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public int getRand_room_hide() {
        return rand_room_hide;
    }

    public void setRand_room_hide(int rand_room_hide) {
        this.rand_room_hide = rand_room_hide;
    }

    public int getAccount_status() {
        return account_status;
    }

    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    public String getBan_user_times() {
        return ban_user_times;
    }

    public void setBan_user_times(String ban_user_times) {
        this.ban_user_times = ban_user_times;
    }

    public String getShop_mine_top() {
        return shop_mine_top;
    }

    public void setShop_mine_top(String shop_mine_top) {
        this.shop_mine_top = shop_mine_top;
    }
}

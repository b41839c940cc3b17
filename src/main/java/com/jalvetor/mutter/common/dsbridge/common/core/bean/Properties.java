/*
 * Property set for a game event, with public snake_case fields that can also be reached through
 * the getters and setters.
 */
package com.jalvetor.mutter.common.dsbridge.common.core.bean;

import java.util.List;

public class Properties {

    public String game_name;
    public String game_results;
    public String game_difficulty;
    public String gane_sence;
    public String room_id;
    public String play_id;
    public long duration;
    public int gold_coin;
    /**
     * Kept apart from gold_coin; it has no getter or setter here, so it is read and written only
     * as a public field.
     */
    public int gold_coin_balance;
    /**
     * The getter for this field is named isIs_room_owner, after the field name.
     */
    public boolean is_room_owner;
    public int ranking;//排名
    /**
     * setPlayers keeps the list it is passed, so later changes to that list show up here too.
     */
    public List<String> players;//玩家
    /**
     * Like gold_coin_balance, this field has no accessor and is reached only as a public field.
     */
    public String enter_from; //来源

    public long getDuration() {
        return duration;
    }

    public String getGame_difficulty() {
        return game_difficulty;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_results() {
        return game_results;
    }

    public String getGane_sence() {
        return gane_sence;
    }

    public int getGold_coin() {
        return gold_coin;
    }

    public String getPlay_id() {
        return play_id;
    }

    public List<String> getPlayers() {
        return players;
    }

    public int getRanking() {
        return ranking;
    }

    public String getRoom_id() {
        return room_id;
    }

    public boolean isIs_room_owner() {
        return is_room_owner;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setGame_difficulty(String game_difficulty) {
        this.game_difficulty = game_difficulty;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_results(String game_results) {
        this.game_results = game_results;
    }

    public void setGane_sence(String gane_sence) {
        this.gane_sence = gane_sence;
    }

    public void setGold_coin(int gold_coin) {
        this.gold_coin = gold_coin;
    }

    public void setIs_room_owner(boolean is_room_owner) {
        this.is_room_owner = is_room_owner;
    }

    public void setPlay_id(String play_id) {
        this.play_id = play_id;
    }

    public void setPlayers(List<String> players) {
        this.players = players;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

/*
 * Holds the properties of one game tracking event: game name, entry source, outcome, scene,
 * difficulty, duration, coin spend and balance, players, play ID, rank, ownership and room. Every
 * field is public and most also have a getter and setter. Primitive fields default to 0 or false
 * when unset.
 */
package com.jalvetor.game_module.core.bean;

import java.util.List;

public class Properties {
    public String game_name;//: 游戏名称
    public String enter_from;//: 曝光来源 在直播间、动态页面、菜单入口、动态消息列表、其他
    public String game_results;//: 游戏结果 胜利、失败、平局
    public String gane_sence;//: 场景 1v1对战、1v5多人对战
    public String game_difficulty;//: 游戏难度 简单、普通、困难
    /**
     * Counted in seconds and stored as a long, so 90 means a game of a minute and a half.
     */
    public long duration;//: 游戏时长，单位：秒
    public int gold_coin;//: 消耗金币数量
    /**
     * setPlayers stores the caller's list itself, so later changes to that list show up here.
     */
    public List<String> players;//: 玩家id
    public String play_id;//: 游戏id
    public int ranking;//: 排名名次
    public boolean is_room_owner;//: 是否房主
    public String room_id;
    /**
     * Has no getter or setter and is reached only as a public field.
     */
    public int gold_coin_balance;//: 金币余额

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

    /**
     * Named by the boolean getter pattern, so the bean property is "is_room_owner".
     */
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
        // Keeps the same reference, so getPlayers returns the list that was passed in.
        this.players = players;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

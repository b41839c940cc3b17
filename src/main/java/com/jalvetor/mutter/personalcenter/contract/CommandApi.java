/*
 * Contract for commands that each take an int state plus a payload of another type; none takes a
 * callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 命令发送API接口
 * 定义发送命令的方法
 */
public interface CommandApi {
    void sendLong(int accountState, long stateValue);
    void sendText(int accountState, String nickname);
    void sendIntText(int accountState, int type, String name);

    void sendIntLong(int accountState, int time, long realNameState);
}

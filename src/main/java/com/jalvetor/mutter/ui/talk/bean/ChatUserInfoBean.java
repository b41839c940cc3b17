/*
 * Serializable bag of public fields describing a chat user's profile, presence, privacy, VIP and
 * friendship state. It has no methods, so callers read and write the fields directly.
 */
package com.jalvetor.mutter.ui.talk.bean;

import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;

import java.io.Serializable;

public class ChatUserInfoBean implements Serializable{

    public String nid;

    /**用户uid*/
    public String uid;


    /**用户备注*/
    public String remarks;


    /**
     * Keeping this value fixed lets previously serialized instances still deserialize after the
     * class changes. Altering it makes them fail to load.
     */
    private static final long serialVersionUID = 6314198427888315392L;
    /** 昵称 */
    public String userName;
    /** 性别 */
    public int sex;
    /** 头像 */
    public String avatar;
    public String city;
    /** 房间号 */
    public int roomId;
    /** 用户状态 */
    public int status;
    /** 生日 */
    public long birthday;
    /** 对他人隐身状态  **/
    public int onlineInvisible;
    /** 对他人隐身房间状态  **/
    public int roomInvisible;
    /** 在线状态  **/
    public boolean online;
    /** 在线状态 隐身 **/
    public boolean onlineHidden;
    /** 最后登录时间 **/
    public long lastLoginTime;
    public int integral;
    /** vip等级 **/
    public int vipLevel;
    public boolean black;
    public int hatId;
    public boolean pokeOnlineFlag;
    /** 漂流瓶信息 **/
    public DriftBottleInfo driftBottleBean;

    /** 剩余免费礼物数 **/
    public int freeGiftNum;
    /** 礼物隐身状态  **/
    public int giftInvisible ;
    public String medalLevel;
    /** 友情状态 */
    public int friendStatus;
    /** 对方的友情状态 */
    public int toFriendStatus;
    /** 用户注销状态  **/
    public int logoffStatus;
}

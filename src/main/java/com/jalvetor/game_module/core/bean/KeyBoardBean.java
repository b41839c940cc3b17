package com.jalvetor.game_module.core.bean;

/**
 * Unset fields default to null, 0 and false.
 */
public class KeyBoardBean {
    //输入框占位text(换行 \r\n)
    public String placeholder;
    //输入框 class关键字
    public String style;
    //高度
    public int height;
    //是否需要要求拉起键盘
    public boolean isNeedCheck;
}

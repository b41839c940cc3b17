/*
 * Single-method contract that sets a flag on a CustomTalkHistoryBean, given a request mode string
 * and a selection state.
 */
package com.jalvetor.mutter.pretendcp.api;

import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

public interface CustomTalkFlagSetter {
    void setCustomFlag(String requestMode, CustomTalkHistoryBean historyBean, boolean isSelected);
}

/*
 * Mutable holder for one user's anonymous-match settings: free count, coin cost, limit, gender and
 * permission, all Int defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

/**
 * allowMatching is an Int code, not a Boolean.
 */
class AnonMatchConfigInfo {
    /**
     *  免费匹配次数
     */
    var anonMatchFreeNum: Int = 0

    /**
     * 匹配花费
     */
    var anonMatchNeedCoin: Int = 0

    /**
     * 匹配次数限制
     */
    var anonMatchNumLimit: Int = 0

    /**
     * 本用户选择的性别
     */
    var matchGender: Int = 0

    /**
     * 是否允许匿名匹配
     */
    var allowMatching: Int = 0

    /**
     * 用户id
     */
    var userId: Int = 0
}

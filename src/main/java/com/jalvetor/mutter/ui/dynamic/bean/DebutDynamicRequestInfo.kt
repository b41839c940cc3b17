/*
 * Holds paging state: a page number, an optional ids string, and a pair of a Boolean with a
 * nullable list.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DebutDynamicRequestInfo(var pageNum: Int,//当前pageNum
                              var ids: String?,//内容id
                              pair: Pair<Boolean, List<DynamicInfoBean>?>
) {
    /**
     * The init block assigns this from the constructor parameter, so it is always set.
     */
    var pair: Pair<Boolean, List<DynamicInfoBean>?>

    init {
        this.pair = pair
    }
}

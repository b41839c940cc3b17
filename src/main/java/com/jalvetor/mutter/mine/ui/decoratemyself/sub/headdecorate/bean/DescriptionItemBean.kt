/*
 * Holds one mutable description string supplied at construction.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean

class DescriptionItemBean(var description: String) {

}

/*
 * Selectable type option; every constructor parameter has a default, so it can be built with no
 * arguments.
 */
package com.jalvetor.mutter.ui.home.bean

class PretendCpTypeInfo constructor( var typeName:String? = null, var type: Int = 0,var isChecked: Boolean = false){
}

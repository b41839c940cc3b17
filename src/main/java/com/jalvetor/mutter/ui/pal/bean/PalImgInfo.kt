/*
 * An image entry; isLocal decides whether PalImgAdapter loads url directly or resolves it first.
 */
package com.jalvetor.mutter.ui.pal.bean

class PalImgInfo(var isLocal:Boolean = false,var url: String? = null){

}

/*
 * Empty abstract base that DmItemBinder extends; it declares no members.
 */
package com.jalvetor.mutter.view.dm.item.layout;

abstract class DmItemBase {
}

/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.jalvetor.mutter.manage.bean

class RerRoomGameUserListBean

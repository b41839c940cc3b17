/*
 * An empty class with no members, so an instance holds no data beyond its type.
 */
package com.jalvetor.mutter.manage.bean

class ShowGameMessageBean

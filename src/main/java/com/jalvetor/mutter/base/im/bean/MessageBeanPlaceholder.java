/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.jalvetor.mutter.base.im.bean;

public class MessageBeanPlaceholder {
}

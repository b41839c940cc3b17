/*
 * Empty public class with no fields, methods or constructors.
 */
package com.jalvetor.mutter.ui.dynamic.activity;

public class DynamicActivityPlaceholder {
}

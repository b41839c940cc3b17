package com.jalvetor.mutter.core.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a BaseBaseActivity subclass that the activity fills at creation with a new
 * instance of the field's type (its no-argument constructor), bound to the activity when it is a
 * presenter. Read by reflection, so it is kept at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
}

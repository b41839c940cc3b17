/*
 * Empty type with no members besides the implicit default constructor.
 */
package com.jalvetor.mutter.ui.personalcenter.event;

public class UserPicVerifySuccessEvent {
}

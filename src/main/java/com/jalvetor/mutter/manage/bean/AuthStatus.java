package com.jalvetor.mutter.manage.bean;

/**
 * Reply of the auth-status request (MainViewModel.checkAuthStatus); observers only test it for null.
 */
public class AuthStatus {
}

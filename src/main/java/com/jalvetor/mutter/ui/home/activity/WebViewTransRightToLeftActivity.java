/*
 * Reuses WebViewActivity unchanged, with no added members or overrides.
 */
package com.jalvetor.mutter.ui.home.activity;

public class WebViewTransRightToLeftActivity extends WebViewActivity {
}

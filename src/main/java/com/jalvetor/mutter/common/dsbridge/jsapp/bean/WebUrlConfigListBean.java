/*
 * Pairs one WebConfigInfo with a list of name strings.
 */
package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

import java.util.List;

public class WebUrlConfigListBean {
    public WebConfigInfo config;
    public List<String> names;
}

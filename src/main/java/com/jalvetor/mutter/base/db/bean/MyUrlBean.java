package com.jalvetor.mutter.base.db.bean;

import java.util.Map;

/**
 * The server's endpoint table as it sends it: its version and the key to address map.
 */
public class MyUrlBean {

    public String ver;
    public Map<String, String> routers;

    public String getVer() {
        return ver;
    }

    public Map<String, String> getRouters() {
        return routers;
    }
}

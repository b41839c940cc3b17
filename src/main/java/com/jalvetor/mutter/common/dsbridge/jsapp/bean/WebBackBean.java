package com.jalvetor.mutter.common.dsbridge.jsapp.bean;

/**
 * A web page's request to go back (JCNNavigateBack): delta is the number of screens to close.
 */
public class WebBackBean {
    private int delta;

    public int getDelta() {
        return delta;
    }
}

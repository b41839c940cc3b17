package com.jalvetor.mutter.analytics;

import java.util.HashMap;

/** Extra string parameters of one EventTracker event. */
public class StringParams extends HashMap<String, String> {
}

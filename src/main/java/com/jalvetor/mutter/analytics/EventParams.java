package com.jalvetor.mutter.analytics;

import java.util.HashMap;

/**
 * Properties of one analytics event (name to value), as SensorsTracker sends them; the web pages
 * hand them over as a JSON object.
 */
public class EventParams extends HashMap<String, Object> {
}

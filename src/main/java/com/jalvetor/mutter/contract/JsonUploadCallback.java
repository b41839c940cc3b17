/*
 * Declares one method pairing a File with an org.json JSONObject, with no observer parameter.
 */
package com.jalvetor.mutter.contract;

import java.io.File;

import org.json.JSONObject;

public interface JsonUploadCallback {

    void uploadJson(File file, JSONObject object);
}

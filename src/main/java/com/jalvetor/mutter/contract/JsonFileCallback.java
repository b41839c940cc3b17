/*
 * Declares one upload method taking a File, a JSONObject and a BaseObserver typed to Object.
 */
package com.jalvetor.mutter.contract;

import java.io.File;

import org.json.JSONObject;

import com.jalvetor.mutter.net.callback.BaseObserver;

public interface JsonFileCallback {

    void uploadJsonFile(File file, JSONObject json, BaseObserver<Object> observer);
}

/*
 * Declares two outgoing actions: uploading a file, and sending text together with a list of AtUser
 * mentions.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.room.bean.AtUser;

import java.io.File;
import java.util.List;

public interface FileAtCallback {

    void uploadFile(File file);

    void sendAtMessage(String content, List<AtUser> atUsers);
}

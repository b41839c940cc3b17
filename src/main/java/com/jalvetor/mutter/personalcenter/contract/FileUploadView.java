/*
 * Upload requests that carry a caller-chosen id alongside the file, optionally with a type.
 */
package com.jalvetor.mutter.personalcenter.contract;

import java.io.File;

public interface FileUploadView {
    void uploadFile(int id, File file);

    void uploadFileWithType(int id, int type, File file);
}

/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): the uploader of heap dumps.
 */
package com.kwai.koom.javaoom.monitor

import java.io.File

interface OOMHprofUploader {
    enum class HprofType {
        ORIGIN,
        STRIPPED
    }

    fun upload(file: File, type: HprofType)
}

/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): the uploader of OOM
 * analysis reports.
 */
package com.kwai.koom.javaoom.monitor

import java.io.File

interface OOMReportUploader {
    fun upload(file: File, content: String)
}

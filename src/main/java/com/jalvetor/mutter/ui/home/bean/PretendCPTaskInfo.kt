/*
 * Five mutable Int ids and counters, all defaulting to zero.
 */
package com.jalvetor.mutter.ui.home.bean

class PretendCPTaskInfo {
    var finishUserId = 0
    var taskDay =0
    var taskStatus =0
    var toUserId =0
    var userId =0
}

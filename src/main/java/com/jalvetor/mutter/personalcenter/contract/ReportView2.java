/*
 * Single request to report a dynamic, identified by a uid, a type and an id.
 */
package com.jalvetor.mutter.personalcenter.contract;

public interface ReportView2 {
    void reportDynamic(int uid, int type, int id);
}

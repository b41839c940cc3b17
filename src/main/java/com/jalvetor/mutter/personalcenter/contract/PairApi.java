/*
 * Contract for submitting a pair of ints, with no callback.
 */
package com.jalvetor.mutter.personalcenter.contract;

/**
 * 整数对提交接口
 */
public interface PairApi {
    void submitPair(int studyShowState, int studyCode);
}

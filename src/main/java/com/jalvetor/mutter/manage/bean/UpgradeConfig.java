package com.jalvetor.mutter.manage.bean;

import java.util.Map;

/**
 * Level upgrade thresholds (stored under LEVEL_UPGRADE_CONFIG): level -> experience needed to reach it.
 */
public class UpgradeConfig {
    private Map<Integer, Integer> normalLevelExp;

    public Map<Integer, Integer> getNormalLevelExp() {
        return normalLevelExp;
    }

    public void setNormalLevelExp(Map<Integer, Integer> normalLevelExp) {
        this.normalLevelExp = normalLevelExp;
    }
}

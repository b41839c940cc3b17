package com.jalvetor.mutter.ui.personalcenter.event

/**
 * 关系状态变更
 *
 */
class ConstraintRelationEvent

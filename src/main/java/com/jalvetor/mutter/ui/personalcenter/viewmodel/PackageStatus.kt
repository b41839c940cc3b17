/*
 * States of loading the user's package: pending, ok, none valid, or failed.
 */
package com.jalvetor.mutter.ui.personalcenter.viewmodel

sealed class PackageStatus {
    object PackageStatusPending : PackageStatus()       // 拉取用户包裹中
    object PackageStatusInvalid: PackageStatus()        // 无有效的用户包裹
    object PackageStatusOk: PackageStatus()
    object PackageStatusFailed: PackageStatus()         // 有效用户包裹拉取失败
}

/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): the base of monitor configs.
 */
package com.kwai.koom.base

abstract class MonitorConfig<M>

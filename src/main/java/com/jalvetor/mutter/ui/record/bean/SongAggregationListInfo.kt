/*
 * Empty type that holds no data.
 */
package com.jalvetor.mutter.ui.record.bean

class SongAggregationListInfo

package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.manage.api.message.room.NobleMessage

/**
 * 贵族开通
 */
class NobleOpenEvent constructor(val message: NobleMessage?)

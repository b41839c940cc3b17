package com.jalvetor.mutter.manage.event

/**
 * Carries no fields, so receivers react to its class alone.
 */
class PaperAircraftEvent

package com.telrolio.catchxblack.domain.bean

/**
 * EventBus message between the Black screens: content is a key such as "guide_nast_next",
 * "guide_setting_skip" or "HomePage" that the subscribers switch on.
 */
class MsgToSend(val content: String)

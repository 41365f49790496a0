package com.telrolio.droneBase.bean

data class NestState(var state: Boolean = true, var clock: Boolean = false) {

    val nestState: Boolean
        get() = state

    /**
     * Restores the constructor defaults: state true, clock false.
     */
    fun resetNestState() {
        state = true
        clock = false
    }

    // The nest can only be checked while the clock is not set
    val canCheckNest: Boolean
        get() = if (clock) false else state
}

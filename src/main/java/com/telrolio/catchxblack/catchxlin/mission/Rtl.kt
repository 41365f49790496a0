/*
 * Returning to launch here just calls release().
 */
package com.telrolio.catchxblack.catchxlin.mission

fun Cast2Mission.rtl() {
    release()
}

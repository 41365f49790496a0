/*
 * A concrete BaseViewModel with nothing added, for screens without their own state.
 */
package com.telrolio.droneBase.base

class NoViewModel : BaseViewModel()

/*
 * Voice pack pairing a name with a resource name; toString yields just the name.
 */
package com.telrolio.base.bean

data class VoicePack(val name:String,val resName:String){
    override fun toString() = name
}

package com.telrolio.socialbase.base

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * Finds the view model class a screen declares as its second type argument, e.g. MainViewModel
 * in `MainActivity : BaseActivity<SocialActivityHomeBinding, MainViewModel>`.
 */
object ClassUtil {

    /**
     * Walks up from obj's class to the first generic superclass that names a ViewModel type
     * argument; null when there is none.
     */
    @JvmStatic
    fun getViewModel(obj: Any): Class<*>? {
        var cls: Class<*>? = obj.javaClass
        while (cls != null && cls != Any::class.java) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                val args = type.actualTypeArguments
                if (args.size > 1) {
                    val vm = args[1]
                    if (vm is Class<*> && ViewModel::class.java.isAssignableFrom(vm)) {
                        return vm
                    }
                }
            }
            cls = cls.superclass
        }
        return null
    }
}

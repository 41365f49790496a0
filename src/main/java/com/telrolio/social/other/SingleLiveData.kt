package com.telrolio.social.other

/** The social screens' one-off event LiveData is the one in base. */
typealias SingleLiveData<T> = com.telrolio.base.other.SingleLiveData<T>

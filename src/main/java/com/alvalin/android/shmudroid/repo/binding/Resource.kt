/*
 * Models a loaded value as one of four cases: success with data, loading with optional earlier
 * data, failure with a throwable, or none. The companion factories build each case.
 */
package com.alvalin.android.shmudroid.repo.binding

sealed class Resource<T> {
    data class Success<T>(var data: T) : Resource<T>()

    data class Loading<T>(val loading: Boolean, val data: T? = null) : Resource<T>()

    data class Failure<T>(val e: Throwable) : Resource<T>()

    class None<T>() : Resource<T>()

    companion object {
        fun <C> none(): Resource<C> {
            return None()
        }

        fun <C> loading(data: C? = null): Resource<C> {
            return Loading(true, data)
        }

        fun <C> success(data: C): Resource<C> {
            return Success(data)
        }

        fun <C> failure(e: Throwable): Resource<C> {
            return Failure(e)
        }
    }

    /**
     * For None, the result is true for any other None and false for anything else.
     */
    override fun equals(other: Any?): Boolean {
        return when (val obj = other as? Resource<*>) {
            null -> false
            is None -> this is None
            is Loading -> this is Loading
            is Failure -> if (this is Failure) {
                obj.e == this.e
            } else {
                false
            }
            is Success -> if (this is Success) {
                obj.data == this.data
            } else {
                false
            }
        }
    }

    /**
     * True for any Resource of any case, and false for null or non-Resource values.
     */
    fun areSameType(other: Any?): Boolean {
        return other as? Resource<*> != null
    }
}

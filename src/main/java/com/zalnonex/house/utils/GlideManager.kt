/*
 * A lazily created, process-wide holder that returns Glide request managers scoped to a given
 * view.
 */
package com.zalnonex.house.utils

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class GlideManager {
    companion object {
        @Volatile
        private var INSTANCE: GlideManager? = null
        
        fun getInstance(): GlideManager {
            // Double-checked locking: the volatile field and the lock together ensure that only
            // one instance is created.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GlideManager().also { INSTANCE = it }
            }
        }
    }

    fun getRequestManager(view: View): RequestManager {
        return Glide.with(view)
    }
}

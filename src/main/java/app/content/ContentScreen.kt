package app.content

import androidx.lifecycle.LifecycleOwner

/** A screen whose content is loaded again when its data is ready. */
interface ContentScreen : LifecycleOwner {
    suspend fun reload()
}

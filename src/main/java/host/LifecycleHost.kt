package host

import androidx.lifecycle.LifecycleOwner

/** A screen whose observers run their work in [lifecycleOwner]'s scope (its view's lifecycle). */
interface LifecycleHost {
    val lifecycleOwner: LifecycleOwner?
}

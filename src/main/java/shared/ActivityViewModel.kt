package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A chat screen's progress through its channel (0 open, 100 left), which the screen reports. */
class ActivityViewModel : ViewModel() {
    private val mutableProgress = MutableLiveData(0)
    val progress: LiveData<Int> = mutableProgress

    /** The user leaves the channel. */
    fun finish() {
        mutableProgress.value = 100
    }
}

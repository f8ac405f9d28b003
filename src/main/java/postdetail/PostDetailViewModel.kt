package postdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event

/** What a post's quiz parts ask of its page: the quiz rewards opened, the post shared; the time left to the quiz's result. */
class PostDetailViewModel : ViewModel() {
    private val quizRewardsEvent = MutableLiveData<Event<Unit>>()
    private val shareEvent = MutableLiveData<Event<Unit>>()
    private val resultTime = MutableLiveData<Long?>()

    fun getQuizRewardsEvent(): LiveData<Event<Unit>> = quizRewardsEvent
    fun getShareEvent(): LiveData<Event<Unit>> = shareEvent
    fun resultTime(): LiveData<Long?> = resultTime
    fun setResultTime(millis: Long) { resultTime.value = millis }

    fun onFirstActionClicked() { quizRewardsEvent.value = Event(Unit) }
    fun onSecondActionClicked() { shareEvent.value = Event(Unit) }
}

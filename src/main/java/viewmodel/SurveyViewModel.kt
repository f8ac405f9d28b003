/*
 * Keeps two kinds of state: LiveData holders that load fills through the error handler, which the
 * pages observe, and plain fields that the pages set and read back as they move between pages. The
 * questions and channels come back from the service, and the pages store them with setQuestions
 * and setSocialChannels. Each save sends only what its setter stored last, so setSurveyAnswers
 * must run before saveSurvey and setSelectedChannels before saveSocialChannels.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.account.SaveSurveyQuestions
import com.ralralor.core.domain.model.account.SaveSurveyResponse
import com.ralralor.core.domain.model.account.SurveyQuestions
import com.ralralor.core.domain.model.account.SurveyResponse
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import service.SurveyService

/**
 * The survey of one screen, shared by its pages: the questions, then the channels to follow (its last
 * page); the answers picked (question id -> option ids) and the channels chosen; both saved.
 */
class SurveyViewModel(private val service: SurveyService, private val errorHandler: ErrorHandler) : ViewModel() {

    private val survey = MutableLiveData<DataHolder<SurveyResponse>>()
    private val channels = MutableLiveData<DataHolder<List<SocialChannel>>>()
    private val saveSurveyResult = MutableLiveData<DataHolder<SaveSurveyResponse>>()
    private val saveChannelsResult = MutableLiveData<DataHolder<Result<Unit>>>()

    private var questions: List<SurveyQuestions>? = null
    private var socialChannels: List<SocialChannel>? = null
    /**
     * getAnswers hands out this map itself, so pages write into it in place; nothing in this class
     * reads it or copies it into surveyAnswers.
     */
    private val answers = mutableMapOf<Int, List<Int>?>()
    private var surveyAnswers: List<SaveSurveyQuestions>? = null
    private var selectedChannels: List<String>? = null

    fun surveyResponse(): LiveData<DataHolder<SurveyResponse>> = survey

    fun socialChannels(): LiveData<DataHolder<List<SocialChannel>>> = channels

    fun loadSurvey() = load(errorHandler, survey) { service.survey() }

    fun setQuestions(questions: List<SurveyQuestions>) {
        this.questions = questions
    }

    fun questions() = questions

    fun getQuestions() = questions

    /** The questions are shown: the channels of the last page are loaded, and the pages are built with them. */
    fun showQuestions() = load(errorHandler, channels) { service.channels() }

    fun setSocialChannels(channels: List<SocialChannel>) {
        socialChannels = channels
    }

    fun getSocialChannels() = socialChannels

    fun getAnswers() = answers

    fun setSurveyAnswers(answers: List<SaveSurveyQuestions>) {
        surveyAnswers = answers
    }

    fun getSurveyAnswers() = surveyAnswers

    /**
     * If setSurveyAnswers has not been called, surveyAnswers is null and an empty list is sent.
     */
    fun saveSurvey() = load(errorHandler, saveSurveyResult) { service.saveSurvey(surveyAnswers.orEmpty()) }

    fun getSaveSurveyResult(): LiveData<DataHolder<SaveSurveyResponse>> = saveSurveyResult

    fun setSelectedChannels(codes: List<String>?) {
        selectedChannels = codes
    }

    fun getSelectedChannels() = selectedChannels

    /**
     * The follow call's return value is dropped: finishing without an exception is what counts as
     * success, and null codes send an empty list.
     */
    fun saveSocialChannels() = load(errorHandler, saveChannelsResult) {
        service.followChannels(selectedChannels.orEmpty())
        Result.success(Unit)
    }

    fun getSaveChannelsResult(): LiveData<DataHolder<Result<Unit>>> = saveChannelsResult
}

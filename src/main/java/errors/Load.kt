package errors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.model.DataHolder
import kotlinx.coroutines.launch

/** Posts Loading to [target], then the call's result, or its failure as [errorHandler] reads it. */
fun <T> ViewModel.load(errorHandler: ErrorHandler, target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) {
    target.value = DataHolder.Loading()
    viewModelScope.launch {
        target.value = try {
            DataHolder.Success(call())
        } catch (e: Exception) {
            DataHolder.Fail(errorHandler.handle(e))
        }
    }
}

package com.calvafen.base.ui.viewModel

import androidx.lifecycle.viewModelScope
import com.calvafen.base.entity.ApiResponse
import com.calvafen.mvvmlazy.base.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A failed server call: the server's code and message, or -1 and the cause's message. */
class AppException(val code: Int, override val message: String?) : Exception(message)

/**
 * Runs a server call in the view model's scope and decides in one place: code 0 hands the data to
 * success, anything else, or a failure to reach the server, goes to error.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
) {
    viewModelScope.launch {
        val response = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error(AppException(-1, e.message))
            return@launch
        }
        if (response.code == 0 && response.data != null) {
            success(response.data)
        } else {
            error(AppException(response.code, response.msg))
        }
    }
}

/*
 * Turns a failure (a throwable, a raw error body, or neither) into a user-facing message and a
 * numeric code. The init block picks a branch by throwable type and sets either a literal message
 * or a string resource. getMessage returns the literal message when it is not blank and the
 * resource text otherwise.
 */
package com.pririvex.library.data.model

import android.content.Context
import com.pririvex.library.R
import com.pririvex.library.utils.CODE_NO_CONNECTION
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class ApiError(
        error: Throwable?,
        response: ResponseBody? = null,
        code: Int = -1) {
    private var message: String = ""
    private var messageResource: Int = R.string.default_error

    /**
     * Starts as the constructor argument (default -1), then the HTTP status or the no-connection
     * marker replaces it.
     */
    internal var code: Int = code

    /**
     * This assignment runs after init, so it replaces any resource that init chose, for example
     * the no-internet text for an IOException.
     */
    constructor(error: Throwable?, messageResource: Int) : this(error) {
        this.messageResource = messageResource
    }

    fun getMessage(context: Context): String {
        return (if (message.isBlank()) context.getString(messageResource) else message)
    }

    private fun prepareError(response: ResponseBody?) {
        response?.let {
            val jObjError = JSONObject(it.string())
            // The top-level "message" wins, then data.message, then an empty string that
            // getMessage treats as no message.
            message = jObjError.optString("message", jObjError.optJSONObject("data")?.optString("message", "") ?: "")
        }
    }

    init {

        when (error) {
            null -> {
                when (response) {
                    null -> Unit
                    else -> {
                        try {
                            prepareError(response)
                        } catch (e: Exception) {
                            message = ""
                        }
                    }
                }
            }

            is HttpException -> {
                try {
                    prepareError(error.response()?.errorBody())
                    // If reading the body throws first, this status is never stored and the
                    // exception's own text becomes the message.
                    this.code = error.code()
                } catch (e: Exception) {
                    message = error.localizedMessage ?: message
                }
            }

            is IOException -> {
                messageResource = R.string.no_internet
                // CODE_NO_CONNECTION marks a lost connection, so callers can tell it apart from HTTP status
                // codes.
                this.code = CODE_NO_CONNECTION
            }

            else -> {

                message = error.localizedMessage ?: message
            }
        }

    }
}

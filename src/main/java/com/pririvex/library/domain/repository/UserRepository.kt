/*
 * Builds the user-account requests for the API clients held by SalesApp.app and returns the
 * Observables those clients produce. Several calls attach a hash made by SHA1Encode.md5 from the
 * email or phone, AppSettings.bundle and a fixed suffix, so the same input always yields the same
 * crypt value. Sign-up and profile update build two multipart lists, plain form fields and file
 * parts, turning FeedbackElement answers into fields[id], field_id and delete_field_id entries.
 * The company calls read the current user's id from DataManager, and that id is null when no user
 * is held there.
 */
package com.pririvex.library.domain.repository

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.DataManager
import com.pririvex.library.data.model.ElementType
import com.pririvex.library.data.model.FeedbackElement
import com.pririvex.library.data.model.TypePayResponse
import com.pririvex.library.data.model.UserResponse
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.utils.FileUtils
import com.pririvex.library.utils.SHA1Encode
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Holds no state of its own: every method reads SalesApp.app, and the company methods read
 * DataManager, at call time.
 */
object UserRepository {

    /**
     * Sends the raw email and password together with a hash of the email, so the server receives
     * both the address and its crypt value.
     */
    fun login(email: String, password: String): Observable<UserResponse> {
        // The hashed string is the email, an underscore, the bundle, an underscore and a fixed
        // suffix; changing this layout changes the value the server receives.
        val cryptEmail =
            SHA1Encode.md5("${email}_${AppSettings.bundle}_base64:YOUR_APP_KEY")

        return SalesApp.app.apiServiceNew.login(email, password, cryptEmail)
    }

    /**
     * Calls the same login endpoint as login but passes only state and phone by name, with no
     * password or crypt value; either argument may be null.
     */
    fun loginCustom(
        state: String?,
        phone: String?
    ): Observable<UserResponse> {
        return SalesApp.app.apiServiceNew.login(
            state = state,
            phone = phone
        )
    }

    /**
     * Registers a new account, sending profile fields, hashes of the email and phone, and the
     * answers to any extra form elements in one multipart request.
     */
    fun signUp(
        email: String,
        name: String,
        surname: String,
        phone: String,
        password: String,
        birthday: String?,
        secondName: String?,
        taxNumber: String?,
        nds: Boolean?,
        elements: ArrayList<FeedbackElement>?
    ): Observable<UserResponse> {

        // Text fields go in body and uploads in bodyFiles; the API call takes them as two separate
        // lists.
        val body = ArrayList<MultipartBody.Part>()
        val bodyFiles = ArrayList<MultipartBody.Part>()

        // Email, firstname, lastname, phone and password are always sent, even when empty, because
        // these parameters are non-null.
        body.add(
            MultipartBody.Part.createFormData(
                "email",
                null,
                email.toRequestBody()
            )
        )

        body.add(
            MultipartBody.Part.createFormData(
                "firstname",
                null,
                name.toRequestBody()
            )
        )

        body.add(
            MultipartBody.Part.createFormData(
                "lastname",
                null,
                surname.toRequestBody()
            )
        )

        body.add(
            MultipartBody.Part.createFormData(
                "phone",
                null,
                phone.toRequestBody()
            )
        )

        body.add(
            MultipartBody.Part.createFormData(
                "password",
                null,
                password.toRequestBody()
            )
        )

        // Both hashes are computed before the optional fields are added, and they use the same
        // suffix layout as login.
        val cryptEmail =
            SHA1Encode.md5("${email}_${AppSettings.bundle}_base64:YOUR_APP_KEY")
        val cryptPhone =
            SHA1Encode.md5("${phone}_${AppSettings.bundle}_base64:YOUR_APP_KEY")

        // Optional text fields are left out when they are null, empty or only whitespace.
        if (!birthday.isNullOrBlank()) {
            body.add(
                MultipartBody.Part.createFormData(
                    "birthday",
                    null,
                    birthday.toRequestBody()
                )
            )
        }

        // crypt and crypt_phone are added only when the hash result is not blank.
        if (cryptEmail.isNotBlank()) {
            body.add(
                MultipartBody.Part.createFormData(
                    "crypt",
                    null,
                    cryptEmail.toRequestBody()
                )
            )
        }

        if (cryptPhone.isNotBlank()) {
            body.add(
                MultipartBody.Part.createFormData(
                    "crypt_phone",
                    null,
                    cryptPhone.toRequestBody()
                )
            )
        }

        // secondName is sent under the surname key, while the surname parameter already went out
        // as lastname.
        if (!secondName.isNullOrBlank()) {
            body.add(
                MultipartBody.Part.createFormData(
                    "surname",
                    null,
                    secondName.toRequestBody()
                )
            )
        }

        if (!taxNumber.isNullOrBlank()) {
            body.add(
                MultipartBody.Part.createFormData(
                    "inn",
                    null,
                    taxNumber.toRequestBody()
                )
            )
        }

        // nds is sent as 1 for true and 0 for false, and left out when null.
        if (nds != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "nds",
                    null,
                    (if (nds) "1" else "0").toRequestBody()
                )
            )
        }

        // An element is sent only if showField, given the whole element list, returns true. Types
        // not matched below are ignored.
        elements?.forEach {
            if (it.showField(elements)) {
                when (it.type) {
                    ElementType.SELECT, ElementType.RADIO -> {
                        // Example: checked options with values 3 and 7, plus one with a null
                        // value, produce fields[id] = "3, 7", because joinToString separates items
                        // with a comma and a space.
                        val selected = it.options?.filter { it2 -> it2.isChecked }
                        if (!selected.isNullOrEmpty()) {
                            val selectedIds = ArrayList<String>()
                            // Inside this loop it is the option; once the loop closes, it is again
                            // the element whose id names the part.
                            selected.forEach {
                                if (it.value != null) selectedIds.add(it.value)
                            }
                            body.add(
                                MultipartBody.Part.createFormData(
                                    "fields[${it.id}]",
                                    null,
                                    selectedIds.joinToString().toRequestBody()
                                )
                            )
                        }
                    }
                    ElementType.NAME, ElementType.PHONE, ElementType.EMAIL, ElementType.INPUT, ElementType.TEXT, ElementType.SWITCH -> {
                        // Free-text and switch answers are sent as their string form only when
                        // non-empty; an empty answer adds nothing.
                        if (!it.inputValue.isNullOrEmpty()) {
                            body.add(
                                MultipartBody.Part.createFormData(
                                    "fields[${it.id}]",
                                    null,
                                    it.inputValue.toString().toRequestBody()
                                )
                            )
                        }
                    }
                    ElementType.FILES -> {
                        // Only the first selected file is uploaded, and only if it exists. Its
                        // part is named field_<id>, carries the file's own name, and takes its
                        // media type from FileUtils.getMimeType; that type becomes null when
                        // toMediaTypeOrNull cannot parse it.
                        val selected = it.selectedFiles?.firstOrNull()
                        if (selected != null && selected.exists() == true) {
                            val reqFile =
                                selected.asRequestBody((FileUtils.getMimeType(selected)).toMediaTypeOrNull())
                            bodyFiles.add(
                                MultipartBody.Part.createFormData(
                                    "field_${it.id}",
                                    selected.name,
                                    reqFile
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Both lists are handed over in the order they were built.
        return SalesApp.app.apiServiceNew.signUp(body, bodyFiles)
    }

    /**
     * Partial profile update: any argument left null is left out of the request, but an empty
     * string is still sent, unlike signUp, which drops blank optional values. Elements are not
     * filtered by showField here, and an unanswered select, radio or file element is sent as a
     * delete request instead.
     */
    fun updateUser(
        email: String?,
        name: String?,
        surname: String?,
        phone: String? = null,
        password: String?,
        birthday: String?,
        secondName: String?,
        taxNumber: String?,
        elements: ArrayList<FeedbackElement>?
    ): Observable<UserResponse> {

        val body = ArrayList<MultipartBody.Part>()
        val bodyFiles = ArrayList<MultipartBody.Part>()

        if (email != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "email",
                    null,
                    email.toRequestBody()
                )
            )
        }

        if (name != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "firstname",
                    null,
                    name.toRequestBody()
                )
            )
        }

        if (surname != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "lastname",
                    null,
                    surname.toRequestBody()
                )
            )
        }

        if (phone != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "phone",
                    null,
                    phone.toRequestBody()
                )
            )
        }

        if (password != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "password",
                    null,
                    password.toRequestBody()
                )
            )
        }

        if (birthday != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "birthday",
                    null,
                    birthday.toRequestBody()
                )
            )
        }

        // As in signUp, secondName is sent as surname.
        if (secondName != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "surname",
                    null,
                    secondName.toRequestBody()
                )
            )
        }

        if (taxNumber != null) {
            body.add(
                MultipartBody.Part.createFormData(
                    "inn",
                    null,
                    taxNumber.toRequestBody()
                )
            )
        }

        // _method with the value PUT is always added, whatever fields precede it.
        body.add(
            MultipartBody.Part.createFormData(
                "_method",
                null,
                "PUT".toRequestBody()
            )
        )

        elements?.forEach {
            when (it.type) {
                ElementType.SELECT, ElementType.RADIO -> {
                    val selected = it.options?.filter { it2 -> it2.isChecked }
                    if (!selected.isNullOrEmpty()) {
                        val selectedIds = ArrayList<String>()
                        selected.forEach {
                            if (it.value != null) selectedIds.add(it.value)
                        }
                        body.add(
                            MultipartBody.Part.createFormData(
                                "fields[${it.id}]",
                                null,
                                selectedIds.joinToString().toRequestBody()
                            )
                        )
                    } else {
                        // When no option is checked, delete_field_<id> = 1 is sent in place of an
                        // empty value.
                        body.add(
                            MultipartBody.Part.createFormData(
                                "delete_field_${it.id}",
                                null,
                                "1".toRequestBody()
                            )
                        )
                    }
                }
                ElementType.NAME, ElementType.PHONE, ElementType.EMAIL, ElementType.INPUT, ElementType.TEXT, ElementType.SWITCH -> {
                    // An empty text answer adds nothing, so clearing one here does not send a
                    // delete.
                    if (!it.inputValue.isNullOrEmpty()) {
                        body.add(
                            MultipartBody.Part.createFormData(
                                "fields[${it.id}]",
                                null,
                                it.inputValue.toString().toRequestBody()
                            )
                        )
                    }
                }
                ElementType.FILES -> {
                    val selected = it.selectedFiles?.firstOrNull()
                    if (selected != null) {
                        // A selected file that no longer exists adds neither an upload nor a
                        // delete; only having no selection at all sends delete_field_<id>.
                        if (selected.exists() == true) {
                            val reqFile =
                                selected.asRequestBody((FileUtils.getMimeType(selected)).toMediaTypeOrNull())
                            bodyFiles.add(
                                MultipartBody.Part.createFormData(
                                    "field_${it.id}",
                                    selected.name,
                                    reqFile
                                )
                            )
                        }
                    } else {
                        body.add(
                            MultipartBody.Part.createFormData(
                                "delete_field_${it.id}",
                                null,
                                "1".toRequestBody()
                            )
                        )
                    }
                }
                else -> {}
            }
        }
        // Goes through the same apiServiceNew client as signUp.
        return SalesApp.app.apiServiceNew.updateUser(body, bodyFiles)
    }

    fun getUser(): Observable<UserResponse> {

        return SalesApp.app.apiServiceNew.getUser()
    }

    /**
     * Uses apiService rather than apiServiceNew and returns the Retrofit Response with no body, so
     * callers judge success by its status.
     */
    fun deleteAccount(): Observable<Response<Void>> {
        return SalesApp.app.apiService.deleteAccount()
    }

    /**
     * Phone-based sign-up with a code: only the phone is required and the other fields default to
     * null. The phone hash is always attached.
     */
    fun codeSignUp(
        phone: String,
        email: String? = null,
        name: String? = null,
        surname: String? = null,
        birthday: String? = null,
        code: String? = null
    ): Observable<JsonObject> {

        val cryptPhone =
            SHA1Encode.md5("${phone}_${AppSettings.bundle}_base64:YOUR_APP_KEY")

        // Arguments are passed by position, so their order must match the codeSignUp declaration
        // on apiServiceNew.
        return SalesApp.app.apiServiceNew.codeSignUp(
            phone,
            code,
            email,
            name,
            surname,
            birthday,
            cryptPhone
        )
    }

    fun codeEmailSignUp(
        email: String?,
        code: String? = null
    ): Observable<JsonObject> {

        // Removing the slashes gives userforgot_password, and AppSettings.openApiKey is appended
        // before hashing, so this value never depends on the email.
        val crypt =
            SHA1Encode.md5("user/forgot_password".replace("/", "")+  AppSettings.openApiKey)
        // A null email is interpolated as the text null, so a hash is still produced.
        val cryptEmail =
            SHA1Encode.md5("${email}_${AppSettings.bundle}_base64:YOUR_APP_KEY")

        return SalesApp.app.apiServiceNew.codeEmailSignUp(
            email,
            code,
            crypt,
            cryptEmail
        )
    }

    fun userCheck(
        refreshToken: String?
    ): Observable<UserResponse> {
        // The refresh token is passed through unchanged and may be null.
        return SalesApp.app.apiServiceNew.userCheck(refreshToken)
    }

    fun addCompany(
        inn: String?,
        nds: Boolean
    ): Observable<JsonElement> {
        // nds is sent as 1 or 0. The owner id comes from DataManager.user and is null when no user
        // is loaded.
        return SalesApp.app.apiServiceNew.addCompany(inn, if (nds) 1 else 0, DataManager.user?.id)
    }

    fun deleteCompany(
        id: String?
    ): Observable<JsonElement> {
        // The current user's id is sent first and the company id second, both possibly null.
        return SalesApp.app.apiServiceNew.deleteCompany(DataManager.user?.id, id)
    }

    fun userPriceTypes(): Observable<TypePayResponse> {
        // Takes no arguments and returns the price types as a TypePayResponse.
        return SalesApp.app.apiServiceNew.userPriceTypes()
    }
}

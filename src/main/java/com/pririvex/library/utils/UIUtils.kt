/*
 * Collects stateless top-level helpers for Android screens: view styling, snackbars and dialogs,
 * Coil image loading, currency, date, distance and phone text formatting, and intents that open
 * other apps. Each helper works only on its arguments, plus the shared AppSettings currency
 * values, SalesApp.app and the system resources. Several helpers fall back in a chain: openVideo
 * can end in openWebExternal, and openAppOrMarket in openMarketApp. The block at the end adds
 * extension forms that pass the receiver as the first argument to the matching function. Each
 * extension has its own JvmName so its JVM signature does not clash with the function it wraps.
 */
package com.pririvex.library.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.google.android.material.snackbar.Snackbar
import com.pririvex.library.R
import com.pririvex.library.data.database.AppSettings
import com.pririvex.library.data.database.EventsManager
import com.pririvex.library.presentation.application.SalesApp
import com.pririvex.library.presentation.view.activities.BaseActivity
import com.pririvex.library.presentation.view.activities.VideoPlayerActivity
import com.pririvex.library.presentation.view.fragments.WebViewFragment

import com.pririvex.library.utils.ui.VIDEO_LINK
import com.pririvex.library.utils.ui.VIDEO_YOU_TUBE
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlin.math.floor

/**
 * Scales by the system display density and adds 0.5 before truncating, so the result is rounded:
 * 10 at density 2.625 gives 26.75, which becomes 26.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Same scaling as dp but truncates without rounding: 10 at density 2.625 gives 26.25, which
 * becomes 26.
 */
val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun ProgressBar.customize(
    progressColor: Int,
    backgroundColor: Int,
    height: Int,
    cornerRadius: Int
) {
    // Mutating first gives this bar its own drawable state, so other bars that share the resource
    // keep their look; the cast needs the progress drawable to be a LayerDrawable or it throws
    // ClassCastException.
    var drawable = progressDrawable.mutate()
    drawable = drawable as LayerDrawable
    // RoundRectShape takes eight values, an x and y radius for each of the four corners, so every
    // corner gets the same radius.
    val cornerRadiusF = FloatArray(8)
    Arrays.fill(cornerRadiusF, cornerRadius.toFloat())
    drawable.setDrawableByLayerId(
        android.R.id.background,
        ShapeDrawable(RoundRectShape(cornerRadiusF, null, null)).apply {
            paint.color = backgroundColor
        }
    )
    // The progress layer is wrapped in a horizontal ClipDrawable anchored left, so the bar's level
    // reveals the rounded fill from the left edge as progress grows.
    drawable.setDrawableByLayerId(
        android.R.id.progress, ClipDrawable(
            ShapeDrawable(
                RoundRectShape(
                    cornerRadiusF, null, null
                )
            ).apply {
                paint.color = progressColor
            }, Gravity.LEFT, ClipDrawable.HORIZONTAL
        )
    )
    progressDrawable = drawable
    // Requires the bar to already have layoutParams; height is in pixels.
    layoutParams.height = height
}

fun LinearLayoutCompat.customize(
    spaceBetweenElements: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom: Int,
) {
    // Relative padding, so paddingLeft is the start side and swaps to the right in RTL layouts.
    setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // The divider must exist and be a GradientDrawable; setting both width and height to the gap
    // makes the spacing work for horizontal and vertical layouts alike.
    dividerDrawable = (dividerDrawable.mutate() as GradientDrawable).apply {
        setSize(spaceBetweenElements, spaceBetweenElements)
    }.constantState?.newDrawable()
}

/**
 * SRC_IN keeps each drawable's alpha shape and replaces its color; both the relative and the
 * absolute sets are tinted because a drawable may have been set through either API.
 */
fun TextView.setTextViewDrawableColor(color: Int) {
    compoundDrawablesRelative.forEach { drawable ->
        drawable?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }

    compoundDrawables.forEach { drawable ->
        drawable?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }
}

/**
 * Each phrase must occur in text: indexOf returns -1 for a missing phrase and setSpan then throws.
 * Only the first occurrence of each phrase is linked.
 */
fun makeLinks(
    text: String,
    phrase1: String,
    phrase2: String?,
    @ColorInt phraseColor: Int,
    listener1: View.OnClickListener,
    listener2: View.OnClickListener,
): SpannableString {
    val ss = SpannableString(text)
    val clickableSpan1: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = phraseColor
            ds.isUnderlineText = false
        }

        override fun onClick(view: View) {
            listener1.onClick(view)
        }
    }
    val p1 = text.indexOf(phrase1)
    ss.setSpan(clickableSpan1, p1, p1 + phrase1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The second link is added only when phrase2 has non-blank text; listener2 is then unused.
    if (phrase2.isNullOrBlank().not()) {
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = phraseColor
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                listener2.onClick(view)
            }
        }
        val p2 = text.indexOf(phrase2!!)
        ss.setSpan(clickableSpan2, p2, p2 + phrase2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return ss
}

fun Float.formatString(): String {
    // Whole values drop the decimals, for example 3.0f gives "3", while 2.5f keeps Float.toString
    // and gives "2.5".
    return if (this - floor(this) > 0) this.toString() else String.format(Locale.US, "%.0f", this)
}

fun hideSoftKeyboard(activity: Activity?) {
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    if (inputMethodManager.isAcceptingText) {
        if (activity?.currentFocus?.windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }
}

fun openKeyboard(current: View?) {
    current?.requestFocus()
    // The 100 ms delay lets the focus request settle before the keyboard is asked for; the lambda
    // reads current without a null check because it only runs when current was non-null.
    current?.postDelayed({
        val imm = current.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(current, 0)
    }, 100)
}

fun showErrorAlert(
    activity: Activity,
    message: String?,
    isError: Boolean = true,
    @ColorInt textColor: Int = if (isError) ContextCompat.getColor(activity, R.color.colorRed) else Color.BLACK,
    @DrawableRes iconRes: Int = if (isError) R.drawable.ic_error_snackbar else 0
) {
    // Anchored to the activity's content root, so the activity must have set its content view.
    val snackbar =
        Snackbar.make(
            activity.findViewById<View>(android.R.id.content)!!,
            message ?: activity.getString(R.string.default_error),
            Snackbar.LENGTH_LONG
        )

    val snackbarView = snackbar.view
    // Casts the snackbar view's layoutParams to FrameLayout.LayoutParams, which throws if its
    // parent uses another type; gravity TOP plus a top margin moves the bar from the bottom to the
    // top.
    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
    params.gravity = Gravity.TOP
    val dim = activity.resources.getDimensionPixelOffset(R.dimen.btn_padding)
    params.topMargin = dim
    snackbarView.layoutParams = params

    snackbarView.setBackgroundColor(Color.WHITE)
    snackbarView.findViewById<TextView>(R.id.snackbar_text)?.apply {
        this.setTextColor(textColor)
        this.compoundDrawablePadding = activity.resources.getDimensionPixelOffset(R.dimen.base_margin)
        this.gravity = Gravity.CENTER_VERTICAL
        this.maxLines = 10
        // An iconRes of 0, the default when isError is false, sets no start icon.
        this.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
    snackbar.show()
}

fun showArrayDialog(
    context: Context,
    list: List<String>,
    listener: DialogInterface.OnClickListener,
    title: String? = null
) {
    // The same listener receives both item taps (which is the item index) and the Cancel tap
    // (which is AlertDialog.BUTTON_NEGATIVE), so it must tell them apart by that value.
    val builder = AlertDialog.Builder(context)
    val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item)
    arrayAdapter.addAll(list)
    title?.let(builder::setTitle)
    builder.setAdapter(arrayAdapter, listener)
    // Not cancelable, so back and outside taps do nothing; the user must pick an item or press
    // Cancel.
    builder.setCancelable(false)
    builder.setNegativeButton(context.getString(R.string.cancel), listener)
    val dialog = builder.create()
    // The button only exists once the dialog is shown, so its color is set in the show listener.
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }
    dialog.show()
}

/**
 * Sets the scale type first, then queues an asynchronous Coil request on the shared app-wide
 * loader; the image is applied to the view when the load completes.
 */
fun loadImage(path: String?, imageView: ImageView, transform: ImageView.ScaleType) {
    imageView.scaleType = transform
    val imageLoader = coil.Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(path)
        .target(imageView)
        .build()
    imageLoader.enqueue(request)
}

/**
 * The default radius of 360 is in pixels and applies to all four corners.
 */
fun loadCornersImage(
    path: String?,
    imageView: ImageView,
    transform: ImageView.ScaleType,
    corner: Int = 360
) {
    imageView.scaleType = transform
    val imageLoader = coil.Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(path)
        .target(imageView)
        .transformations(ArrayList<coil.transform.Transformation>().apply {
            this.add(RoundedCornersTransformation(corner.toFloat()))
        })
        .build()
    imageLoader.enqueue(request)
}

/**
 * Like the overload above, but keeps the view's current scale type.
 */
fun loadImage(path: String?, imageView: ImageView) {
    val imageLoader = coil.Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(path)
        .target(imageView)
        .build()
    imageLoader.enqueue(request)
}

/**
 * Every corner defaults to 0, so only the corners given a radius are rounded.
 */
fun loadCornersImage(
    path: String?,
    imageView: ImageView,
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomLeft: Float = 0f,
    bottomRight: Float = 0f,
) {
    val imageLoader = coil.Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(path)
        .target(imageView)
        .transformations(ArrayList<coil.transform.Transformation>().apply {
            this.add(RoundedCornersTransformation(topLeft, topRight, bottomLeft, bottomRight))
        })
        .build()
    imageLoader.enqueue(request)
}

/**
 * Rounds all corners by one radius and keeps the view's current scale type.
 */
fun loadCornersImage(
    path: String?,
    imageView: ImageView,
    corner: Int = 360
) {
    val imageLoader = coil.Coil.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(path)
        .target(imageView)
        .transformations(ArrayList<coil.transform.Transformation>().apply {
            this.add(RoundedCornersTransformation(corner.toFloat()))
        })
        .build()
    imageLoader.enqueue(request)
}

fun getScreenWidth(activity: Activity): Int {
    // On API 30 and later the width comes from the window bounds minus the left and right system
    // bar insets, whether the bars are visible or not; older versions read widthPixels from the
    // default display.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

fun getCurrencyFormatted(price: Float, skipZero: Boolean = false, zeroText: String? = null): String {
    // Unless skipZero is set, a zero or negative price yields zeroText, or "" when that is blank.
    // A minimum of 0 fraction digits lets whole prices print without decimals, using AppSettings'
    // locale and currency code.
    return if (!skipZero && price <= 0) (if (zeroText.isNullOrBlank()) "" else zeroText) else NumberFormat.getCurrencyInstance(AppSettings.currencyLangCode).apply {
        this.currency = Currency.getInstance(AppSettings.currencyCode)
        this.minimumFractionDigits = 0
    }.format(price)
}

fun getCurrencyFormattedWithZero(price: Float): String {
    // Same formatting as getCurrencyFormatted, but a zero or negative price always yields " - ".
    return if (price <= 0) " - " else NumberFormat.getCurrencyInstance(AppSettings.currencyLangCode).apply {
        this.currency = Currency.getInstance(AppSettings.currencyCode)
        this.minimumFractionDigits = 0
    }.format(price)
}

fun getAddressFormatted(
    context: Context,
    street: String?,
    porch: String?,
    floor: String?,
    apartment: String?
): String {

    // Each non-blank part adds its label and a ", " separator. trim only removes whitespace, so
    // with street "A" and floor "3" and nothing else the result is "A, <floor label> 3,".
    var result = ""
    result += if (street.isNullOrBlank()) "" else "$street, "
    result += if (porch.isNullOrBlank()) "" else "${context.getString(R.string.porch)} $porch, "
    result += if (floor.isNullOrBlank()) "" else "${context.getString(R.string.floor)} $floor, "
    result += if (apartment.isNullOrBlank()) "" else "${context.getString(R.string.apartment)} $apartment"

    return result.trim()
}

fun getFinalByteCount(value: Long): String {
    // Starts in KB and moves up a unit when the value passes 1000. For example, 1,572,864 bytes is
    // 1536 KB, which becomes 1.5 MB and prints "1.5 MB".
    var byte = value / 1024.0f
    var postfix = "KB"
    if (byte > 1000) {
        postfix = "MB"
        byte /= 1024.0f
    }
    if (byte > 1000) {
        postfix = "GB"
        byte /= 1024.0f
    }
    return "${String.format(Locale.US, "%.1f", byte)} $postfix"
}

fun share(context: Context, text: String) {
    // No chooser is used and nothing is caught, so an ActivityNotFoundException reaches the caller
    // if no app handles text/plain.
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    sendIntent.type = "text/plain"
    context.startActivity(sendIntent)
}

fun openVideo(baseActivity: BaseActivity, video: String?) {
    // Links containing "youtu" play only if an id can be extracted, and do nothing otherwise.
    // Links ending in mp4, avi or .mov go to the player as direct links, and anything else opens
    // externally without an event.
    video?.let {
        if (video.contains("youtu")) {
            YouTubeHelper.extractVideoIdFromUrl(it)?.let { id ->
                runVideo(baseActivity, id, VIDEO_YOU_TUBE)
            }
        } else if (video.endsWith("mp4") || video.endsWith("avi") || video.endsWith(".mov")) {
            runVideo(baseActivity, video, VIDEO_LINK)
        } else openWebExternal(baseActivity, it, null)
    }
}

/**
 * The type constant tells VideoPlayerActivity whether source is a YouTube id or a direct link.
 */
private fun runVideo(baseActivity: BaseActivity, source: String, type: Int) {
    baseActivity.startActivity(
        VideoPlayerActivity.newIntent(
            baseActivity,
            source,
            type
        )
    )
}

/**
 * Shows the page inside the app by replacing the activity's current fragment.
 */
fun openWeb(activity: BaseActivity, title: String, url: String) {
    activity.replaceFragment(WebViewFragment.getInstance(title, url))
}

/**
 * The event is logged only after startActivity succeeds, with the url stored under "VALUE"; any
 * failure, such as no browser, is silently dropped.
 */
fun openWebExternal(context: Context, url: String, event: String?) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        if (!event.isNullOrBlank()) EventsManager.logEvent("ACTION_LINK", EventsManager.getSourceLangJson(event).apply {
            this.put("VALUE", url)
        })
    } catch (ignored: Exception) {
    }
}

/**
 * Tries to open url in the app pkg; if that throws, for example because the app is not installed,
 * it opens the store page for pkg instead.
 */
fun openAppOrMarket(context: Context, url: String, pkg: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.setPackage(pkg)
        context.startActivity(intent)
    } catch (e: Exception) {
        openMarketApp(context, pkg)
    }
}

/**
 * Builds a name-based UUID from the ANDROID_ID bytes, so the same ANDROID_ID always gives the same
 * id string; it needs SalesApp.app to be set.
 */
@SuppressLint("HardwareIds")
fun getDeviceID(): String {
    return UUID.nameUUIDFromBytes(
        Settings.Secure.getString(SalesApp.app.contentResolver, Settings.Secure.ANDROID_ID)
            .toByteArray(Charsets.UTF_8)
    ).toString()
}

/**
 * getPackageInfo throws when the package is not installed, and that exception is what yields
 * false.
 */
fun hasSamsungPay(packageManager: PackageManager): Boolean {
    return try {
        packageManager.getPackageInfo("com.samsung.android.spay", 0)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * ACTION_DIAL only fills in the dialer, so no call permission is needed; failures are ignored.
 */
fun openPhone(context: Context, phone: String) {
    try {
        context.startActivity(
            Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone"))
        )
    } catch (e: Exception) {
    }
}

/**
 * Tries the Gmail app first; if it cannot be started, it falls back to a system chooser for any
 * app that handles message/rfc822.
 */
fun sendEmail(activity: Activity, email: String = "", subject: String = "") {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "text/html"
        intent.setPackage("com.google.android.gm")
        activity.startActivity(intent)
    } catch (e: java.lang.Exception) {
        ShareCompat.IntentBuilder.from(activity)
            .setType("message/rfc822")
            .addEmailTo(email)
            .setSubject(subject)
            .startChooser()
    }

}

/**
 * Opens the web store page for pkg, which defaults to this app's package; failures are ignored.
 */
fun openMarketApp(context: Context, pkg: String = context.packageName) {
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$pkg")
            )
        )
    } catch (e: Exception) {
    }
}

fun fetchAccentColor(context: Context, resAttrColor: Int): Int {
    val typedValue = TypedValue()
    // Reads the color attribute at index 0 with 0 as the default, and recycles the TypedArray
    // before returning.
    val a = context.obtainStyledAttributes(typedValue.data, intArrayOf(resAttrColor))
    val color = a.getColor(0, 0)
    a.recycle()
    return color
}


/**
 * Order matters: "77" is tested before the broader "7" rule. Each '#' stands for one digit;
 * "79161234567" matches "7" and gets "# (###) ###-##-##", which has 11 slots.
 */
fun phoneMask(str: String): String {
    return if (str.startsWith("48") || str.startsWith("77"))
        "## (##) ###-##-##"
    else if (str.startsWith("374") || str.startsWith("371"))
        "### (##) ###-###"
    else if (str.startsWith("998") || str.startsWith("375"))
        "### (##) ###-##-##"
    else if (str.startsWith("996"))
        "### (###) ##-##-##"
    else if (str.startsWith("7") || str.startsWith("8"))
        "# (###) ###-##-##"
    else "## (###) ###-##-##"
}

fun formatPhone(phone: StringBuilder): String {
    // Works on digits only; the mask is chosen from the leading digits of that result.
    val numStr = unmask(phone.toString())
    var locPhone = ""
    var count = 0
    // Walks the mask, copying the next digit for each '#' and the literal character otherwise;
    // running out of digits throws an index error, which is swallowed, so missing digits are
    // skipped.
    phoneMask(numStr).toCharArray().forEach {
        if (it == '#' || numStr.isEmpty()) {
            try {
                locPhone += numStr[count]
                count++
            } catch (ignored: Exception) {
            }
        } else locPhone += it
    }
    return phone.toString()
}

fun unmask(str: String): String {
    // Removes every non-digit, for example "+7 (916) 12" becomes "791612".
    val checkRegex = Regex("[^0-9]*")
    return str.replace(checkRegex, "")
}

fun getFormattedDate(dateMills: Long, format: String, tZone: TimeZone? = null): String {
    return try {
        // Uses the device's default locale and, when tZone is null, its default time zone; an
        // invalid format pattern throws and yields "".
        SimpleDateFormat(format).apply {
            tZone?.let { this.timeZone = it }
        }.format(Date().apply { time = dateMills })
    } catch (e: Exception) {
        ""
    }
}

fun getFormattedDate(
    date: String?,
    format: String,
    pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    tZone: TimeZone? = TimeZone.getTimeZone("UTC")
): String {
    return try {
        // Parses in tZone (UTC by default), and a null date is treated as epoch 0; the result is
        // then formatted in the device's default zone, since tZone is not passed on. A parse
        // failure yields "".
        val time = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            tZone?.let { this.timeZone = it }
        }.let { if (date != null) it.parse(date)?.time ?: 0L else 0L }
        getFormattedDate(time, format)
    } catch (e: Exception) {
        ""
    }
}

fun Long.formattedTime(millis: Boolean = true, withTZ: Boolean = true): String {
    var time = ""
    // Non-positive values give "". Seconds are scaled to millis when millis is false. With withTZ,
    // the time is read in GMT, so 3,600,000 ms gives "01:00".
    if (this > 0) try {
        val calendar = Calendar.getInstance()
        if (withTZ) {
            calendar.timeZone = TimeZone.getTimeZone("GMT")
        }
        calendar.timeInMillis = if (millis) this else this * 1000
        time = String.format(
            "%02d:%02d",
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
    } catch (ignored: Exception) {
    }
    return time
}

fun getDistance(context: Context, fromLocation: Location, location: Location): String {
    var distance = ""
    try {
        // distanceTo returns meters. Above 1000 it prints kilometers with one decimal (1530 gives
        // "1.5" plus the km label), otherwise whole meters; the default locale may use a comma as
        // the decimal mark.
        val res = fromLocation.distanceTo(location)
        distance = if (res > 1000) String.format(
            Locale.getDefault(),
            "%.1f",
            res / 1000
        ) + context.getString(R.string.km) else String.format(
            Locale.getDefault(),
            "%.0f",
            res
        ) + context.getString(R.string.m)
    } catch (e: Exception) {
    }
    return distance
}

/**
 * A null location makes the !! throw, which is caught and returns Float.MAX_VALUE, so distance
 * comparisons treat unknown locations as farthest.
 */
fun getDistance(locationPlace: Location, location: Location?): Float {
    return try {
        locationPlace.distanceTo(location!!)
    } catch (ignored: Exception) {
        Float.MAX_VALUE
    }
}

fun getFormattedStoreCount(
    context: Context,
    storeCount: Float,
    showStore: Boolean,
    countStr: String? = null
): String {
    // A count of 0 or less gives the no-items label only when showStore is set. Otherwise the
    // label is followed directly by countStr or the raw float, such as "2.0".
    return if (storeCount <= 0) if (showStore) context.getString(R.string.no_items) else "" else "${
        context.getString(
            R.string.count_items
        )
    }${if (countStr.isNullOrBlank()) storeCount.toString() else countStr}"
}

fun isDateToday(dateMills: Long): Boolean {
    // All three day checks compare calendar dates in UTC, not in the device's zone, so near
    // midnight the answer can differ from the local date.
    val tzUTC = TimeZone.getTimeZone("UTC")
    val firstDate = Calendar.getInstance(tzUTC).apply {
        timeInMillis = dateMills
    }
    val todayDate = Calendar.getInstance(tzUTC)
    return todayDate.get(Calendar.YEAR) == firstDate.get(Calendar.YEAR)
            && todayDate.get(Calendar.MONTH) == firstDate.get(Calendar.MONTH)
            && todayDate.get(Calendar.DATE) == firstDate.get(Calendar.DATE)
}

fun isDateTomorrow(dateMills: Long): Boolean {
    val tzUTC = TimeZone.getTimeZone("UTC")
    val firstDate = Calendar.getInstance(tzUTC).apply {
        timeInMillis = dateMills
    }
    // Tomorrow is today's UTC date plus one day, so the month and year roll over correctly at
    // month and year ends.
    val tomorrowDate = Calendar.getInstance(tzUTC).apply {
        add(Calendar.DAY_OF_MONTH, 1)
    }
    return tomorrowDate.get(Calendar.YEAR) == firstDate.get(Calendar.YEAR)
            && tomorrowDate.get(Calendar.MONTH) == firstDate.get(Calendar.MONTH)
            && tomorrowDate.get(Calendar.DATE) == firstDate.get(Calendar.DATE)
}

fun isDateSameDay(date1: Long, date2: Long): Boolean {
    val tzUTC = TimeZone.getTimeZone("UTC")
    val firstDate = Calendar.getInstance(tzUTC).apply {
        timeInMillis = date1
    }
    val todayDate = Calendar.getInstance(tzUTC).apply {
        timeInMillis = date2
    }
    return todayDate.get(Calendar.YEAR) == firstDate.get(Calendar.YEAR)
            && todayDate.get(Calendar.MONTH) == firstDate.get(Calendar.MONTH)
            && todayDate.get(Calendar.DATE) == firstDate.get(Calendar.DATE)
}

// Extension forms of the helpers above, as many callers write them (receiver = first argument).

@JvmName("showErrorAlertExt")
fun Context.showErrorAlert(
    message: String?,
    isError: Boolean = true,
    @ColorInt textColor: Int = if (isError) ContextCompat.getColor(this, R.color.colorRed) else Color.BLACK,
    @DrawableRes iconRes: Int = if (isError) R.drawable.ic_error_snackbar else 0
) {
    (this as? Activity)?.let { showErrorAlert(it, message, isError, textColor, iconRes) }
}

/**
 * Extension form of fetchAccentColor with the context as receiver.
 */
@JvmName("fetchAccentColorExt")
fun Context.fetchAccentColor(resAttrColor: Int): Int = fetchAccentColor(this, resAttrColor)

@JvmName("shareExt")
fun Context.share(text: String) = share(this, text)

@JvmName("openWebExt")
fun BaseActivity.openWeb(title: String, url: String) = openWeb(this, title, url)

/**
 * A null url does nothing; otherwise it delegates with the receiver as the context.
 */
@JvmName("openWebExternalExt")
fun Context.openWebExternal(url: String?, event: String?) {
    url?.let { openWebExternal(this, it, event) }
}

@JvmName("hasSamsungPayExt")
fun PackageManager.hasSamsungPay(): Boolean = hasSamsungPay(this)

/**
 * freeText is passed on as zeroText, the text shown for zero or negative prices.
 */
@JvmName("getCurrencyFormattedExt")
fun Float.getCurrencyFormatted(skipZero: Boolean = false, freeText: String? = null): String =
    getCurrencyFormatted(this, skipZero, freeText)

@JvmName("getCurrencyFormattedWithZeroExt")
fun Float.getCurrencyFormattedWithZero(): String = getCurrencyFormattedWithZero(this)

@JvmName("isDateTodayExt")
fun Long.isDateToday(): Boolean = isDateToday(this)

@JvmName("sendEmailExt")
fun Activity.sendEmail(email: String = "", subject: String = "") = sendEmail(this, email, subject)

@JvmName("openMarketAppExt")
fun Context.openMarketApp(pkg: String = packageName) = openMarketApp(this, pkg)

@JvmName("openVideoExt")
fun BaseActivity.openVideo(video: String?) = openVideo(this, video)

/**
 * Extension form for epoch milliseconds; a null tZone means the device's default zone.
 */
@JvmName("getFormattedDateExt")
fun Long.getFormattedDate(format: String, tZone: TimeZone? = null): String = getFormattedDate(this, format, tZone)

/**
 * A null receiver string is formatted as epoch 0, as in the wrapped function.
 */
@JvmName("getFormattedDateExt2")
fun String?.getFormattedDate(
    format: String,
    pattern: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    tZone: TimeZone? = TimeZone.getTimeZone("UTC")
): String = getFormattedDate(this, format, pattern, tZone)

/**
 * Nullable receiver, passed straight to hideSoftKeyboard.
 */
@JvmName("hideSoftKeyboardExt")
fun Activity?.hideSoftKeyboard() = hideSoftKeyboard(this)

/**
 * A null receiver does nothing, as in openKeyboard.
 */
@JvmName("openKeyboardExt")
fun View?.openKeyboard() = openKeyboard(this)

@JvmName("getScreenWidthExt")
fun Activity.getScreenWidth(): Int = getScreenWidth(this)

@JvmName("getAddressFormattedExt")
fun Context.getAddressFormatted(street: String?, porch: String?, floor: String?, apartment: String?): String =
    getAddressFormatted(this, street, porch, floor, apartment)

@JvmName("loadImageExt")
fun String?.loadImage(imageView: ImageView) = loadImage(this, imageView)

@JvmName("loadImageExt2")
fun String?.loadImage(imageView: ImageView, transform: ImageView.ScaleType) = loadImage(this, imageView, transform)

/**
 * Same as String?.loadImage with the path and view swapped: the view is the receiver.
 */
@JvmName("loadImageExt3")
fun ImageView.loadImage(path: String?) = loadImage(path, this)

/**
 * radius maps to the wrapped function's corner argument and keeps its 360 default.
 */
@JvmName("loadCornersImageExt")
fun String?.loadCornersImage(imageView: ImageView, transform: ImageView.ScaleType, radius: Int = 360) =
    loadCornersImage(this, imageView, transform, radius)

@JvmName("getFormattedStoreCountExt")
fun Context.getFormattedStoreCount(storeCount: Float, showStore: Boolean, countStr: String? = null): String =
    getFormattedStoreCount(this, storeCount, showStore, countStr)

/**
 * Delegates with the builder itself; the builder is not modified.
 */
@JvmName("formatPhoneExt")
fun StringBuilder.formatPhone(): String = formatPhone(this)

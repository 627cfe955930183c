// Stand-in for the Kotlin extensions of com.google.firebase.dynamiclinks.ktx
// (firebase-dynamic-links-ktx), which no registry here serves. It is a stand-in, written from how
// this project calls it: each builder block writes into the served Java builders of
// firebase-dynamic-links (FirebaseDynamicLinks.createDynamicLink(), DynamicLink.Builder and its
// parameter builders). The served Java builders have setters only, so each block's receiver is a
// small scope that keeps the values it was given and hands each one on to the Java builder.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Runs init on a new link builder and returns the built (long) link. */
fun FirebaseDynamicLinks.dynamicLink(init: DynamicLinkScope.() -> Unit): DynamicLink {
    val scope = DynamicLinkScope(createDynamicLink())
    scope.init()
    return scope.builder.buildDynamicLink()
}

fun DynamicLinkScope.androidParameters(
    packageName: String,
    init: AndroidParametersScope.() -> Unit
) {
    val scope = AndroidParametersScope(DynamicLink.AndroidParameters.Builder(packageName))
    scope.init()
    builder.setAndroidParameters(scope.builder.build())
}

fun DynamicLinkScope.iosParameters(bundleId: String, init: IosParametersScope.() -> Unit) {
    val scope = IosParametersScope(DynamicLink.IosParameters.Builder(bundleId))
    scope.init()
    builder.setIosParameters(scope.builder.build())
}

fun DynamicLinkScope.socialMetaTagParameters(init: SocialMetaTagParametersScope.() -> Unit) {
    val scope = SocialMetaTagParametersScope(DynamicLink.SocialMetaTagParameters.Builder())
    scope.init()
    builder.setSocialMetaTagParameters(scope.builder.build())
}

class DynamicLinkScope(val builder: DynamicLink.Builder) {
    var link: Uri? = null
        set(value) {
            field = value
            if (value != null) builder.setLink(value)
        }

    var domainUriPrefix: String? = null
        set(value) {
            field = value
            if (value != null) builder.setDomainUriPrefix(value)
        }

    fun buildShortDynamicLink(): Task<ShortDynamicLink> = builder.buildShortDynamicLink()
}

class AndroidParametersScope(val builder: DynamicLink.AndroidParameters.Builder)

class IosParametersScope(val builder: DynamicLink.IosParameters.Builder) {
    var appStoreId: String? = null
        set(value) {
            field = value
            builder.setAppStoreId(value)
        }
}

class SocialMetaTagParametersScope(val builder: DynamicLink.SocialMetaTagParameters.Builder) {
    var title: String? = null
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var imageUrl: Uri? = null
        set(value) {
            field = value
            builder.setImageUrl(value)
        }
}

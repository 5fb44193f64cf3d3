package com.brivatro.retailer.ui

import android.content.ClipData
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.google.android.gms.common.util.Base64Utils
import com.google.android.material.internal.CheckableImageButton
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.util.UUID
import java.util.concurrent.Executor

/**
 * One dispatcher serves several callback interfaces. `tag` picks the branch where methods share a
 * name, and `target` must be the type that branch casts to, or a ClassCastException is thrown.
 */
class TaggedDispatcher(val tag: Int, val target: Any?) : c.b_2, ObjectConstructor, n0.o_2, t5.d_2, a6.a_2, l4.a_2 {

    /**
     * Tag 0 handles the mandate screen's result and every other tag handles the QR update screen's
     * image pick. Both act only when result.c is -1.
     */
    override fun a(o: Any?) {
        when (tag) {
            0 -> {
                val activity = target as DirectMandateActivity
                val result = o as c.a_2
                if (result.c == -1) {
                    val data = result.i
                    // Status is null when no data or no extra came back, and the template then
                    // shows the text "null".
                    val status = data?.getStringExtra("status")
                    activity.showAlert(activity, "Customer ENACH Status !!", "E-MANDATE status is :- $status")
                }
            }

            else -> {
                val activity = target as QRUpdateActivity
                val result = o as c.a_2
                if (result.c == -1) {
                    val uri = result.i?.data
                    // This is stored before the null check, so a result without a URI clears any
                    // earlier pick.
                    activity.imageUri = uri
                    if (uri != null) {
                        val requestManager = com.bumptech.glide.b_2.b(activity).c(activity)
                        val builder = com.bumptech.glide.l_2(requestManager.c, requestManager, Drawable::class.java, requestManager.i)
                        var request = builder.D(uri)
                        if ("android.resource" == uri.scheme) {
                            // Resource URIs are themed and keyed by app version and night mode
                            val context = builder.A
                            val themed = request.r(context.theme) as com.bumptech.glide.l_2
                            val packageName = context.packageName
                            // Keys are cached per package name. If another caller stored one
                            // between the get and putIfAbsent, that stored key wins, so all
                            // callers share it.
                            var key = t2.b_2.a.get(packageName) as y1.h?
                            if (key == null) {
                                val packageInfo: PackageInfo? = try {
                                    context.packageManager.getPackageInfo(context.packageName, 0)
                                } catch (e: PackageManager.NameNotFoundException) {
                                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.packageName, e)
                                    null
                                }
                                val version = if (packageInfo != null) {
                                    packageInfo.versionCode.toString()
                                } else {
                                    // Without package info, a random version is cached in its
                                    // place, so later calls reuse it instead of drawing a new
                                    // UUID.
                                    UUID.randomUUID().toString()
                                }
                                val newKey = t2.d_2(version)
                                key = t2.b_2.a.putIfAbsent(packageName, newKey) as y1.h?
                                if (key == null) {
                                    key = newKey
                                }
                            }
                            // Only the night-mode bits are kept, so a uiMode of 0x21 gives 0x20
                            // and 0x11 gives 0x10.
                            val nightMode = context.resources.configuration.uiMode and 0x30
                            request = themed.o(t2.a_2(nightMode, key)) as com.bumptech.glide.l_2
                        }
                        // This runs for every non-null URI; only resource URIs get the extra theme
                        // and key.
                        request.A(activity.binding.imageView)
                    }
                }
            }
        }
    }

    /**
     * Tags 6 and 7 return the target itself. Any other tag builds a new z5.b_2 from the container.
     */
    override fun b(container: com.google.crypto.tink.internal.t_2): Any? {
        return when (tag) {
            6 -> target as b6.a_2
            7 -> target
            else -> {
                val executorQualifier = target as t5.s_2
                val context = container.a(Context::class.java) as Context
                val app = container.a(p5.e_2::class.java) as p5.e_2
                app.a()
                val name = Base64Utils.encodeUrlSafeNoPadding(app.b.toByteArray(Charset.defaultCharset()))
                app.a()
                // Both parts are URL-safe Base64 without padding, joined by "+". For example, "ab"
                // and "cd" give "YWI+Y2Q".
                val heartBeatKey = name + "+" + Base64Utils.encodeUrlSafeNoPadding(app.c.b.toByteArray(Charset.defaultCharset()))
                val consumers = container.c(t5.s_2.a(z5.c_2::class.java))
                val provider = container.f(b6.c_2::class.java)
                val executor = container.d(executorQualifier) as Executor
                z5.b_2(context, heartBeatKey, consumers, provider, executor)
            }
        }
    }

    /**
     * Only an empty b clears the reference; a non-null value throws before anything changes.
     */
    override fun c(b: a6.b_2) {
        val activity = target as androidx.lifecycle.b_2
        val reference = activity.a
        if (b.get() != null) {
            throw ClassCastException()
        }
        reference.set(null)
    }

    /**
     * Tag 2 builds through the Constructor in target, and all other tags build through the Class
     * in target.
     */
    override fun construct(): Any {
        return when(tag) {
            2 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun d() {
        val activity = target as x4.x_2
        val iconView: CheckableImageButton = activity.k
        com.bumptech.glide.d_2.N(iconView, activity.p, iconView.contentDescription)
    }

    /**
     * Returns true only when n0.l0_2.j returns null. On API 25+ with flag bit 1 set, permission is
     * requested first, and a failure returns false before anything is delivered.
     */
    fun e(contentInfo: j.g, flags: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        val view = target as k.v_2
        val value = Build.VERSION.SDK_INT
        if (value >= 25) {
            if ((flags and 1) != 0) {
                try {
                    (contentInfo.i as p0.g).f()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    return false
                }
                val infoObject = (contentInfo.i as p0.g).b() as Parcelable?
                if (bundle == null) {
                    bundle = Bundle()
                } else {
                    // The bundle is copied so the caller's bundle is never modified.
                    bundle = Bundle(bundle)
                }
                bundle.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    infoObject
                )
            }
        }
        val impl = contentInfo.i as p0.g
        val clip = ClipData(impl.a(), ClipData.Item(impl.c()))
        val builder: n0.c_2
        // Both builders get the same clip and the value 2; only API 31+ uses j.g.
        if (value >= 31) {
            builder = j.g(clip, 2)
        } else {
            val compat = n0.d_2()
            builder = compat
            compat.i = clip
            compat.j = 2
        }
        builder.p(impl.g())
        builder.setExtras(bundle)
        val received = n0.l0_2.j(view, builder.build())
        return received == null
    }

    /**
     * The stored insets change only when either value differs, and p1 is returned unchanged either
     * way.
     */
    override fun g(view: View, p1: n0.p1_2): n0.p1_2 {
        val activity = target as q0.d_2
        val listeners = activity.b
        val impl = p1.a
        val insets = f0.c_2.b(impl.f(519), impl.f(64))
        val insetsIgnoringVisibility = f0.c_2.b(impl.g(519), impl.g(64))
        if (!insets.equals(activity.c) || !insetsIgnoringVisibility.equals(activity.d)) {
            activity.c = insets
            activity.d = insetsIgnoringVisibility
            // Listeners are walked from last to first.
            for (index in listeners.size - 1 downTo 0) {
                val callbacks = (listeners.get(index) as q0.a_2).a
                val last = callbacks.size - 1
                if (last >= 0) {
                    throw androidx.datastore.preferences.protobuf.d_2.g(last, callbacks)
                }
            }
        }
        return p1
    }
}

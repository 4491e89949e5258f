/*
 * Chooses the package name of a browser to open Custom Tabs with. It lists the activities that
 * handle a VIEW intent for an http URL and keeps those whose package also resolves the custom tabs
 * service action. It then picks one, in this order: the only match, the user's default handler if
 * it supports tabs, and then the stable, beta, dev and local constants. If there is no match at
 * all, or none of these apply, it returns the stable constant.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object PackageUtils {

    private const val STABLE_PACKAGE = "com.android.chrome"
    private const val BETA_PACKAGE = "com.chrome.beta"
    private const val DEV_PACKAGE = "com.chrome.dev"
    private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"

    private const val ACTION_CUSTOM_TABS_CONNECTION =
        "android.support.customtabs.action.CustomTabsService"

    fun getCustomTabPackageName(context: Context): String {
        val packageManager = context.packageManager

        // The default handler counts only if it is also in the supporting list, so any other
        // result here is ignored.
        val defaultActivityPackage = packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            0
        )?.activityInfo?.packageName

        val packagesSupportingCustomTabs = mutableListOf<String>()
        for (info in packageManager.queryIntentActivities(
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
            0
        )) {
            val serviceIntent = Intent().apply {
                this.action = ACTION_CUSTOM_TABS_CONNECTION
                // setPackage limits service resolution to this one package, so each candidate is
                // checked on its own.
                this.setPackage(info.activityInfo.packageName)
            }
            packageManager.resolveService(serviceIntent, 0)?.let {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        return when {
            // A name is still returned even when no installed package supports tabs, so callers
            // always get a non-null string.
            packagesSupportingCustomTabs.isEmpty() -> STABLE_PACKAGE
            packagesSupportingCustomTabs.size == 1 -> packagesSupportingCustomTabs[0]
            // For example, with supporting packages [A, B] and default B, the result is B; with no
            // usable default, the constants are tried in order.
            !defaultActivityPackage.isNullOrEmpty() &&
                    packagesSupportingCustomTabs.contains(defaultActivityPackage) -> {
                defaultActivityPackage
            }
            packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> {
                STABLE_PACKAGE
            }
            packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> {
                BETA_PACKAGE
            }
            packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> {
                DEV_PACKAGE
            }
            packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> {
                LOCAL_PACKAGE
            }
            else -> STABLE_PACKAGE
        }
    }
}

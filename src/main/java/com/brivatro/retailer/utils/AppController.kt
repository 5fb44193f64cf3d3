/*
 * Sets up the app's shared preferences store once, when the application is created, and stores it
 * in AppPrefs for the rest of the app. It first tries encrypted preferences under an AES-256 GCM
 * master key. If key or file setup throws a security or IO exception, it falls back to ordinary
 * preferences with the same name.
 */
package com.brivatro.retailer.utils

import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.io.IOException
import java.security.GeneralSecurityException

class AppController : Application() {
    override fun onCreate() {
        super.onCreate()
        // The package name serves as the file name for both the encrypted and the plain
        // preferences.
        val sharedPrefsName: String = packageName
        // Plain preferences are used when encrypted storage cannot be set up
        AppPrefs.sharedPreferences = try {
            val createFromParameterSpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
            // getOrCreate returns the alias of the existing master key, or creates the key in the
            // keystore the first time.
            val aliasCompute: String = MasterKeys.getOrCreate(createFromParameterSpec)
            EncryptedSharedPreferences.create(
                sharedPrefsName, aliasCompute,
                applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (_: GeneralSecurityException) {
            // Mode 0 is Context.MODE_PRIVATE, which keeps the file readable only by this app.
            this.getSharedPreferences(sharedPrefsName, 0)
        } catch (_: IOException) {
            this.getSharedPreferences(sharedPrefsName, 0)
        }
    }
}

/*
 * Picks one stock result contract by number and forwards every call to it, so screens register any
 * of them through one Any?-typed class.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.ScanContract

/**
 * The screens' result contracts by kind: 1 scan, 2 several permissions, 3 one permission,
 * 4 an activity's result, 5 a photo.
 */
@Suppress("UNCHECKED_CAST")
class AnyResultContract(kind: Int) : ActivityResultContract<Any?, Any?>() {
    /**
     * The cast is unchecked, so the input must suit the chosen contract: a permission String for
     * 3, a String array for 2, an Intent for 4, and a Uri for 5 or any other number.
     */
    private val contract = when (kind) {
        1 -> ScanContract()
        2 -> ActivityResultContracts.RequestMultiplePermissions()
        3 -> ActivityResultContracts.RequestPermission()
        4 -> ActivityResultContracts.StartActivityForResult()
        else -> ActivityResultContracts.TakePicture()
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? =
        contract.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}

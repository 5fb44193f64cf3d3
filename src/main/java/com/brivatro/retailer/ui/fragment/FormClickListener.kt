/*
 * Handles the taps on the device registration form, and the integer given at construction decides
 * what a tap does. Actions 0 to 5 open pickers and dialogs or start an IMEI scan on the fragment.
 * Any other action checks the form fields and sends them as a multipart request through the
 * fragment's view model. It uses submitEnrollment when the fragment has no deviceItem and
 * updateDevice when it has one. The listener keeps no state of its own: it reads and writes the
 * fragment's fields, binding and view model at click time, so it sees whatever the fragment holds
 * when the tap happens.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.brivatro.retailer.ClearSignatureListener
import com.brivatro.retailer.ui.SelectionCallback
import com.brivatro.retailer.ui.SubmitOtpClickListener
import com.brivatro.retailer.utils.DrawingViewUtils
import com.ht_locker.retailer.R
import app.ui.listener.DialogClickListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import com.brivatro.retailer.utils.ItemsDialogBuilder

/**
 * One listener per button: the action is fixed when the listener is built, and each click runs
 * only the branch for that action, so the same class can be attached to several views with
 * different numbers.
 */
class FormClickListener(val fragment: RegisterDeviceFragment, val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Signature pad dialog
                val activity = fragment.requireActivity()
                // The callback, drawing view and dialog are all handed to SubmitOtpClickListener
                // so the submit button can work on the same signature and the same dialog instance
                // that is shown below.
                val callback = RegisterDeviceCallback(fragment, 4)
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_signature_pad, null)
                val dialog = AlertDialog.Builder(activity).setView(dialogView).setCancelable(true).create()
                val drawingView = dialogView.findViewById<DrawingViewUtils>(R.id.main_drawing_view)
                val btnClear = dialogView.findViewById<Button>(R.id.btnClearSignature)
                val btnSubmit = dialogView.findViewById<Button>(R.id.btnSubmitSignature)
                // Clear and submit are wired before show(), so both buttons are live as soon as
                // the dialog appears.
                btnClear.setOnClickListener(ClearSignatureListener(9, drawingView))
                btnSubmit.setOnClickListener(SubmitOtpClickListener(drawingView, fragment, callback, dialog, 4))
                dialog.show()
            }

            1 -> {
                // When fragment.setting is null the whole branch is skipped: no dialog and no
                // toast.
                fragment.setting?.let { rc ->

                    val nameList = ArrayList<String>()
                    // The LinkedHashMap keeps insertion order, and nameList is filled in the same
                    // order. If two enabled entries share a name, nameList lists it twice but the
                    // map keeps only the later code. For example, root one and root two both named
                    // "A" give keyMap["A"] = "2".
                    val keyMap = LinkedHashMap<String, String>()

                    // An entry is offered only when its enable flag is exactly the string "1" and
                    // its name is neither null nor empty.
                    if (rc.rootOneEnable == "1") {
                        val name = rc.rootOneName
                        if (!name.isNullOrEmpty()) {
                            nameList.add(name)
                            keyMap[name] = "1"
                        }
                    }

                    if (rc.rootTwoEnable == "1") {
                        val name = rc.rootTwoName
                        if (!name.isNullOrEmpty()) {
                            nameList.add(name)
                            keyMap[name] = "2"
                        }
                    }

                    // This entry is gated by liteEnable but shows rootThreeName, and it maps to
                    // the code "5", not "3".
                    if (rc.liteEnable == "1") {
                        val name = rc.rootThreeName
                        if (!name.isNullOrEmpty()) {
                            nameList.add(name)
                            keyMap[name] = "5"
                        }
                    }

                    if (nameList.isNotEmpty()) {
                        // The selection callback gets the name-to-code map, so the dialog can pass
                        // on the chosen name and the callback can look up its code.
                        val selectionCallback = SelectionCallback(2, fragment, keyMap)
                        val builder = ItemsDialogBuilder(fragment.requireContext())
                        builder.params.title = "Select Key"
                        // This DialogClickListener is the fully qualified class from the ui
                        // package, not the imported app.ui.listener one used in action 4. The
                        // names collide, so the qualifier must stay.
                        builder.setItems(nameList.toTypedArray(), com.brivatro.retailer.ui.DialogClickListener(5, selectionCallback, nameList))
                        builder.create()
                        builder.show()
                    } else {
                        // Reached when no entry passed the checks above. The user gets a toast
                        // instead of an empty list.
                        Toast.makeText(
                            fragment.requireContext(),
                            "No options available",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

            2 -> {
                // isFirstShown is set before scanImei runs: true for action 2 and false for
                // action 3.
                fragment.isFirstShown = true
                fragment.scanImei()
            }

            3 -> {
                fragment.isFirstShown = false
                fragment.scanImei()
            }

            4 -> {
                // Offers the two image sources. The choice is handled by the imported
                // DialogClickListener with the fragment, so this branch sets nothing itself.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Choose Option")
                    .setItems(arrayOf("Camera", "Gallery"), DialogClickListener(9, fragment))
                    .show()
            }

            5 -> {
                // The same array shown in the dialog is also passed to the listener, so the
                // clicked index and the label stay in step. Reordering the array changes both
                // together.
                val items = arrayOf("Old", "New", "Google TV")
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle("Select Type")
                    .setItems(items, com.brivatro.retailer.ui.DialogClickListener(4, fragment, items))
                    .show()
            }

            else -> {
                // A null deviceItem sends a fresh enrollment. Otherwise the branch below sends an
                // update that also carries the device's own ids.
                val deviceItem = fragment.deviceItem
                if (deviceItem == null) {

                    // For device type "3" the key type is the fixed label "Google TV", so the
                    // empty-field check on the key type can't fail, and keyType is forced to "6"
                    // before it is sent.
                    val keyType =
                        if (fragment.deviceType == "3") "Google TV" else fragment.binding.etKeyType.text.toString()
                    if (fragment.deviceType == "3") {
                        fragment.keyType = "6"
                    }
                    // pendingKey holds the key input, and pendingNumber IMEI 1 or the serial
                    // number.
                    fragment.customerName = fragment.binding.etUserName.text.toString()
                    fragment.customerPhone = fragment.binding.etPhone.text.toString()
                    fragment.pendingKey = fragment.binding.keyInput.text.toString()
                    fragment.pendingNumber = fragment.binding.etImei1.text.toString()
                    val imei2 = fragment.binding.etImei2.text.toString()

                    // The checks run in order and only the first one that fails sets an error, so
                    // each click shows at most one message. An empty name together with a
                    // 5-character phone marks only the name field.
                    when {
                        fragment.customerName.isEmpty() -> fragment.binding.etUserName.error =
                            "Enter name"

                        // Only the length is checked, not whether the characters are digits:
                        // "98765" fails, while any 10 characters pass.
                        fragment.customerPhone.length < 10 -> fragment.binding.etPhone.error =
                            "Enter valid 10-digit or more phone"

                        fragment.pendingNumber.length < 10 -> fragment.binding.etImei1.error =
                            if (fragment.deviceType == "3") "Serial number must be 10+ digits" else "IMEI 1 must be 10+ digits"

                        // IMEI 2 must be at least 10 characters only when the device type is not
                        // "3". The update branch further down does not check it at all.
                        fragment.deviceType != "3" && imei2.length < 10 -> fragment.binding.etImei2.error =
                            "IMEI 2 must be 10+ digits"

                        keyType.isEmpty() -> fragment.binding.etKeyType.error = "Select key type"
                        else -> {
                            val context = fragment.requireContext()
                            val mType = "text/plain".toMediaType()
                            val mStorageType = "image/jpeg".toMediaType()
                            // Every text field becomes a text/plain request body. The IMEI 2 value
                            // is sent as user_mobile and the phone as user_email, matching the
                            // view model's parameter names.
                            val mPendingNumber = fragment.pendingNumber.toRequestBody(mType)
                            val mImei2Value = imei2.toRequestBody(mType)
                            val mPhone = fragment.customerPhone.toRequestBody(mType)
                            val mPendingKey = fragment.pendingKey.toRequestBody(mType)
                            val mCustomerName = fragment.customerName.toRequestBody(mType)
                            val mDeviceType = fragment.deviceType.toRequestBody(mType)
                            // Requires fragment.keyType to be non-null here, set earlier by key
                            // selection or by the type "3" case above. A null value makes the !!
                            // throw.
                            val mKeyType = fragment.keyType!!.toRequestBody(mType)
                            // The selfie part is added only when there is a pending Uri with a
                            // non-null path. Otherwise null is passed and the request has no
                            // selfie.
                            val mSelfi: MultipartBody.Part? = fragment.pendingUri?.let {
                                if (it.path != null) fragment.createImagePart(it) else null
                            }
                            val mSignImage: MultipartBody.Part? =
                                fragment.bitmap?.let { bitmap ->
                                    val signName = "${fragment.pendingNumber}_signature"
                                    val customerSignature = File(
                                        context.cacheDir, "$signName.jpg"
                                    )
                                    // createNewFile returns false when the file already exists.
                                    // The FileOutputStream below then truncates it, so old
                                    // contents are overwritten either way.
                                    customerSignature.createNewFile()

                                    val bos = ByteArrayOutputStream()
                                    // Quality 100 is the highest JPEG setting. The whole image is
                                    // first encoded into memory and then written to the file in
                                    // one step.
                                    bitmap.compress(
                                        Bitmap.CompressFormat.JPEG, 100, bos
                                    )
                                    val bitmapdata = bos.toByteArray()
                                    val fos = FileOutputStream(customerSignature)
                                    fos.write(bitmapdata)
                                    fos.flush()
                                    fos.close()

                                    val requestFile =
                                        customerSignature.asRequestBody(mStorageType)
                                    // The part is sent under the form field "customerSignature"
                                    // with the file name as its filename. A null bitmap leaves
                                    // this part null.
                                    return@let MultipartBody.Part.createFormData(
                                        "customerSignature",
                                        customerSignature.name,
                                        requestFile
                                    )
                                }

                            fragment.viewModel.submitEnrollment(
                                pending_number = mPendingNumber,
                                user_mobile = mImei2Value,
                                user_email = mPhone,
                                pending_key = mPendingKey,
                                user_name = mCustomerName,
                                device_type = mDeviceType,
                                key_type = mKeyType,
                                selfi = mSelfi,
                                customersignature = mSignImage,
                            )
                        }
                    }
                } else {
                    // Unlike the enrollment branch, the key type here always comes from the text
                    // field and keyType is not changed for device type "3".
                    val keyType = fragment.binding.etKeyType.text.toString()
                    fragment.customerName = fragment.binding.etUserName.text.toString()
                    fragment.customerPhone = fragment.binding.etPhone.text.toString()
                    fragment.pendingKey = fragment.binding.keyInput.text.toString()
                    fragment.pendingNumber = fragment.binding.etImei1.text.toString()
                    val imei2 = fragment.binding.etImei2.text.toString()

                    when {
                        fragment.customerName.isEmpty() -> fragment.binding.etUserName.error =
                            "Enter name"

                        fragment.customerPhone.length < 10 -> fragment.binding.etPhone.error =
                            "Enter valid 10-digit or more phone"

                        fragment.pendingNumber.length < 10 -> fragment.binding.etImei1.error =
                            if (fragment.deviceType == "3") "Serial number must be 10+ digits" else "IMEI 1 must be 10+ digits"

                        keyType.isEmpty() -> fragment.binding.etKeyType.error = "Select key type"
                        else -> {
                            val context = fragment.requireContext()
                            val mType = "text/plain".toMediaType()
                            val mStorageType = "image/jpeg".toMediaType()
                            val mPendingNumber = fragment.pendingNumber.toRequestBody(mType)
                            val mImei2Value = imei2.toRequestBody(mType)
                            val mPhone = fragment.customerPhone.toRequestBody(mType)
                            val mPendingKey = fragment.pendingKey.toRequestBody(mType)
                            val mCustomerName = fragment.customerName.toRequestBody(mType)
                            val mDeviceType = fragment.deviceType.toRequestBody(mType)
                            // keyType is turned into a string with toString() instead of !!, so
                            // this branch does not throw on a null value.
                            val mKeyType = fragment.keyType.toString().toRequestBody(mType)
                            val mSelfi: MultipartBody.Part? = fragment.pendingUri?.let {
                                if (it.path != null) fragment.createImagePart(it) else null
                            }
                            val mSignImage: MultipartBody.Part? =
                                fragment.bitmap?.let { bitmap ->
                                    val signName = "${fragment.pendingNumber}_signature"
                                    val customerSignature = File(
                                        context.cacheDir, "$signName.jpg"
                                    )
                                    customerSignature.createNewFile()

                                    val bos = ByteArrayOutputStream()
                                    bitmap.compress(
                                        Bitmap.CompressFormat.JPEG, 100, bos
                                    )
                                    val bitmapdata = bos.toByteArray()
                                    val fos = FileOutputStream(customerSignature)
                                    fos.write(bitmapdata)
                                    fos.flush()
                                    fos.close()

                                    val requestFile =
                                        customerSignature.asRequestBody(mStorageType)
                                    return@let MultipartBody.Part.createFormData(
                                        "customerSignature",
                                        customerSignature.name,
                                        requestFile
                                    )
                                }

                            // deviceId and userId are converted with toString(). account_id and
                            // deviceStatus stay null when the item has none, and are then passed
                            // to updateDevice as null.
                            val device_id = deviceItem.deviceId.toString().toRequestBody(mType)
                            val account_id =
                                deviceItem.account_id?.toRequestBody(mType)
                            val device_status =
                                deviceItem.deviceStatus?.toRequestBody(mType)
                            val user_id = deviceItem.userId.toString().toRequestBody(mType)

                            // Gets the same form parts as submitEnrollment, plus the four ids
                            // taken from deviceItem.
                            fragment.viewModel.updateDevice(
                                pending_number = mPendingNumber,
                                user_mobile = mImei2Value,
                                user_email = mPhone,
                                pending_key = mPendingKey,
                                user_name = mCustomerName,
                                device_type = mDeviceType,
                                device_id = device_id,
                                account_id = account_id,
                                device_status = device_status,
                                user_id = user_id,
                                key_type = mKeyType,
                                selfi = mSelfi,
                                customersignature = mSignImage,
                            )
                        }
                    }

                }
            }
        }

    }

}

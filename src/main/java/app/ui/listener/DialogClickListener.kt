/*
 * Turns a dialog button press into an action on one screen, chosen by the integer kind fixed at
 * construction. onClick casts target to that kind's screen and then reads which. For the
 * image-source dialogs, which picks camera or gallery. For the language dialog, it picks a
 * language. Confirm dialogs ignore it. Two logout kinds clear the same AppPrefs session values
 * before opening LoginActivity, and the remaining kinds reset or finish the current screen.
 */
package app.ui.listener

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.ui.EnachOnboadingActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment

import androidx.core.content.ContextCompat

/**
 * kind selects the screen and action. target must be the type that kind casts to, or onClick throws
 * ClassCastException.
 */
class DialogClickListener(@JvmField val kind: Int, @JvmField val target: Any) : DialogInterface.OnClickListener {
    /**
     * Kinds are tested in order and every branch returns, so exactly one branch runs per press.
     * Kinds 0, 3, 4, 5 and 8 ignore which.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 finishes the held activity whatever button was pressed, without dismissing the
        // dialog first.
        if (kind == 0) { (target as ActivityHolder).activity.finish()
            return
        }
        // Kind 1: which 0 means camera and 1 means gallery. Any other index does nothing and still
        // returns.
        if (kind == 1) { val activity = target as EnachOnboadingActivity
            if (which != 0) {
                if (which == 1) {
                    // The gallery pick asks ACTION_PICK for any image type. The chosen image comes
                    // back through the activity's pickImageLauncher callback, not through this
                    // method.
                    val intent = Intent("android.intent.action.PICK")
                    intent.type = "image/*"
                    activity.pickImageLauncher.launch(intent)
                }
            } else if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and above only CAMERA is checked. If it is missing, nothing opens now,
                // and the permission launcher's result handling decides what follows.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    activity.cameraPermissionLauncher.launch("android.permission.CAMERA")
                } else {
                    activity.create()
                }
            } else {
                // Below API 29 both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted to
                // open the camera. For example, if camera is granted but storage is not, both are
                // requested again in one launch.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    activity.create()
                    return
                }
                val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                activity.permissionsLauncher.launch(permissions)
            }
            return
        }
        // Kind 2 maps which 0, 1 and 2 to the language tags "en", "hi" and "bn".
        if (kind == 2) {
            val activity = target as LoginActivity
            if (which == 0) {
                activity.setAppLanguage("en")
            } else if (which == 1) {
                activity.setAppLanguage("hi")
            } else if (which == 2) {
                activity.setAppLanguage("bn")
            }
            // recreate runs for every index, so the screen is rebuilt even when which was outside
            // 0 to 2 and no language was set.
            activity.recreate()
            return
        }
        if (kind == 3) {
            val activity = target as MainActivity
            // Kind 3 logout clears the logged-in flag and the MPIN flag, and blanks the stored
            // access token, before LoginActivity is started.
            dialog.dismiss()
            AppPrefs.setLoggedOut()
            AppPrefs.setMpinSet(false)
            AppPrefs.putString("USER_ACCESS_TOKEN", "")
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            // MainActivity is finished only after LoginActivity has been started.
            activity.finish()
            return
        }
        if (kind == 4) {
            val activity = target as RetailerFormActivity
            // Kind 4 blanks all eleven form fields and then closes the form.
            dialog.dismiss()
            activity.binding.etState.setText("")
            activity.binding.etPassword.setText("")
            activity.binding.etCity.setText("")
            activity.binding.etUserName.setText("")
            activity.binding.etCountry.setText("")
            activity.binding.etReferralCode.setText("")
            activity.binding.etEmail.setText("")
            activity.binding.etAddress.setText("")
            activity.binding.etConfirmPassword.setText("")
            activity.binding.etCompanyName.setText("")
            activity.binding.etFullName.setText("")
            activity.finish()
            return
        }
        // Kind 5 skips this whole block and falls through to the SplashScreenActivity branch at
        // the end of the method.
        if (kind != 5) {
            // Kind 6 repeats kind 1's camera and gallery flow on a fragment. Its Context comes
            // from requireActivity(), which throws IllegalStateException if the fragment is not
            // attached.
            if (kind == 6) { val fragment = target as DocumentDetailsFragment
                if (which != 0) {
                    if (which == 1) {
                        val intent = Intent("android.intent.action.PICK")
                        intent.type = "image/*"
                        fragment.pickImageLauncher.launch(intent)
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        fragment.cameraPermissionLauncher.launch("android.permission.CAMERA")
                    } else {
                        fragment.launchCamera()
                    }
                } else {
                    // The nested checks call launchCamera only when both grants exist. Missing
                    // either one falls out to a request for both.
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            fragment.launchCamera()
                            return
                        }
                    }
                    val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    fragment.permissionsLauncher.launch(permissions)
                }
                return
            }
            if (kind == 7) {
                // Kind 7 is the same flow as kind 6, but takes its Context from requireContext(),
                // which also throws if the fragment is detached.
                val fragment = target as KycFragment
                if (which != 0) {
                    if (which == 1) {
                        val intent = Intent("android.intent.action.PICK")
                        intent.type = "image/*"
                        fragment.pickImageLauncher.launch(intent)
                    }
                } else if (Build.VERSION.SDK_INT >= 29) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        fragment.cameraPermissionLauncher.launch("android.permission.CAMERA")
                    } else {
                        fragment.launchCamera()
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            fragment.launchCamera()
                            return
                        }
                    }
                    val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    fragment.permissionsLauncher.launch(permissions)
                }
                return
            }
            // Kinds 0 to 7 have returned by this point. Kind 8 is the profile logout below, and
            // every other kind treats target as RegisterDeviceFragment.
            if (kind != 8) {
                // Unlike kinds 1, 6 and 7, the gallery result here goes to galleryLauncher and the
                // camera opens through openCamera. The SDK test is written the other way round,
                // but it leads to the same outcomes.
                val fragment = target as RegisterDeviceFragment
                if (which == 0) {
                    // Below API 29, openCamera runs only if both permissions are granted.
                    // Otherwise both are requested and the method returns.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                            if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                fragment.openCamera()
                                return
                            }
                        }
                        val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                        fragment.permissionsLauncher.launch(permissions)
                        return
                    }
                    // On API 29 and above only CAMERA is required before openCamera.
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        fragment.cameraPermissionLauncher.launch("android.permission.CAMERA")
                        return
                    }
                    fragment.openCamera()
                } else if (which == 1) {
                    val intent = Intent("android.intent.action.PICK")
                    intent.type = "image/*"
                    fragment.galleryLauncher.launch(intent)
                }
                return
            }
            // Kind 8 clears the same session values as kind 3. It starts LoginActivity and
            // finishes through the fragment's host activity, so a detached fragment makes
            // requireActivity throw.
            val fragment = target as ProfileFragment
            dialog.dismiss()
            AppPrefs.setLoggedOut()
            AppPrefs.setMpinSet(false)
            AppPrefs.putString("USER_ACCESS_TOKEN", "")
            fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), LoginActivity::class.java))
            fragment.requireActivity().finish()
            return
        }
        // Reached only when kind is 5. The dialog is dismissed before the splash screen is
        // finished.
        val activity = target as SplashScreenActivity
        dialog.dismiss()
        activity.finish()
    }
}

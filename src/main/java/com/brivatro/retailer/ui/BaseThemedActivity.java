package com.brivatro.retailer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ht_locker.retailer.R;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseThemedActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is set after super.onCreate, so only views that subclasses inflate later get this
        // theme.
        setTheme(R.style.Base_Theme_BrivaTroRetailer);
    }

    /** A short toast, as the sign-in screens show their checks. */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Hides the soft keyboard of the focused view, if any. */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A dialog with the message and an OK button that runs [onOk]; it cannot be cancelled. */
    public void showDialog(int messageId, Function0<Unit> onOk) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.invoke())
                .show();
    }
}

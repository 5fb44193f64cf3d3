/*
 * Connects a text field to RecordAdapter filtering. Only afterTextChanged does any work, passing
 * the whole current text, so filtering runs once per edit after the content has settled.
 */
package com.brivatro.retailer.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards the edited text to target.filter once each edit completes. The kind value does not change
 * this behaviour.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    public final app.adapter.RecordAdapter target;

    public InputTextWatcher(app.adapter.RecordAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void unusedEditHookOne(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookTwo(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookThree(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookFour(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookFive(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookSix(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookSeven(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void unusedEditHookEight(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // filter gets the full text on each edit, so typing "ab" calls it with "a" and then with
        // "ab".
        switch (this.kind) {
            case 0:
                // String.valueOf turns a null Editable into the text "null" instead of throwing,
                // so filter always gets a non-null string.
                this.target.filter(String.valueOf(editable));
                return;
            case 1:
                this.target.filter(String.valueOf(editable));
                return;
            case 2:
                this.target.filter(String.valueOf(editable));
                return;
            default:
                this.target.filter(String.valueOf(editable));
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

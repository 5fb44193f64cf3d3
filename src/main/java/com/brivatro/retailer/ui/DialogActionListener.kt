package com.brivatro.retailer.ui

import android.content.DialogInterface

/** The Cancel of Home's sign-out question: DialogDismissListener under the name HomeMenuClickListener uses. */
class DialogActionListener(kind: Int) : DialogInterface.OnClickListener by DialogDismissListener(kind)

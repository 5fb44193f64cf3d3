package app.ui.listener

import androidx.activity.result.ActivityResultLauncher

/** launch, as this package's listeners call it. */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)

package y3

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** BottomSheetDialog under the name the Java listeners use. */
open class e_2(context: Context, theme: Int) : BottomSheetDialog(context, theme)

package f

import android.view.View

/** What a dialog builder is given before it builds: its title, view and whether it cancels. */
class b_2 {
    @JvmField
    var d: CharSequence? = null

    @JvmField
    var p: View? = null

    @JvmField
    var k: Boolean = true

    /** The message. */
    @JvmField
    var f: CharSequence? = null

    /** The positive button's text and listener. */
    @JvmField
    var g: CharSequence? = null

    @JvmField
    var h: android.content.DialogInterface.OnClickListener? = null

    var title: CharSequence?
        get() = d
        set(value) {
            d = value
        }
}

typealias AlertParams = b_2

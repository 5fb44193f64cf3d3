/*
 * Starts the app once, lets the main looper drain, then prints every shown text and saves a drawn
 * picture of the screen it ends on.
 */
package com.brivatro.retailer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn test -Dtest=StartApp`): starts the app under Robolectric the way
 * Android does (the Application, then the launcher) against the stand-in server, prints the text
 * the screen it reaches shows and writes a picture of it to target/screen.png.
 * With -Dstart.signedIn=true it first stores the seeded retailer's session.
 * Left out of the plain test run (see the pom's surefire excludes).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        if (System.getProperty("start.signedIn") == "true") TestApp.signIn()
        val screen = TestApp.startApp()
        val settle = System.currentTimeMillis() + 2_000
        // Idling every 50 ms over two seconds of wall time lets work posted from other threads,
        // such as network replies, reach the main looper and run before the screen is read.
        while (System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        show(screen)
    }

    private fun show(screen: Activity) {
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        printText(root)
        // Measuring and laying out at exactly 1080 by 1920 fixes the tree's size, so the picture
        // has those dimensions whatever display Robolectric reports.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The start.png property overrides the path; any missing folders are created, and an
        // existing file is overwritten.
        val out = File(System.getProperty("start.png", "target/screen.png")).absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $out")
    }

    private fun printText(view: View) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped at its root.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty text falls back to the hint, so empty input fields still print their
            // prompt.
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.toString().orEmpty() }
            if (text.isNotBlank()) println("  " + text)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }
}

package f

import androidx.appcompat.app.AppCompatActivity

/** AppCompatActivity under the name the Java screens extend. */
open class i_2 : AppCompatActivity()

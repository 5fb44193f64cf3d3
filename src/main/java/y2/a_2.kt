package y2

import com.brivatro.retailer.viewmodel.ViewModelFactory

/** [ViewModelFactory] under the name the Java providers use. */
class a_2(creator: () -> Any?) : ViewModelFactory(creator)

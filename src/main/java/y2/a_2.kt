package y2

import factory.ViewModelFactory

/** [ViewModelFactory] under the name the Java providers use. */
class a_2(creator: () -> Any?) : ViewModelFactory(creator)

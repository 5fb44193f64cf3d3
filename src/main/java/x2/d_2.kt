package x2

import l1.b0_2

/** A list adapter whose rows [h] filters by a typed query and whose row clicks [onItemClick] hands on. */
abstract class d_2 : b0_2() {
    abstract fun h(query: String)

    abstract fun onItemClick(item: Any?): Any?
}

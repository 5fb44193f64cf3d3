package androidx.fragment.app

typealias n0_2 = FragmentActivity

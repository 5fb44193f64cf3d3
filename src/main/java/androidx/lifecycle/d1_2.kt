package androidx.lifecycle

typealias d1_2 = ViewModelStoreOwner

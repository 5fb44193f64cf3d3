package g1

typealias b_2 = androidx.lifecycle.viewmodel.CreationExtras

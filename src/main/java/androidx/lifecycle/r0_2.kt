package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** The coroutine scopes the Java handlers launch in. */
object r0_2 {
    @JvmStatic
    fun e(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun g(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

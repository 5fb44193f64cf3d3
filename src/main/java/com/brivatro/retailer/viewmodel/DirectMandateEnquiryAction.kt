/*
 * Runs the direct mandate enquiry for MandateDetailsViewModel, posting the answer to enquiryResult
 * between raising and clearing loading.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Typed as suspend (CoroutineScope) -> Unit, so an instance can be handed straight to launch as
 * its block.
 */
class DirectMandateEnquiryAction(
    private val viewModel: MandateDetailsViewModel,
    private val request: HashMap<String, String>,
) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form the screens build, with the continuation slot they pass. */
    constructor(viewModel: MandateDetailsViewModel, request: HashMap<String, String>, continuation: Continuation<*>?) :
        this(viewModel, request)

    /**
     * The scope that launch passes is ignored, and the continuation from the secondary constructor
     * is never kept.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.loading.value = true
        // The request map goes to the repository as given; no keys or values are checked here.
        viewModel.enquiryResult.value = viewModel.mandateRepository.directMandateEnquiry(request)
        viewModel.loading.value = false
    }
}

package com.brivatro.retailer.viewmodel

import java.util.HashMap

class RegenerateMandateCoroutine(private val viewModel: DeviceViewModel, private val request: HashMap<String, String>){

        suspend operator fun invoke() {

            viewModel.isLoading.e(true)

            // request is sent unchecked; isLoading stays true until submitRequestResult has the
            // result.
            val result = viewModel.repository.submitRequest(request)

            viewModel.submitRequestResult.e(result)

            viewModel.isLoading.e(false)

    }

}

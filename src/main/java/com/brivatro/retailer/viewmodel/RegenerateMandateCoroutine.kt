/*
 * Same regenerate flow as RegenerateMandateAction, but against a DeviceViewModel's repository and
 * regenerateResult. It is reachable only through its operator invoke from a coroutine.
 */
package com.brivatro.retailer.viewmodel

import java.util.HashMap

class RegenerateMandateCoroutine(private val viewModel: DeviceViewModel, private val request: HashMap<String, String>){

        suspend operator fun invoke() {

            viewModel.loading.setValue(true)

            // request is sent unchecked; loading stays true until regenerateResult has the
            // result.
            val result = viewModel.repository.regenerateEnachMandate(request)

            viewModel.regenerateResult.setValue(result)

            viewModel.loading.setValue(false)

    }

}

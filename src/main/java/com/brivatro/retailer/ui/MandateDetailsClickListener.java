/*
 * Handles three buttons on MandateDetailsActivity: kind 0 closes the screen, kind 1 launches
 * DirectMandateEnquiryAction for the consumer, and any other kind launches RegenerateMandateAction
 * for the mandate. Each request kind builds a one-entry map and starts its action as a coroutine
 * in the view model's scope, so the request belongs to the view model and not to this click.
 */
package com.brivatro.retailer.ui;

import android.view.View;

import com.brivatro.retailer.viewmodel.MandateDetailsViewModel;
import com.brivatro.retailer.viewmodel.DirectMandateEnquiryAction;
import com.brivatro.retailer.viewmodel.RegenerateMandateAction;

import java.util.HashMap;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MandateDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final MandateDetailsActivity activity;

    public MandateDetailsClickListener(MandateDetailsActivity mandateDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = mandateDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // With the empty-string default, a null consumerId or enachMandateId is still sent, as an
        // empty value, rather than failing.
        String sentId = "";
        MandateDetailsActivity mandateDetailsActivity = this.activity;
        switch (this.kind) {
            case 0:
                mandateDetailsActivity.finish();
                return;
            case 1:
                HashMap map = new HashMap<>();
                String consumerId = mandateDetailsActivity.consumerId;
                if (consumerId != null) {
                    sentId = consumerId;
                }
                map.put("consumer_id", sentId);
                MandateDetailsViewModel viewModel = mandateDetailsActivity.getViewModel();
                // DirectMandateEnquiryAction gets the view model and the map built above.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DirectMandateEnquiryAction(viewModel, map, null));
                return;
            default:
                HashMap map2 = new HashMap<>();
                String enachMandateId = mandateDetailsActivity.enachMandateId;
                if (enachMandateId != null) {
                    sentId = enachMandateId;
                }
                map2.put("enachMandateId", sentId);
                MandateDetailsViewModel viewModel2 = mandateDetailsActivity.getViewModel();
                // The key here is enachMandateId, while kind 1 uses consumer_id. Each action gets
                // its own new map.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegenerateMandateAction(viewModel2, map2, null));
                return;
        }
    }
}

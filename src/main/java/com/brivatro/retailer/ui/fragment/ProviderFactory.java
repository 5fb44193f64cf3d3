package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.ui.login.QRUpdateActivity;
import com.brivatro.retailer.data.repository.PaymentRepository;
import com.brivatro.retailer.data.repository.PaymentQrRepository;
import com.brivatro.retailer.viewmodel.WalletViewModel;
import com.brivatro.retailer.viewmodel.QrCodeViewModel;
import com.brivatro.retailer.viewmodel.ViewModelFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retailer.api.ApiClientProvider;

/**
 * Creates an object chosen by type. Types 0 and 2 wrap a factory of type 1 or 3. Type 1 builds the
 * wallet view model and type 3 the QR view model. Any other value returns Unit.INSTANCE.
 */
public final class ProviderFactory implements Function0 {
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new ViewModelFactory(new ProviderFactory(1));
            case 1:
                return new WalletViewModel(new PaymentRepository(ApiClientProvider.getApiService()));
            case 2:
                // reading the static field initializes QRUpdateActivity
                int i2 = QRUpdateActivity.CLASS_INIT;
                return new ViewModelFactory(new ProviderFactory(3));
            case 3:
                // This repeats the static read from case 2, so the class is initialized even when
                // type 3 is created directly.
                int i3 = QRUpdateActivity.CLASS_INIT;
                return new QrCodeViewModel(new PaymentQrRepository(ApiClientProvider.getApiService()));
            default:
                return Unit.INSTANCE;
        }
    }
}

package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.ui.login.QRUpdateActivity;
import com.brivatro.retailer.data.repository.PaymentRepository;
import com.brivatro.retailer.data.repository.PaymentQrRepository;
import com.brivatro.retailer.viewmodel.WalletViewModel;
import com.brivatro.retailer.viewmodel.QrCodeViewModel;

/**
 * Creates an object chosen by type. Types 0 and 2 wrap a factory of type 1 or 3. Type 1 builds the
 * wallet view model and type 3 the QR view model. Any other value returns z7.o_2.a.
 */
public final class ProviderFactory implements m8.a_2 {
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object a() {
        switch (this.type) {
            case 0:
                return new y2.a_2(new ProviderFactory(1));
            case 1:
                return new WalletViewModel(new PaymentRepository(a3.e_2.a()));
            case 2:
                // reading the static field initializes QRUpdateActivity
                int i2 = QRUpdateActivity.CLASS_INIT;
                return new y2.a_2(new ProviderFactory(3));
            case 3:
                // This repeats the static read from case 2, so the class is initialized even when
                // type 3 is created directly.
                int i3 = QRUpdateActivity.CLASS_INIT;
                return new QrCodeViewModel(new PaymentQrRepository(a3.e_2.a()));
            default:
                return z7.o_2.a;
        }
    }
}

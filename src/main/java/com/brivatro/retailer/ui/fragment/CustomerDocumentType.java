package com.brivatro.retailer.ui.fragment;

public enum CustomerDocumentType {
    CUSTOMER_SELFI,
    CUSTOMER_ADHAAR_FRONT,
    CUSTOMER_ADHAAR_BACK,
    CUSTOMER_PAN_FRONT,
    CUSTOMER_PAN_BACK,
    CUSTOMER_BANK_PASSBOOK_IMAGE;

    /**
     * ENTRIES is built from values(), so adding or reordering constants changes what it receives.
     */
    private static final g8.a_2 ENTRIES = new g8.b_2(values());

    CustomerDocumentType() {
    }
}

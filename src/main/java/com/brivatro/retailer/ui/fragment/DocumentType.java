package com.brivatro.retailer.ui.fragment;

public enum DocumentType {
    RETAILER_IMAGE,
    ADHAAR_FRONT,
    ADHAAR_BACK,
    PAN_FRONT,
    PAN_BACK,
    GSTIN_DOC,
    CHECK_DOC;

    /**
     * ENTRIES is built from values(), so adding or reordering constants changes what it receives.
     */
    private static final g8.a_2 ENTRIES = new g8.b_2(values());

    DocumentType() {
    }
}

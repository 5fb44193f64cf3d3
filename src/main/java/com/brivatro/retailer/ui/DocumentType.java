package com.brivatro.retailer.ui;

public enum DocumentType {
    RETAILER_IMAGE,
    ADHAAR_FRONT,
    ADHAAR_BACK,
    PAN_FRONT,
    PAN_BACK,
    GSTIN_DOC,
    CHECK_DOC;

    /**
     * Built from values(), so it follows declaration order. Reordering the constants changes the
     * ordinals used by DocumentTypeSwitchMap.
     */
    private static final g8.a_2 $ENTRIES = new g8.b_2(values());
}

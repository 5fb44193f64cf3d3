/*
 * Names the seven document kinds that DocumentTypeSwitchMap indexes by ordinal.
 */
package com.brivatro.retailer.ui;

public enum DocumentType {
    RETAILER_IMAGE,
    ADHAAR_FRONT,
    ADHAAR_BACK,
    PAN_FRONT,
    PAN_BACK,
    GSTIN_DOC,
    CHECK_DOC;

}

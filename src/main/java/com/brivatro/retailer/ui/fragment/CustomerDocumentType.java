/*
 * Six customer document kinds; ordinals 0 to 5 follow CustomerImageClickListener's type order.
 */
package com.brivatro.retailer.ui.fragment;

public enum CustomerDocumentType {
    CUSTOMER_SELFI,
    CUSTOMER_ADHAAR_FRONT,
    CUSTOMER_ADHAAR_BACK,
    CUSTOMER_PAN_FRONT,
    CUSTOMER_PAN_BACK,
    CUSTOMER_BANK_PASSBOOK_IMAGE;

    CustomerDocumentType() {
    }
}

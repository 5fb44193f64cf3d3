/*
 * Builds a table once, at class load, that maps each DocumentType ordinal to a 1-based case number
 * for switches over that enum.
 */
package com.brivatro.retailer.ui;

public abstract class DocumentTypeSwitchMap {
    // Maps each DocumentType ordinal to its switch case index
    public static final int[] $SwitchMap$com$brivatro$retailer$ui$DocumentType;

    static {
        // Sized from values() so every constant has a slot. A slot left at 0 has no case and falls
        // to the default branch.
        int[] is = new int[DocumentType.values().length];
        // Each store has its own try, so a constant missing at run time leaves only its own slot
        // at 0 and the rest of the static block still runs.
        try {
            is[DocumentType.RETAILER_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.ADHAAR_FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.ADHAAR_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.PAN_FRONT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.PAN_BACK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.GSTIN_DOC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[DocumentType.CHECK_DOC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivatro$retailer$ui$DocumentType = is;
    }
}

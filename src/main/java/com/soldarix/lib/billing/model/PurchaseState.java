package com.soldarix.lib.billing.model;

public enum PurchaseState {
    PURCHASED(), CANCELED(), REFUNDED();

    /**
    * Returns {@link #CANCELED} if the input code (param "val") is not
    * supported, that is {@code val} is not a valid return code of a
    * call to the method getCode of any instance of the enum constant
    */
    public static PurchaseState fromCode(int val) {
        // Unmatched codes, such as a raw ordinal 0 or 1, fall through to CANCELED, never null.
        PurchaseState matchingState = null;

        //This make a copy of the array each time it is called
        for (PurchaseState state : PurchaseState.values()) {
            if (val == state.getCode()) {
                matchingState = state;
                break;
            }
        }

        return (matchingState == null) ? CANCELED : matchingState;
    }

    /**
    * Returns the nonzero code that identifies this purchase state.
    */
    public int getCode() {
        // Each case sets three distinct bits, e.g. PURCHASED is 1048576 + 4096 + 16 = 1052688, so
        // every code is nonzero and unique.
        int result = 0;

        switch (this) {
        case PURCHASED:
            // 0x00101010 - 0000 0000 0001 0000 0001 0000 0001 0000
            result = 1 << 20 | 1 << 12 | 1 << 4;
            break;
        case REFUNDED:
            // 0x00010101 - 0000 0000 0000 0001 0000 0001 0000 0001
            result = 1 << 16 | 1 << 8 | 1 << 0;
            break;
        case CANCELED:
            // 0x00000111 - 0000 0000 0000 0000 0000 0001 0001 0001
            result = 1 << 8 | 1 << 4 | 1 << 0;
            break;
        }

        return result;
    }
}

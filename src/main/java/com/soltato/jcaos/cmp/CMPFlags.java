package com.soltato.jcaos.cmp;

/**
 * Static switch of the CMP classes: while controlFlag is non-zero, option parsing and the
 * error-detail loop stop after their first pass, and the CA-type branches fall through.
 */
public class CMPFlags {
    /**
     * Zero, the default, keeps the normal flow.
     */
    public static int controlFlag;

    private CMPFlags() {
    }
}

package com.soltato.jcaos.asn1.request;

/**
 * Static switch of the asn1.request package: while flag is set, the element-copy loops of
 * CertReqMsg and CertReqMsgList stop after their first pass.
 */
public class PermittedNameTree {
    /**
     * Static and unsynchronized, so a single value is shared by every thread and every caller.
     */
    public static boolean flag;

    private PermittedNameTree() {
    }
}

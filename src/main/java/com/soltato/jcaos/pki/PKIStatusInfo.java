package com.soltato.jcaos.pki;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cmp.PKIFreeText;

import java.io.IOException;

/**
 * Wraps a CMP PKIStatusInfo (RFC 4210): the status, its optional free-text explanation and the
 * optional failure bits.
 */
public class PKIStatusInfo {
    org.bouncycastle.asn1.cmp.PKIStatusInfo asn1Object;

    public PKIStatusInfo(org.bouncycastle.asn1.cmp.PKIStatusInfo asn1Object) {
        this.asn1Object = asn1Object;
    }

    public PKIStatusInfo(byte[] encoded) throws IOException {
        // Only the first DER object in encoded is read.
        this(org.bouncycastle.asn1.cmp.PKIStatusInfo.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    /**
     * Accepts DER bytes or the ASN.1 PKIStatusInfo; anything else throws IllegalArgumentException.
     */
    public static PKIStatusInfo getInstance(Object obj) throws IOException {
        if (obj instanceof byte[]) {
            return new PKIStatusInfo((byte[]) obj);
        }
        if (obj instanceof org.bouncycastle.asn1.cmp.PKIStatusInfo) {
            return new PKIStatusInfo((org.bouncycastle.asn1.cmp.PKIStatusInfo) obj);
        }
        // null also ends up here.
        throw new IllegalArgumentException("unknown object.");
    }

    public PKIStatus getStatus() {
        // A new PKIStatus on each call; compare it with equals.
        return new PKIStatus(asn1Object.getStatus().intValue());
    }

    /**
     * The statusString texts, or null when the status carries none.
     */
    public String[] getStatusString() {
        PKIFreeText text = asn1Object.getStatusString();
        // null, not an empty array, when statusString is absent.
        if (text == null) {
            return null;
        }
        String[] strings = new String[text.size()];
        for (int i = 0; i < strings.length; i++) {
            // Each PKIFreeText element is a UTF8String; getString gives its text.
            strings[i] = text.getStringAt(i).getString();
        }
        return strings;
    }

    /**
     * The statusString texts as reported in CMP rejections; the same strings as getStatusString.
     */
    public String[] getStatusStringForCMP() {
        // Same content as getStatusString, in a fresh array on each call.
        return getStatusString();
    }
}

/*
 * Wraps a BouncyCastle ErrorMsgContent, the CMP error body, built from a structure or DER bytes,
 * and exposes it as a PKIBody. Its error code, detail strings and status info are read straight
 * from that content.
 */
package com.soltato.jcaos.cmp;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import com.soltato.jcaos.pki.PKIStatusInfo;

import java.io.IOException;

public class ErrorMessage
    implements PKIBody
{
    ErrorMsgContent errorContent;

    public ErrorMessage(ErrorMsgContent errorContent) {
        this.errorContent = errorContent;
    }

    public ErrorMessage(byte[] encoded) throws IOException {
        this(ErrorMsgContent.getInstance((new ASN1InputStream(encoded)).readObject()));
    }

    /**
     * A byte[] is parsed, an ErrorMsgContent is wrapped, and anything else, null included, throws
     * IllegalArgumentException.
     */
    public static ErrorMessage getInstance(Object o)
        throws IOException {
        if (o instanceof byte[]) {
            return new ErrorMessage((byte[])o);
        }
        if (o instanceof ErrorMsgContent) {
            return new ErrorMessage((ErrorMsgContent)o);
        }
        throw new IllegalArgumentException("unknown object.");
    }

    public byte[] getEncoded()
        {
        return errorContent.getDEREncoded();
    }

    public int getErrorCode() {
        if (errorContent.getErrorCode() == null) {
            return -1;
        }
        // Returns -1 when the optional code is absent; BigInteger.intValue keeps only the
        // low-order 32 bits of larger codes.
        return errorContent.getErrorCode().getValue().intValue();
    }

    /**
     * Returns null when there are no details. With a nonzero controlFlag only the first string is
     * filled, so three details give an array of length three whose last two elements are null.
     */
    public String[] getErrorDetails() {
        int flag = CMPFlags.controlFlag;
        PKIFreeText details = errorContent.getErrorDetails();
        if (details == null) {
            return null;
        }

        String[] strings = new String[details.size()];
        for (int i=0; i<strings.length; i++) {
            strings[i] = details.getStringAt(i).getString();
            if (flag != 0) {
                break;
            }
        }
        return strings;
    }

    public PKIStatusInfo getPKIStatusInfo() throws IOException {
        // Converts the BouncyCastle status info into this library's PKIStatusInfo.
        return PKIStatusInfo.getInstance(errorContent.getPKIStatusInfo());
    }

}

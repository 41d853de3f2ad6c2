package com.soltato.jcaos.asn1.x509;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.asn1.DERT61String;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DERUniversalString;
import com.soltato.jcaos.resources.Resource;

/**
 * DirectoryString ::= CHOICE {
 *      teletexString           TeletexString   (SIZE (1..MAX)),
 *      printableString         PrintableString (SIZE (1..MAX)),
 *      universalString         UniversalString (SIZE (1..MAX)),
 *      utf8String              UTF8String      (SIZE (1..MAX)),
 *      bmpString               BMPString       (SIZE (1..MAX)) }
 */
public class DirectoryString extends ASN1Encodable implements ASN1Choice {
    /**
     * Choice ids passed to the (int, String) constructor; they are local selectors, not ASN.1 tag
     * numbers.
     */
    public static final int TELETEX_STRING = 0;
    public static final int PRINTABLE_STRING = 1;
    public static final int UNIVERSAL_STRING = 2;
    public static final int UTF8_STRING = 3;
    public static final int BMP_STRING = 4;

    /**
     * Holds the chosen string type; encoding returns it as is, so the choice is decided by its
     * runtime class.
     */
    DERString value = null;

    /**
     * Constructor.
     * 
     * @param id string id ( TELETEX_STRING, PRINTABLE_STRING, UNIVERSAL_STRING, UTF8_STRING, BMP_STRING )
     * @param value string
     */
    public DirectoryString(int id, String value) {
        // An id outside 0..4 matches no case and leaves value null, so getString and toASN1Object
        // fail later rather than here.
        switch (id) {
            case TELETEX_STRING:
                this.value = new DERT61String(value);
                break;
            case PRINTABLE_STRING:
                this.value = new DERPrintableString(value);
                break;
            case UNIVERSAL_STRING:
                // UniversalString is built from the 4-byte big-endian UCS-4 code points of the
                // String, unlike the other cases that take the String directly.
                this.value = new DERUniversalString(toUcs4(value));
                break;
            case UTF8_STRING:
                this.value = new DERUTF8String(value);
                break;
            case BMP_STRING:
                this.value = new DERBMPString(value);
                break;
        }
    }

    /**
     * ASN1Object{@literal ->} DirectoryString
     * @param tagged ASN1Object
     * @param isExplicit true : explicit 
     * @return DirectoryString object
     */
    public static DirectoryString getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // The explicit flag is ignored; the inner object is unwrapped the same way for both
        // tagging modes.
        return getInstance(tagged.getObject());
    }

    /**
     * Constructor.
     * 
     * @param value DERString object
     */
    public DirectoryString(DERString value) {
        // Only the five CHOICE alternatives are accepted; any other DERString is rejected here so
        // toASN1Object never emits a foreign type.
        if ((value instanceof DERT61String) || (value instanceof DERPrintableString) ||
            (value instanceof DERUniversalString) || (value instanceof DERUTF8String) || (value instanceof DERBMPString) ) {
            this.value = value;
        } else {
            throw new IllegalArgumentException(new StringBuffer("The ").append(value.getClass().getName()).append(" is not directoryStirng.").toString());
        }
    }

    /**
     * Object{@literal ->} DirectoryString
     * @param obj Object
     * @return DirectoryString object. if can not to return {@literal [IllegalArgumentException]}
     */
    public static DirectoryString getInstance(Object obj) {
        // A DERString is checked first and rewrapped, so a non-choice string type throws from the
        // constructor instead of the unknown-object message.
        if (obj instanceof DERString) {
            return new DirectoryString((DERString)obj);
        } else {
            if (obj instanceof DirectoryString) {
                return (DirectoryString)obj;
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Constructor.
     * 
     * @param value String
     */
    public DirectoryString(String value) {
        // Without an explicit id the value is always encoded as UTF8String.
        this.value = new DERUTF8String(value);
    }

    /**
     * Get String function.
     * 
     * @return String value
     */
    public String getString() {
        return this.value.getString();
    }

    private static byte[] toUcs4(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            out.write(cp >>> 24);
            out.write(cp >>> 16);
            out.write(cp >>> 8);
            out.write(cp);
            i += Character.charCount(cp);
        }
        return out.toByteArray();
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        return (DERObject)this.value;
    }
}

package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERT61String;
import org.bouncycastle.asn1.DERString;
import org.bouncycastle.asn1.DERUTF8String;
import com.soltato.jcaos.resources.Resource;

/**
 * ShortDirectoryString ::= CHOICE {
 *      teletexString           TeletexString   (SIZE (1..200)),
 *      printableString         PrintableString (SIZE (1..200)),
 *      bmpString               BMPString       (SIZE (1..200)),
 *      utf8String              UTF8String      (SIZE (1..200)) }
 */
public class ShortDirectoryString extends ASN1Encodable implements ASN1Choice {
    /**
     * These ids differ from DirectoryString: BMP_STRING is 2 here and there is no UniversalString,
     * so the two sets of constants are not interchangeable.
     */
    public static final int TELETEX_STRING = 0;
    public static final int PRINTABLE_STRING = 1;
    public static final int BMP_STRING = 2;
    public static final int UTF8_STRING = 3;

    private static final int MAX_LENGTH = 200;

    /**
     * Null until a constructor sets it; an unknown id leaves it null.
     */
    DERString value = null;

    /**
     * Constructor.
     * 
     * @param id string id ( TELETEX_STRING, PRINTABLE_STRING, BMP_STRING, UTF8_STRING )
     * @param value string
     */
    public ShortDirectoryString(int id, String value) {
        // Input longer than 200 chars is silently cut to 200 to meet the SIZE (1..200) bound; for
        // example a 250-char string keeps its first 200. The limit is written literally rather
        // than through MAX_LENGTH.
        if (value.length() > 200) {
            value = value.substring(0, 200);
        }

        // An id outside 0..3 leaves value null.
        switch (id) {
            case TELETEX_STRING:
                this.value = new DERT61String(value);
                break;
            case PRINTABLE_STRING:
                this.value = new DERPrintableString(value);
                break;
            case BMP_STRING:
                this.value = new DERBMPString(value);
                break;
            case UTF8_STRING:
                this.value = new DERUTF8String(value);
                break;
        }
    }

    /**
     * ASN1Object{@literal ->} ShortDirectoryString
     * @param tagged ASN1Object
     * @param isExplicit true : explicit 
     * @return ShortDirectoryString object
     */
    public static ShortDirectoryString getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // The explicit flag is ignored.
        return getInstance(tagged.getObject());
    }

    /**
     * Constructor.
     * 
     * @param value DERString object
     */
    public ShortDirectoryString(DERString value) {
        // Unlike DirectoryString, no type or length check is made; any DERString is stored and
        // encoded as given.
        this.value = value;
    }

    /**
     * Object{@literal ->}ShortDirectoryString
     * @param obj Object
     * @return ShortDirectoryString object. if can not to return [IllegalArgumentException]
     */
    public static ShortDirectoryString getInstance(Object obj) {
        if (obj instanceof DERString) {
            return new ShortDirectoryString((DERString)obj);
        } else {
            if (obj instanceof ShortDirectoryString) {
                return (ShortDirectoryString)obj;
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
    public ShortDirectoryString(String value) {
        this.value = null;
        // Same 200-char truncation as the id constructor; the result is always a UTF8String.
        if (value.length() > 200) {
            value = value.substring(0, 200);
        }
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

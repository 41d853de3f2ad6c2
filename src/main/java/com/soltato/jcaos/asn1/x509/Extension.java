package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * Extension ::= SEQUENCE {
 *       extnId        OBJECT IDENTIFIER,
 *       critical      BOOLEAN DEFAULT FALSE,
 *       extnValue     OCTET STRING }
 */
public class Extension extends ASN1Encodable {
    DERObjectIdentifier oid;
    DERBoolean critical;
    ASN1OctetString value;

    /**
     * Constructor.
     * 
     * @param seq extension sequence
     */
    public Extension(ASN1Sequence seq) {
        // Only 2 or 3 elements are valid: oid and value, plus the optional critical flag in the
        // middle.
        if (seq.size() > 3 || seq.size() < 2) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Extension"));
        }
        this.oid = DERObjectIdentifier.getInstance(seq.getObjectAt(0));

        int index = 1;
        // With 3 elements the middle one must be the BOOLEAN, and the value moves to index 2.
        if (seq.size() == 3) {
            this.critical = DERBoolean.getInstance(seq.getObjectAt(1));
            index++;
        }
        this.value = ASN1OctetString.getInstance(seq.getObjectAt(index));
    }

    /**
     * Get oid function.
     * 
     * @return DERObjectIdentifier object
     */
    public DERObjectIdentifier getOid() {
        return this.oid;
    }

    /**
     * Constructor.
     * 
     * @param oid DERObjectIdentifier object
     * @param critical critical is true/false
     * @param value DEREncodable object
     */
    public Extension(DERObjectIdentifier oid, boolean critical, DEREncodable value) {
        // The value is stored as its DER encoding wrapped in an OCTET STRING, as extnValue
        // requires; it must be an ASN1Encodable or the cast fails.
        this(oid, critical, ((ASN1Encodable)value).getDEREncoded());
    }

    /**
     * ASN1Object{@literal ->} Extension
     * 
     * @param tagged ASN1Object
     * @param isExplicit true : explicit
     * @return Extension object
     */
    public static Extension getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // isExplicit is ignored.
        return getInstance(tagged.getObject());
    }

    /**
     * Constructor.
     * 
     * @param oid DERObjectIdentifier object
     * @param critical critical is true/false
     * @param value byte[]
     */
    public Extension(DERObjectIdentifier oid, boolean critical, byte[] value) {
        this.oid = oid;
        this.critical = new DERBoolean(critical);
        this.value = (ASN1OctetString)new DEROctetString(value);
    }

    /**
     * Object{@literal ->} Extension
     * @param obj Object
     * @return Extension object if obj Extension type. if can not to return {@literal [IllegalArgumentException]}
     */
    public static Extension getInstance(Object obj) {
        if (obj instanceof Extension) {
            return (Extension)obj;
        } else {
            if (obj instanceof ASN1Sequence) {
                return new Extension((ASN1Sequence)obj);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Constructor.
     * 
     * @param oid String
     * @param critical critical is true/false
     * @param value DEREncodable object
     */
    public Extension(String oid, boolean critical, DEREncodable value) {
        this(new DERObjectIdentifier(oid), critical, ((ASN1Encodable)value).getDEREncoded());
    }

    /**
     * Constructor.
     * 
     * @param oid String
     * @param critical critical is true/false
     * @param value byte[]
     */
    public Extension(String oid, boolean critical, byte[] value) {
        this(new DERObjectIdentifier(oid), critical, value);
    }

    /**
     * Get critical value function.
     * 
     * @return DERBoolean value
     */
    public DERBoolean getCritical() {
        // A parsed 2-element extension has null critical; this returns the DEFAULT FALSE.
        return (this.critical == null) ? DERBoolean.FALSE : this.critical;
    }

    /**
     * Get ASN1OctetString function.
     * 
     * @return ASN1OctetString object
     */
    public ASN1OctetString getValue() {
        return this.value;
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add((DEREncodable)this.oid);
        // critical is written only when TRUE, because DER forbids encoding a value equal to its
        // DEFAULT; a FALSE flag gives a 2-element SEQUENCE.
        if (this.critical != null && this.critical.equals(DERBoolean.TRUE)) {
            vector.add((DEREncodable)this.critical);
        }
        vector.add((DEREncodable)this.value);
        return new DERSequence(vector);
    }
}

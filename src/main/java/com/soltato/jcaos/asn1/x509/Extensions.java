/*
 * Holds a list of X.509 extension entries and maps it to and from a DER SEQUENCE. Entries come
 * either from a caller's vector or from a parsed ASN1Sequence, and each is turned into an
 * Extension only when it is read, by index or by OID lookup. The public OID constants name the
 * extension types that callers look up with getExtension(DERObjectIdentifier).
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

/**
 * Extensions ::= SEQUENCE OF Extension
 */
public class Extensions extends ASN1Encodable {
    /**
     * Each constant is the same object as the matching X509ObjectIdentifiers field, so lookups can
     * pass these in place of building new identifiers.
     */
    public static final DERObjectIdentifier authorityKeyIdentifier = X509ObjectIdentifiers.id_ce_authorityKeyIdentifier;
    public static final DERObjectIdentifier subjectKeyIdentifier = X509ObjectIdentifiers.id_ce_subjectKeyIdentifier;
    public static final DERObjectIdentifier keyUsage = X509ObjectIdentifiers.id_ce_keyUsage;
    public static final DERObjectIdentifier privateKeyUsagePeriod = X509ObjectIdentifiers.id_ce_privateKeyUsagePeriod;
    public static final DERObjectIdentifier certificatePolicies = X509ObjectIdentifiers.id_ce_certificatePolicies;
    public static final DERObjectIdentifier policyMappings = X509ObjectIdentifiers.id_ce_policyMappings;
    public static final DERObjectIdentifier subjectAltName = X509ObjectIdentifiers.id_ce_subjectAltName;
    public static final DERObjectIdentifier issuerAltName = X509ObjectIdentifiers.id_ce_issuerAltName;
    public static final DERObjectIdentifier subjectDirectoryAttributes = X509ObjectIdentifiers.id_ce_subjectDirectoryAttributes;
    public static final DERObjectIdentifier basicConstraints = X509ObjectIdentifiers.id_ce_basicConstraints;
    public static final DERObjectIdentifier nameConstraints = X509ObjectIdentifiers.id_ce_nameConstraints;
    public static final DERObjectIdentifier policyConstraints = X509ObjectIdentifiers.id_ce_policyConstraints;
    public static final DERObjectIdentifier cRLDistributionPoints = X509ObjectIdentifiers.id_ce_cRLDistributionPoints;
    public static final DERObjectIdentifier extKeyUsage = X509ObjectIdentifiers.id_ce_extKeyUsage;
    public static final DERObjectIdentifier inhibitAnyPolicy = X509ObjectIdentifiers.id_ce_inhibitAnyPolicy;
    public static final DERObjectIdentifier freshestCRL = X509ObjectIdentifiers.id_ce_freshestCRL;
    public static final DERObjectIdentifier cRLNumber = X509ObjectIdentifiers.id_ce_cRLNumber;
    public static final DERObjectIdentifier issuingDistributionPoint = X509ObjectIdentifiers.id_ce_issuingDistributionPoint;
    public static final DERObjectIdentifier deltaCRLIndicator = X509ObjectIdentifiers.id_ce_deltaCRLIndicator;
    public static final DERObjectIdentifier cRLReasons = X509ObjectIdentifiers.id_ce_cRLReasons;
    public static final DERObjectIdentifier certificateIssuer = X509ObjectIdentifiers.id_ce_certificateIssuer;
    public static final DERObjectIdentifier holdInstructionCode = X509ObjectIdentifiers.id_ce_holdInstructionCode;
    public static final DERObjectIdentifier invalidityDate = X509ObjectIdentifiers.id_ce_invalidityDate;
    public static final DERObjectIdentifier authorityInfoAccess = X509ObjectIdentifiers.id_pe_authorityInfoAccess;
    public static final DERObjectIdentifier subjectInfoAccess = X509ObjectIdentifiers.id_pe_subjectInfoAccess;
    public static final DERObjectIdentifier ocspNonce = X509ObjectIdentifiers.id_pkix_ocsp_nonce;
    public static final DERObjectIdentifier ocspResponse = X509ObjectIdentifiers.id_pkix_ocsp_response;

    /**
     * Elements may be Extension objects or raw ASN1Sequence entries; every read goes through
     * Extension.getInstance, so both kinds work. Both constructors assign this field.
     */
    ASN1EncodableVector extensions = null;

    /**
     * Constructor.
     * 
     * @param extensions EncodableVector object
     */
    public Extensions(ASN1EncodableVector extensions) {
        // The caller's vector is stored as is, so later changes to it show up in size(),
        // getExtension and the encoding.
        this.extensions = extensions;
    }

    /**
     * Get size function.
     * 
     * @return extension size
     */
    public int size() {
        return this.extensions.size();
    }

    /**
     * Constructor.
     * 
     * @param seq exnsion sesquence
     */
    public Extensions(ASN1Sequence seq) {
        // A fresh vector is built here, so later changes to the parsed sequence do not affect this
        // object.
        this.extensions = new ASN1EncodableVector();

        // addObjectAt returns the next index to read
        int i = 0;
        // An empty sequence skips the loop and leaves an empty list, so size() returns 0.
        while (i < seq.size())
            i = MiscUtils.addObjectAt(seq, i, this.extensions, i, 1);
    }

    /**
     * Get Extension function.
     * 
     * @param index index
     * @return Extension object
     */
    public Extension getExtension(int index) {
        // Element types other than Extension or ASN1Sequence make Extension.getInstance throw
        // IllegalArgumentException. An out-of-range index fails in the vector's get.
        return Extension.getInstance(this.extensions.get(index));
    }

    /**
     * Get Extension function.
     * 
     * @param oid DERObjectIdentifier object
     * @return Extension object
     */
    public Extension getExtension(DERObjectIdentifier oid) {
        // This is a linear scan that converts each element in turn, so an ASN1Sequence entry is
        // parsed again on every call. If two entries share an OID, the lower index wins; for
        // example, with matches at 1 and 3, the entry at 1 is returned.
        for (int i = 0; i < size(); i++) {
            Extension ext = getExtension(i);
            if (ext.getOid().equals(oid)) {
                return ext;
            }
        }
        // A null return means no entry has this OID; callers must check for null before use.
        return null;
    }

    /**
     * ASN1Object{@literal ->} Extensions
     * 
     * @param tagged ASN1Object
     * @param isExplicit true : explicit
     * @return Extensions object
     */
    public static Extensions getInstance(ASN1TaggedObject tagged, boolean isExplicit) {
        // The isExplicit flag tells ASN1Sequence.getInstance whether to unwrap an explicit tag or
        // to read the tagged content as the sequence itself.
        return getInstance(ASN1Sequence.getInstance((ASN1TaggedObject)tagged, (boolean)isExplicit));
    }

    /**
     * Object{@literal ->} Extensions
     * @param obj Object
     * @return Extensions object. if can not to return{@literal [IllegalArgumentException]}
     */
    public static Extensions getInstance(Object obj) {
        // An existing Extensions is returned as the same instance, not a copy.
        if (obj instanceof Extensions) {
            return (Extensions)obj;
        } else {
            if (obj instanceof ASN1Sequence) {
                return new Extensions((ASN1Sequence)obj);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
            } 
        } 
    }

    /**
     * Get ASN1 Object function.
     * 
     * @return ASN1Object object
     */
    @Override
    public DERObject toASN1Object() {
        // The vector is encoded in stored order, so encoding a parsed value keeps the extensions
        // in their original order.
        return new DERSequence(this.extensions);
    }
}

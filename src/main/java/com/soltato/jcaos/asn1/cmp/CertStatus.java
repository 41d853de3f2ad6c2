/*
 * Represents a CMP message body as a tag number plus content: the tag becomes the type, and the
 * content is kept as it came. That content is either a typed object from a build constructor or
 * the raw object inside a parsed tag. Decoding is deferred to the getters, and none of them checks
 * type, so a caller reads getType first and then calls the matching getter. Encoding wraps the
 * content back in an explicit tag numbered by type, so a parsed body re-encodes under its original
 * tag.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEREncodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.ErrorMsgContent;
import com.soltato.jcaos.asn1.request.CertReqMsgList;

/**
 * The CMP PKIBody (RFC 4210): a CHOICE whose explicit tag number is the body type, e.g. ir [0],
 * ip [1], kur [7], kup [8], krr [9], krp [10], rr [11], rp [12], pkiconf [19], genm [21],
 * genp [22], error [23]. The content is decoded by the getter of its type.
 */
public class CertStatus extends ASN1Encodable implements ASN1Choice {
    public static final int TYPE_INIT_REQ = 0;
    public static final int TYPE_INIT_REP = 1;
    public static final int TYPE_KEY_UPDATE_REQ = 7;
    public static final int TYPE_KEY_UPDATE_REP = 8;
    public static final int TYPE_KEY_RECOVERY_REQ = 9;
    public static final int TYPE_KEY_RECOVERY_REP = 10;
    public static final int TYPE_REVOCATION_REQ = 11;
    public static final int TYPE_REVOCATION_REP = 12;
    public static final int TYPE_CONFIRM = 19;
    public static final int TYPE_GEN_MSG = 21;
    public static final int TYPE_GEN_REP = 22;
    public static final int TYPE_ERROR = 23;

    /**
     * Holds the explicit tag number; only the TYPE_ constants are named, but the tagged
     * constructor accepts any number.
     */
    int type;
    /**
     * Either a typed object from a build constructor or the raw inner object of a parsed tag; each
     * getter's factory converts either form.
     */
    DEREncodable content;

    /** A certificate request body; type is ir (0), kur (7) or krr (9). */
    public CertStatus(int type, CertReqMsgList requests) {
        // Stored with no check, so the tag written on encoding is whatever number the caller
        // passes.
        this.type = type;
        this.content = requests;
    }

    /** A genm body. */
    public CertStatus(GenMsgContent genm) {
        this.type = TYPE_GEN_MSG;
        this.content = genm;
    }

    /** An rr body. */
    public CertStatus(RevDetailsList revDetails) {
        this.type = TYPE_REVOCATION_REQ;
        this.content = revDetails;
    }

    /** A pkiconf body (NULL). */
    public CertStatus() {
        this.type = TYPE_CONFIRM;
        // A confirmation carries no data, so its content is the DER NULL singleton.
        this.content = DERNull.INSTANCE;
    }

    public CertStatus(ASN1TaggedObject tagged) {
        // Any tag number is accepted; getObject yields the content inside the explicit tag, which
        // the getters parse later.
        this.type = tagged.getTagNo();
        this.content = tagged.getObject();
    }

    /**
     * A null argument reaches the throw, as neither instanceof test matches null.
     */
    public static CertStatus fromObject(Object obj) {
        if (obj instanceof CertStatus) {
            return (CertStatus) obj;
        }
        if (obj instanceof ASN1TaggedObject) {
            return new CertStatus((ASN1TaggedObject) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public int getType() {
        return type;
    }

    /**
     * Parses content as a request list regardless of type; on a body of another type, the list
     * parser is handed whatever that content is.
     */
    public CertReqMsgList getIr() {
        return CertReqMsgList.fromObject(content);
    }

    /**
     * ip and kup bodies share one layout, so both getters parse through CertificateListSequence.
     */
    public CertificateListSequence getIp() {
        return CertificateListSequence.getInstance(content);
    }

    public CertReqMsgList getKur() {
        return CertReqMsgList.fromObject(content);
    }

    public CertificateListSequence getKup() {
        return CertificateListSequence.getInstance(content);
    }

    public CertResponseBodySequence getKrp() {
        return CertResponseBodySequence.getInstance(content);
    }

    public RevDetailsList getRr() {
        return RevDetailsList.fromObject(content);
    }

    public RevRepContent getRp() {
        return RevRepContent.fromObject(content);
    }

    /**
     * genm and genp bodies have the same structure, so both getters parse the content as
     * GenMsgContent.
     */
    public GenMsgContent getGenm() {
        return GenMsgContent.getInstance(content);
    }

    public GenMsgContent getGenp() {
        return GenMsgContent.getInstance(content);
    }

    public ErrorMsgContent getError() {
        return ErrorMsgContent.getInstance(content);
    }

    public DERObject toASN1Object() {
        // Explicit tagging places the content's full encoding inside the tag numbered by type, the
        // form the tagged constructor reads back.
        return new DERTaggedObject(true, type, content);
    }
}

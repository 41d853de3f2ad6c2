package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.InfoTypeAndValue;

/**
 * The CMP general message and general response contents (GenMsgContent and GenRepContent of
 * RFC 4210, the same structure): a SEQUENCE OF InfoTypeAndValue.
 */
public class GenMsgContent extends ASN1Encodable {
    ASN1EncodableVector infos;

    /**
     * The vector is kept as given, not copied, so later additions to it appear in the encoding.
     */
    public GenMsgContent(ASN1EncodableVector infos) {
        this.infos = infos;
    }

    /**
     * Entries are not checked here. An entry that is not an InfoTypeAndValue fails only when
     * getInfo reaches it.
     */
    public GenMsgContent(ASN1Sequence seq) {
        infos = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); i++) {
            infos.add(seq.getObjectAt(i));
        }
    }

    public static GenMsgContent getInstance(Object obj) {
        if (obj instanceof GenMsgContent) {
            return (GenMsgContent) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new GenMsgContent((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * The first entry of the given infoType, or null when there is none.
     */
    public InfoTypeAndValue getInfo(DERObjectIdentifier infoType) {
        // A linear scan that decodes each entry again on every call. With duplicate types, the
        // earliest entry wins.
        for (int i = 0; i < infos.size(); i++) {
            InfoTypeAndValue info = InfoTypeAndValue.getInstance(infos.get(i));
            if (info.getInfoType().equals(infoType)) {
                return info;
            }
        }
        return null;
    }

    public DERObject toASN1Object() {
        return new DERSequence(infos);
    }
}

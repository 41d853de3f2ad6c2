/*
 * Models a CMP message header: three leading elements read by position, followed by optional
 * fields that each sit in an explicit context tag whose number names the field. The field
 * constructor wraps raw values (int, Date, byte arrays) in DER types and keeps nulls. The sequence
 * constructor dispatches each trailing tagged element on its tag number into the same fields.
 * toASN1Object writes the fields back in tag order 0 to 8 through the add helper, which drops
 * nulls, so an object built either way encodes only the fields it holds. PKIMessageSequence
 * obtains its header through fromObject.
 */
package com.soltato.jcaos.asn1.cmp;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.PKIFreeText;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.GeneralName;

import java.util.Date;

/**
 * The CMP PKIHeader (RFC 4210): pvno, sender and recipient, then the optional messageTime [0],
 * protectionAlg [1], senderKID [2], recipKID [3], transactionID [4], senderNonce [5], recipNonce
 * [6], freeText [7] and generalInfo [8], all explicitly tagged.
 */
public class CertId extends ASN1Encodable {
    // When non-zero, the element-copy loops of this package stop after their first pass.
    public static int flag;

    /**
     * Set by both constructors and written first by toASN1Object with no null check.
     */
    DERInteger pvno;
    GeneralName sender;
    GeneralName recipient;
    DERGeneralizedTime messageTime;
    AlgorithmIdentifier protectionAlg;
    ASN1OctetString senderKID;
    ASN1OctetString recipKID;
    ASN1OctetString transactionID;
    ASN1OctetString senderNonce;
    ASN1OctetString recipNonce;
    PKIFreeText freeText;
    /**
     * Kept as a vector of entries rather than a sequence; it is wrapped in a new SEQUENCE under
     * tag 8 only when non-null, so an empty vector still encodes an empty tagged sequence.
     */
    ASN1EncodableVector generalInfo;

    /**
     * Null optional arguments are left out of the encoding; generalInfo holds InfoTypeAndValue
     * entries.
     */
    public CertId(int pvno, GeneralName sender, GeneralName recipient, Date messageTime,
                  AlgorithmIdentifier protectionAlg, byte[] transactionID, byte[] senderKID, byte[] recipKID,
                  byte[] senderNonce, byte[] recipNonce, PKIFreeText freeText, ASN1EncodableVector generalInfo) {
        this.pvno = new DERInteger(pvno);
        this.sender = sender;
        this.recipient = recipient;
        // A null Date stays null so tag 0 is omitted; otherwise it is encoded as GeneralizedTime.
        this.messageTime = messageTime != null ? new DERGeneralizedTime(messageTime) : null;
        this.protectionAlg = protectionAlg;
        // Argument order differs from tag order: transactionID precedes senderKID and recipKID in
        // the parameter list but is encoded under tag 4, after them at tags 2 and 3.
        this.transactionID = octets(transactionID);
        this.senderKID = octets(senderKID);
        this.recipKID = octets(recipKID);
        this.senderNonce = octets(senderNonce);
        this.recipNonce = octets(recipNonce);
        this.freeText = freeText;
        this.generalInfo = generalInfo;
    }

    /**
     * Precondition: at least three elements, since pvno, sender and recipient are read by position
     * with no size check.
     */
    public CertId(ASN1Sequence seq) {
        pvno = DERInteger.getInstance(seq.getObjectAt(0));
        sender = GeneralName.getInstance(seq.getObjectAt(1));
        recipient = GeneralName.getInstance(seq.getObjectAt(2));
        // Every element after recipient must be a tagged object; tags may arrive in any order, and
        // a repeated tag overwrites the earlier value.
        for (int i = 3; i < seq.size(); i++) {
            ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
            switch (tagged.getTagNo()) {
            case 0:
                // true selects explicit tagging, so the field's own encoding sits inside the tag,
                // matching how add writes it with DERTaggedObject(true, ...).
                messageTime = DERGeneralizedTime.getInstance(tagged, true);
                break;
            case 1:
                protectionAlg = AlgorithmIdentifier.getInstance(tagged, true);
                break;
            case 2:
                senderKID = ASN1OctetString.getInstance(tagged, true);
                break;
            case 3:
                recipKID = ASN1OctetString.getInstance(tagged, true);
                break;
            case 4:
                transactionID = ASN1OctetString.getInstance(tagged, true);
                break;
            case 5:
                senderNonce = ASN1OctetString.getInstance(tagged, true);
                break;
            case 6:
                recipNonce = ASN1OctetString.getInstance(tagged, true);
                break;
            case 7:
                freeText = PKIFreeText.getInstance(tagged, true);
                break;
            case 8:
                // A fresh vector is filled so toASN1Object can re-wrap the parsed entries as a new
                // SEQUENCE under tag 8.
                generalInfo = new ASN1EncodableVector();
                ASN1Sequence info = ASN1Sequence.getInstance(tagged, true);
                for (int j = 0; j < info.size(); j++) {
                    generalInfo.add(info.getObjectAt(j));
                }
                break;
            default:
                // Any tag number outside 0 to 8 rejects the whole header instead of being skipped.
                throw new IllegalArgumentException("unknown tag number: " + tagged.getTagNo());
            }
        }
    }

    /**
     * A null argument reaches the throw, because neither instanceof test matches null.
     */
    public static CertId fromObject(Object obj) {
        if (obj instanceof CertId) {
            return (CertId) obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertId((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * Turns a null array into null so that field is omitted on encoding; an empty array still
     * yields an empty OCTET STRING that is written.
     */
    private static ASN1OctetString octets(byte[] bytes) {
        return bytes != null ? new DEROctetString(bytes) : null;
    }

    public DERInteger getPvno() {
        return pvno;
    }

    public GeneralName getSender() {
        return sender;
    }

    public GeneralName getRecipient() {
        return recipient;
    }

    public DERGeneralizedTime getMessageTime() {
        return messageTime;
    }

    public AlgorithmIdentifier getProtectionAlg() {
        return protectionAlg;
    }

    public ASN1OctetString getSenderKID() {
        return senderKID;
    }

    public ASN1OctetString getRecipKID() {
        return recipKID;
    }

    public ASN1OctetString getTransactionID() {
        return transactionID;
    }

    public ASN1OctetString getSenderNonce() {
        return senderNonce;
    }

    public ASN1OctetString getRecipNonce() {
        return recipNonce;
    }

    public PKIFreeText getFreeText() {
        return freeText;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(pvno);
        v.add(sender);
        v.add(recipient);
        // Tags are written in ascending order 0 to 8, the same numbers the sequence constructor
        // dispatches on.
        add(v, 0, messageTime);
        add(v, 1, protectionAlg);
        add(v, 2, senderKID);
        add(v, 3, recipKID);
        add(v, 4, transactionID);
        add(v, 5, senderNonce);
        add(v, 6, recipNonce);
        add(v, 7, freeText);
        if (generalInfo != null) {
            add(v, 8, new DERSequence(generalInfo));
        }
        return new DERSequence(v);
    }

    /**
     * Wraps a present value in an explicit context tag; a null value adds nothing, which is how
     * each optional header field is omitted.
     */
    private static void add(ASN1EncodableVector v, int tagNo, ASN1Encodable obj) {
        if (obj != null) {
            v.add(new DERTaggedObject(true, tagNo, obj));
        }
    }
}

package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * ContentInfo 들을 포함합니다.
 * <pre>
 * 	cf. RFC 7292.
 * 	<b>SEQUENCE OF ContentInfo</b>
        -- Data if unencrypted
        -- EncryptedData if password-encrypted
        -- EnvelopedData if public key-encrypted
 * </pre>
 * @see ContentInfo
 */
public class SafeContents extends ASN1Encodable {
    /**
     * Both parsing and addContentInfo append to this one vector, and the vector keeps their order.
     */
    ASN1EncodableVector elements = new ASN1EncodableVector();

    /**
     * Creates a new SafeContents.
     */
    public SafeContents() { }

    /**
     * Returns the total element count of this SafeContents.
     * @return element count
     */
    public int size() {
        return elements.size();
    }

    /**
     * The loop moves forward by the index the helper returns, so each element is added in order;
     * an empty sequence leaves elements empty.
     */
    public SafeContents(ASN1Sequence seq) {
        // the helper adds the element at i and returns the next index
        int i = 0;
        while(i < seq.size())
            i = MiscUtils.addObjectAt(seq, i, elements, i, 1);
    }

    /**
     * Returns the specified ContentInfo in this SafeContents.
     * @param index index
     * @return ContentInfo
     * @see ContentInfo
     */
    public ContentInfo getContentInfo(int index) {
        // Converts on each read, so elements added from a parsed sequence and ContentInfo objects
        // added directly are both accepted.
        return ContentInfo.getInstance(elements.get(index));
    }

    /**
     * Creates a new SafeContents instance with the specified tagged object.
     * @param o 태그된 객체
     * @param explicitly 명시적 여부
     * @return SafeContents
     */
    public static SafeContents getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    /**
     * Creates a new SafeContents instance with the specified object.
     * @param o the object
     * @return SafeContents
     */
    public static SafeContents getInstance(Object o) {
        if(o instanceof SafeContents) // SafeContents?
            return (SafeContents)o;

        if(!(o instanceof ASN1Sequence))
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));

        return new SafeContents((ASN1Sequence)o);
    }

    /**
     * Adds specified ContentInfo to this SafeContents.
     * @param info ContentInfo
     * @see ContentInfo
     */
    public void addContentInfo(ContentInfo info) {
        elements.add(info);
    }

    @Override
    public DERObject toASN1Object() {
        // Encodes the elements in insertion order.
        return new DERSequence(elements);
    }
}

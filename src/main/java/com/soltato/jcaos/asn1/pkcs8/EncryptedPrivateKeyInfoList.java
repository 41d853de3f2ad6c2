/*
 * Keeps a SEQUENCE OF encrypted private keys as raw elements and decodes an entry only when it is
 * read by index.
 */
package com.soltato.jcaos.asn1.pkcs8;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;

/**
 * 암호화된 개인키 정보들의 목록.
 * <pre>
 * 	<b>EncryptedPrivateKeyInfoList ::= SEQUENCE OF EncryptedPrivateKeyInfo</b>
 * </pre>
 * @see EncryptedPrivateKeyInfo
 */
public class EncryptedPrivateKeyInfoList extends ASN1Encodable {
    ASN1EncodableVector keys = new ASN1EncodableVector();

    /**
     * Elements are copied without checks, so a malformed entry surfaces only when getKeyAt reaches
     * it; an empty sequence gives a size of 0.
     */
    public EncryptedPrivateKeyInfoList(ASN1Sequence seq) {
        for (int i = 0; i < seq.size(); i++)
            keys.add(seq.getObjectAt(i));
    }

    public static EncryptedPrivateKeyInfoList getInstance(ASN1TaggedObject o, boolean explicitly) {
        return getInstance(ASN1Sequence.getInstance(o, explicitly));
    }

    public static EncryptedPrivateKeyInfoList getInstance(Object o) {
        if (o instanceof EncryptedPrivateKeyInfoList)
            return (EncryptedPrivateKeyInfoList) o;
        if (o instanceof ASN1Sequence)
            return new EncryptedPrivateKeyInfoList((ASN1Sequence) o);
        throw new IllegalArgumentException("unknown object.");
    }

    public int size() {
        return keys.size();
    }

    /**
     * Each call decodes the entry anew through EncryptedPrivateKeyInfo.getInstance; an index
     * outside 0..size()-1 fails in the vector lookup.
     */
    public EncryptedPrivateKeyInfo getKeyAt(int index) {
        return EncryptedPrivateKeyInfo.getInstance(keys.get(index));
    }

    public DERObject toASN1Object() {
        // Writes the stored elements back unchanged and in their original order.
        return new DERSequence(keys);
    }
}

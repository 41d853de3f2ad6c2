/*
 * Represents pending information as a two-element ASN.1 sequence of an octet-string token followed
 * by a generalized time. Values enter through the parsing constructor, getInstance or the direct
 * constructors. toASN1Object writes them back in the same token-then-time order that the parser
 * reads.
 */
package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

public class PendInfo2 extends ASN1Encodable
{
    //유예 토큰
    ASN1OctetString pendToken;
    
    //유예 시간
    DERGeneralizedTime pendTime;
    
    public PendInfo2(ASN1Sequence seq)
    {        
        // Only a sequence of exactly two elements is accepted, with the token at position 0 and
        // the time at position 1.
        if(seq.size() != 2)
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PendInfo"));

        this.pendToken = ASN1OctetString.getInstance(seq.getObjectAt(0));
        this.pendTime = DERGeneralizedTime.getInstance(seq.getObjectAt(1));
    }

    public ASN1OctetString getPendToken()
    {
        return (this.pendToken);
    }
    
    /**
     * An existing PendInfo2 is returned unchanged, and any type other than ASN1Sequence is
     * rejected.
     */
    public static PendInfo2 getInstance(Object obj)
    {
        if(obj instanceof PendInfo2)
            return (PendInfo2)obj;
        
        if(obj instanceof ASN1Sequence)
            return new PendInfo2((ASN1Sequence)obj);
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public PendInfo2(DEROctetString pendToken, DERGeneralizedTime pendTime)
    {
        this.pendToken = pendToken;
        this.pendTime = pendTime;
    }
    
    public PendInfo2(byte[] pendToken, Date pendTime)
    {
        // Wraps the raw token bytes and the date in their DER types before delegating.
        this(new DEROctetString(pendToken), new DERGeneralizedTime(pendTime));
    }
    
    public DERGeneralizedTime getPendTime()
    {
        return (this.pendTime);
    }
    
    @Override
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        
        v.add(this.pendToken);
        v.add(this.pendTime);
        
        return new DERSequence(v);
    }
}

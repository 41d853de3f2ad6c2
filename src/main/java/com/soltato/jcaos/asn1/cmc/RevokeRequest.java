/*
 * Represents a certificate revocation request as an ASN.1 sequence of three mandatory fields
 * followed by up to three optional ones, and converts between that sequence and Java values. The
 * parser identifies the optional fields by their runtime type, in the fixed order time, octet
 * string, UTF-8 string. toASN1Object writes only the non-null fields, in that same order. The
 * optional getters dereference their field directly, so call them only when that field was present
 * or supplied.
 */
package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEREnumerated;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.x509.Name;
import org.bouncycastle.asn1.x509.CRLReason;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;

/*
 RevokeRequest ::= SEQUENCE 
 {
 	issuerName Name,
 	serialNumber CertificateSerialNumber,
 	reason CRLReason,
 	invalidityDate GeneralizedTime OPTIONAL,
 	passphrase OCTET STRING OPTIONAL,
 	comment UTF8String OPTIONAL
 }
*/

public class RevokeRequest extends ASN1Encodable
{
    Name subject;
    DERInteger serialNumber;
    DEREnumerated reason;
    DERGeneralizedTime revocationTime;
    ASN1OctetString challenge;
    DERUTF8String remark;
    
    public RevokeRequest(ASN1Sequence seq)
    {
        int count = seq.size();
        // idx starts at the first optional position, and the check below allows three to six
        // elements.
        int idx = 3;
        
        if(count-idx > 3 || count-idx < 0)
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RevokeRequest"));
        
        subject = Name.getInstance(seq.getObjectAt(0));
        serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
        reason = DEREnumerated.getInstance(seq.getObjectAt(2));
        
        // Each optional check needs an element left at idx and a matching type, and an absent
        // field leaves idx unchanged so the next type is tested at the same position.
        if(count-idx > 0 && (seq.getObjectAt(idx) instanceof DERGeneralizedTime)){
            revocationTime = DERGeneralizedTime.getInstance(seq.getObjectAt(idx));
            idx++;
        }
        
        // Example: five elements with an octet string at 3 and a UTF-8 string at 4 skip the time,
        // set challenge and advance idx to 4 for the remark.
        if(count-idx > 0 && (seq.getObjectAt(idx) instanceof DEROctetString)){
            challenge = ASN1OctetString.getInstance(seq.getObjectAt(idx));
            idx++;
        }
            
        // idx is not advanced after the remark because no field follows it, and elements of other
        // types at the tested positions are left unread.
        if(count-idx > 0 && (seq.getObjectAt(idx) instanceof DERUTF8String)){
            remark = DERUTF8String.getInstance(seq.getObjectAt(idx));
        }
    }

    public static RevokeRequest getInstance(Object obj)
    {
        if(obj instanceof RevokeRequest)
            return (RevokeRequest)obj;
        
        if(obj instanceof ASN1Sequence)
            return new RevokeRequest((ASN1Sequence)obj);
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public RevokeRequest(Name subject,
                         DERInteger serialNumber,
                         CRLReason reason,
                         DERGeneralizedTime revTime,
                         DEROctetString challenge,
                         DERUTF8String remark)
    {
        this.subject = subject;
        this.serialNumber = serialNumber;
        this.reason = reason;
        this.revocationTime = revTime;
        this.challenge = challenge;
        this.remark = remark;
    }

	public Name getSubject() {
		return subject;
	}

	public RevokeRequest(Name subject, BigInteger serialNumber, CRLReason reason,
                             Date invalidityDate, byte[] challenge, String remark)
    {
        // Null optional values stay null, so they are left out of the encoded sequence.
        this(subject,
        	 new DERInteger(serialNumber),
             reason,
             (null != invalidityDate ? new DERGeneralizedTime(invalidityDate) : null),
             (null != challenge ? new DEROctetString(challenge) : null),
             (null != remark ? new DERUTF8String(remark) : null));
    }

    public BigInteger getSerialNumber()
    {
        return (this.serialNumber.getValue());
    }
    
    public int getReason()
    {
        // intValue keeps only the low 32 bits of the enumerated value.
        return (this.reason.getValue().intValue());
    }

    /**
     * A ParseException comes from getDate when the stored time text cannot be parsed.
     */
    public Date getRevocationTime() throws ParseException
    {
        return (this.revocationTime.getDate());
    }
    
    public byte[] getChallenge()
    {
        return (this.challenge.getOctets());
    }
    
    public String getRemark()
    {
        return (this.remark.getString());
    }

    @Override
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        
        v.add(this.subject);
        v.add(this.serialNumber);
        v.add(this.reason);
        
        if(null != this.revocationTime)
            v.add(this.revocationTime);
        
        if(null != this.challenge)
            v.add(this.challenge);
        
        if(null != this.remark)
            v.add(this.remark);
            
        return (new DERSequence(v));
    }
}

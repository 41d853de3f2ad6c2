package com.soltato.jcaos.asn1.cmc;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

/**
 * The {@code ChangeSubjectName} carries the subject name and the subject alternative
 * names, both optional.
 * <pre>
 * ChangeSubjectName ::= SEQUENCE 
 * {
 *     subject         Name OPTIONAL,
 *     subjectAltName  GeneralNames OPTIONAL
 * }
 * </pre>
 */
public class ChangeSubjectName extends ASN1Encodable {

	/** {@link Name} of subject */
	Name subject;
	/** {@link GeneralNames} */
	GeneralNames subjectAltNames;
	
	/**
	 * Construct a new {@link ChangeSubjectName}.
	 * 
	 * @param  obj instance of {@link DERSequence}
	 */
	public ChangeSubjectName(ASN1Sequence obj) {

		int seqIdx = 0;
		int seqSize = obj.size();
		
		// More than two elements is invalid. Zero elements is accepted, leaving both fields null.
		if(seqSize - 2 > 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ChangeSubjectName"));
					
		// Both optional fields encode as SEQUENCE, so a SEQUENCE whose entries are tagged
		// GeneralName values is left for subjectAltNames; otherwise it is taken as the subject.
		if((seqSize > 0 ) && obj.getObjectAt(seqIdx) instanceof DERSequence
				&& !isGeneralNames((ASN1Sequence)obj.getObjectAt(seqIdx))){
			subject = Name.fromObject(obj.getObjectAt(seqIdx++));
			// seqSize is decremented so the next check sees whether a second element remains.
			seqSize -= 1;
		}
		
		// A single element is read as subjectAltNames when the subject check above has
		// left it because its entries are tagged.
		if((seqSize > 0 ) && obj.getObjectAt(seqIdx) instanceof DERSequence)
				subjectAltNames = GeneralNames.getInstance(obj.getObjectAt(seqIdx));

	}

	private static boolean isGeneralNames(ASN1Sequence seq) {
		return seq.size() > 0 && seq.getObjectAt(0) instanceof ASN1TaggedObject;
	}

	public static ChangeSubjectName fromTagged(ASN1TaggedObject change, boolean explicit)
		{
		// explicit selects whether the tag wraps the sequence or replaces its own tag.
		return fromObject(ASN1Sequence.getInstance(change, explicit));
		}

	/**
	 * entry attributes.
	 * <pre>
	 * ChangeSubjectName ::= SEQUENCE 
	 * {
	 *     subject         Name OPTIONAL,
	 *     subjectAltName  GeneralNames OPTIONAL
	 * }
	 * </pre>
	 * @param subject the subject
	 * @param subjectAltNames the alternative name of subject
	 */
	public ChangeSubjectName(Name subject, GeneralNames subjectAltNames){
		this.subject = subject;
		this.subjectAltNames = subjectAltNames;
	}
	
	/**
	 * {@link ChangeSubjectName} object. 
	 * @param obj instance of {@link ChangeSubjectName} or {@link ASN1Sequence}
	 * 
	 * @return instance of {@link ChangeSubjectName} contained objects.
	 */
	public static ChangeSubjectName fromObject(Object obj) {
		if(obj instanceof ChangeSubjectName)
			return (ChangeSubjectName)obj;
		if(obj instanceof ASN1Sequence)
			return new ChangeSubjectName((ASN1Sequence)obj);
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * Returns the subject.
	 * 
	 * @return {@link Name} of subject.
	 */
	public Name getSubject(){
		return subject;
	}
	
	/**
	 * Returns the alternative name of subject.
	 * 
	 * @return {@link GeneralNames}
	 */
	public GeneralNames getSubjectAltNames(){
		return subjectAltNames;
	}

	/**
	 * Return {@link ChangeSubjectName} object as a {@link DERObject}.
	 * 
	 * @return {@link DERSequence}
	 */
	public DERObject toASN1Object() {

		ASN1EncodableVector tmp1 = new ASN1EncodableVector();
		if(subject != null)
			tmp1.add(subject);
		if(subjectAltNames != null)
			tmp1.add(subjectAltNames);
		
		// If both fields are null, an empty SEQUENCE is encoded.
		return new DERSequence(tmp1);
	}
}

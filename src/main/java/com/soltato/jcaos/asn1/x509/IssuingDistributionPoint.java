/*
 * Holds the optional fields of a CRL issuing distribution point, reads them from an ASN.1 sequence
 * and writes them back in DER. The sequence constructor walks the elements once, taking each
 * tagged field only when its tag is the next one in order 0 to 5, and rejects any element left
 * over. Boolean fields stay null when absent, and their getters then report FALSE, matching the
 * DEFAULT FALSE of the structure. The setters store DERBoolean values, and toASN1Object emits only
 * fields that are set, with booleans emitted only when true, so a field set to false encodes the
 * same as one never set.
 */
package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.ReasonFlags;
import org.bouncycastle.asn1.DERBoolean;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * The IssuingDistributionPoint object.
 * <pre>
 *     IssuingDistributionPoint ::= SEQUENCE {
 *       distributionPoint          [0] DistributionPointName OPTIONAL,
 *       onlyContainsUserCerts      [1] BOOLEAN DEFAULT FALSE,
 *       onlyContainsCACerts        [2] BOOLEAN DEFAULT FALSE,
 *       onlySomeReasons            [3] ReasonFlags OPTIONAL,
 *       indirectCRL                [4] BOOLEAN DEFAULT FALSE,
 *       onlyContainsAttributeCerts [5] BOOLEAN DEFAULT FALSE }
 *
 * </pre>
 */
public class IssuingDistributionPoint extends ASN1Encodable
{
  /**
   * Null until decoded or passed to the constructor; toASN1Object writes it with explicit tag 0.
   */
  DistributionPointName distributionPoint;
  /**
   * Each of these boolean fields is null when it was absent from the decoded sequence and no
   * setter has been called.
   */
  DERBoolean onlyContainsUserCerts;
  DERBoolean onlyContainsCACerts;
  DERBitString onlySomeReasons;
  DERBoolean indirectCRL;
  DERBoolean onlyContainsAttributeCerts;

  /**
   * Leaves every field null, so the encoding is an empty sequence until setters are called.
   */
  public IssuingDistributionPoint()
  {
  }

  /** 분배 식별명을 구한다. */
  public DistributionPointName getDistributionPoint() {
    return this.distributionPoint;
  }

  /** 사용자 인증서만을 포함하고 있는지를 구한다. */
  public DERBoolean getOnlyContainsUserCerts() {
    // Absence means the DEFAULT FALSE value, so null is mapped to FALSE rather than returned.
    return (this.onlyContainsUserCerts == null) ? DERBoolean.FALSE : this.onlyContainsUserCerts;
  }

  public DERBoolean getOnlyContainsCACerts() {
    return (this.onlyContainsCACerts == null) ? DERBoolean.FALSE : this.onlyContainsCACerts;
  }

  /** CRL이 분배되어 있는 리비케이션 이유 정보를 구한다. */
  public DERBitString getOnlySomeReasons() {
    // Unlike the boolean getters this returns null when the field is absent, since it has no
    // default.
    return this.onlySomeReasons;
  }

  /**
   * IssuingDistributionPoint 객체를 생성한다.
   * @param obj ASN.1 시퀀스 객체
   */
  public IssuingDistributionPoint( ASN1Sequence obj )
  {
    // More than six elements cannot fit the six optional fields, so the sequence is rejected
    // before any element is read.
    if (obj.size() > 6) {
      throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuingDistributionPoint"));
    }

    int size = obj.size();
    // vals indexes the next unread element and size counts those still unread; each matched field
    // advances one and decrements the other.
    int vals = 0;

    if (size > 0 &&
        (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 0)) {
      // Passing true reads this CHOICE field as explicitly tagged; the other fields pass false and are
      // read as implicitly tagged, which matches the encoding in toASN1Object.
      this.distributionPoint = DistributionPointName.getInstance( (DERTaggedObject)obj.getObjectAt(vals), true);
      vals++; size--;
    }

    // Each step checks only the element at vals, so fields must appear in ascending tag order. For
    // [tag 0, tag 4] the tag 0 step consumes index 0, steps 1 to 3 see tag 4 and skip, step 4
    // consumes it, and size reaches 0.
    if (size > 0 &&
        (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 1)) {
      this.onlyContainsUserCerts = DERBoolean.getInstance ((DERTaggedObject)obj.getObjectAt(vals), false);
      vals++; size--;
    }

    if (size > 0 &&
        (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 2)) {
      this.onlyContainsCACerts = DERBoolean.getInstance((DERTaggedObject)obj.getObjectAt(vals), false);
      vals++; size--;
    }

    if (size > 0 &&
        ((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 3) {
      this.onlySomeReasons = DERBitString.getInstance( (DERTaggedObject)obj.getObjectAt(vals), false);
      vals++; size--;
    }

    if (size > 0 &&
        (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 4)) {
      this.indirectCRL = DERBoolean.getInstance((DERTaggedObject)obj.getObjectAt(vals), false);
      vals++; size--;
    }

    if (size > 0 &&
        (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 5)) {
      this.onlyContainsAttributeCerts = DERBoolean.getInstance((DERTaggedObject)obj.getObjectAt(vals), false);
      vals++; size--;
    }

    // Any element not consumed, such as one out of order or with a tag above 5, leaves size
    // nonzero. For [tag 2, tag 1] the tag 2 step takes index 0, no later step matches tag 1, and
    // size stays 1, so the sequence is rejected.
    if( size != 0)
      throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuingDistributionPoint"));
  }

    /**
     * IssuingDistributionPoint 객체를 생성한다.
     * @param obj 객체
     * @param explicit 명시적 태그값을 사용하는 경우는 <code>true</code> 암시적 태그값을 사용하는 경우는 <code>false</code>
     * @return IssuingDistributionPoint 객체
     */
  public static IssuingDistributionPoint fromTagged(ASN1TaggedObject obj, boolean explicit)
  {
    // Unwraps the tagged sequence according to explicit, then decodes it through fromObject.
    return fromObject(ASN1Sequence.getInstance( obj, explicit ));
  }

  public void setOnlyContainsCACerts( boolean onlyCACerts ) {
    this.onlyContainsCACerts = DERBoolean.getInstance(onlyCACerts);
  }

  public void setIndirectCRL( boolean indCRL ) {
    this.indirectCRL = DERBoolean.getInstance(indCRL);
  }

  public void setOnlyContainsAttributeCerts( boolean onlyAttCert ) {
    this.onlyContainsAttributeCerts = DERBoolean.getInstance(onlyAttCert);
  }

  public IssuingDistributionPoint( DistributionPointName dp )
  {
    this.distributionPoint = dp;
  }

    /**
     * IssuingDistributionPoint 객체를 생성한다.
     * @param obj 객체
     * @return IssuingDistributionPoint 객체
     */
  public static IssuingDistributionPoint fromObject(Object obj)
  {
    // An existing instance is returned as is; a sequence is decoded by the constructor, and any
    // other type is rejected.
    if (obj instanceof IssuingDistributionPoint)
    {
      return (IssuingDistributionPoint)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new IssuingDistributionPoint((ASN1Sequence)obj);
    }

    throw new IllegalArgumentException( Resource.getErrMsg("err.unknown.object"));
  }

  public void setOnlySomeReasons( ReasonFlags onSome )
  {
    // Stored as a bit string; toASN1Object encodes it with implicit tag 3 whenever it is non-null.
    this.onlySomeReasons = onSome;
  }

  public void setOnlyContainsUserCerts( boolean onlyUserCerts )
  {
    this.onlyContainsUserCerts = DERBoolean.getInstance( onlyUserCerts );
  }

  /** DERBoolean indirectCRL를 구한다. */
  public DERBoolean getIndirectCRL() {
    return (this.indirectCRL == null) ? DERBoolean.FALSE : this.indirectCRL;
  }

  /** DERBoolean onlyContainsAttributeCerts를 구한다. */
  public DERBoolean getOnlyContainsAttributeCerts() {
    return (this.onlyContainsAttributeCerts == null) ? DERBoolean.FALSE : this.onlyContainsAttributeCerts;
  }

  /**
   * IssuingDistributionPoint의 DER encoding 값을 구한다.
   *
   * @return DER encoding 값
   */
  @Override
  public DERObject toASN1Object()
  {
    ASN1EncodableVector v = new ASN1EncodableVector();

    if (this.distributionPoint != null)
    {
      v.add( new DERTaggedObject(true, 0, this.distributionPoint));
    }

    // False values are skipped because DER leaves out fields equal to their DEFAULT, so a decoder
    // sees the field as absent and the getter reports FALSE.
    if (this.onlyContainsUserCerts != null && this.onlyContainsUserCerts.isTrue())
    {
      v.add( new DERTaggedObject(false, 1, this.onlyContainsUserCerts));
    }

    if (this.onlyContainsCACerts != null && this.onlyContainsCACerts.isTrue())
    {
      v.add( new DERTaggedObject(false, 2, this.onlyContainsCACerts));
    }

    if (this.onlySomeReasons != null)
    {
      v.add( new DERTaggedObject(false, 3, this.onlySomeReasons));
    }

    if (this.indirectCRL != null && this.indirectCRL.isTrue())
    {
      v.add( new DERTaggedObject(false, 4, this.indirectCRL));
    }

    if (this.onlyContainsAttributeCerts != null && this.onlyContainsAttributeCerts.isTrue())
    {
      v.add( new DERTaggedObject(false, 5, this.onlyContainsAttributeCerts));
    }

    // Fields are added in tag order 0 to 5, the order the sequence constructor expects when
    // reading them back.
    return new DERSequence( v );
  }
}

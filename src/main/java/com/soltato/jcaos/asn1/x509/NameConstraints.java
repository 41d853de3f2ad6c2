package com.soltato.jcaos.asn1.x509;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * The NameConstraints object.
 * <pre>
 *     NameConstraints ::= SEQUENCE {
 *       permittedSubtrees       [0]     GeneralSubtrees OPTIONAL,
 *       excludedSubtrees        [1]     GeneralSubtrees OPTIONAL }
 * </pre>
 */
public class NameConstraints extends ASN1Encodable
{
  GeneralSubtrees permittedSubtrees;
  GeneralSubtrees excludedSubtrees;

  /**
   * NameConstraints 객체를 생성한다.
   * @param obj NameConstraints ASN.1 시퀀스 객체
   */
  public NameConstraints(ASN1Sequence obj)
  {
      int size = obj.size();
      int vals = 0;

      // An empty sequence, or one with more than two elements, is rejected before any field is
      // read.
      if (size < 1 || size > 2)
          throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("NameConstraints"));

      // Tag 0 must come before tag 1. A reversed or repeated tag leaves an element unconsumed, so
      // the size check below throws. An untagged element fails the cast with ClassCastException
      // instead.
      if (size > 0 &&
              (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 0)) {
          // Implicit tagging means the tagged object's contents are read directly as the
          // GeneralSubtrees sequence.
          this.permittedSubtrees = GeneralSubtrees.fromTagged( (DERTaggedObject)obj.getObjectAt(vals), false );
          vals++; size--;
      }

      if (size > 0 &&
              (((DERTaggedObject)obj.getObjectAt(vals)).getTagNo() == 1)) {
          this.excludedSubtrees = GeneralSubtrees.fromTagged( (DERTaggedObject)obj.getObjectAt(vals), false );
          vals++; size--;
      }

      if( size > 0 )
          throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("NameConstraints"));
  }

    /**
     * 허락된 이름 서브 트리를 구한다.
     * @return 허락된 이름 서브 트리
     */
  public GeneralSubtrees getPermittedSubtrees() { return this.permittedSubtrees; }

  /**
   * Either argument may be null, and a null one is left out of the encoding. If both are null, the
   * output is an empty SEQUENCE, which the parsing constructor would reject.
   */
  public NameConstraints(GeneralSubtrees permittedSubtrees, GeneralSubtrees excludedSubtrees)
  {
      this.permittedSubtrees = permittedSubtrees;
      this.excludedSubtrees = excludedSubtrees;
  }

    /**
     * NameConstraints 객체를 생성한다.
     * @param obj 객체
     * @param explicit 명시적 태그값을 사용하는 경우는 <code>true</code> 암시적 태그값을 사용하는 경우는 <code>false</code>
     * @return NameConstraints 객체
     */
  public static NameConstraints fromTagged(ASN1TaggedObject obj, boolean explicit)
  {
      return fromObject(ASN1Sequence.getInstance( obj, explicit ));
  }

    /**
     * NameConstraints 객체를 생성한다.
     * @param obj 객체
     * @return NameConstraints 객체
     */
  public static NameConstraints fromObject(Object obj)
  {
      if (obj instanceof NameConstraints) {
          return (NameConstraints)obj;
      } else if (obj instanceof ASN1Sequence) {
          return new NameConstraints((ASN1Sequence)obj);
      }

      throw new IllegalArgumentException( Resource.getErrMsg("err.unknown.object"));
  }

    /**
     * 제외된 이름 서브 트리를 구한다.
     * @return 제외된 이름 서브 트리
     */
  public GeneralSubtrees getExcludedSubtrees() { return this.excludedSubtrees; }

    /**
     * NameConstraints의 DER encoding 값을 구한다.
     *
     * @return DER encoding 값
     */
  @Override
  public DERObject toASN1Object()
  {
      ASN1EncodableVector v = new ASN1EncodableVector();

      // Tags are written in order 0 then 1, which is the order the parsing constructor requires.
      if( this.permittedSubtrees != null )
          v.add( new DERTaggedObject(false, 0, this.permittedSubtrees));

      if( this.excludedSubtrees != null )
          v.add( new DERTaggedObject(false, 1, this.excludedSubtrees));

      return new DERSequence(v);
  }
}

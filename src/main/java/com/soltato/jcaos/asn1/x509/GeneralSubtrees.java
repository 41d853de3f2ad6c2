package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.MiscUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The GeneralSubtrees object.
 * <pre>
 *      GeneralSubtrees ::= SEQUENCE SIZE (1..MAX) OF GeneralSubtree
 *      </pre>
 */
public class GeneralSubtrees
  extends ASN1Encodable
{
  ASN1EncodableVector subtrees = new ASN1EncodableVector();

  /**
   * 서브 트리의 갯수를 구한다.
   *
   * @return 서브 트리의 갯수
   */
  public int size() {
    return this.subtrees.size();
  }

  /**
   * ASN1의 시퀀스로부터 서브 트리를 생성한다.
   *
   * @param seq ASN1의 시퀀스 객체
   */
  public GeneralSubtrees( ASN1Sequence seq )
  {
    // The loop moves on by whatever index MiscUtils.addObjectAt returns, so it ends only if that
    // index keeps growing past seq.size().
    int i = 0;
    while (i < seq.size()) {
      i = MiscUtils.addObjectAt(seq, i, this.subtrees, i, 1);
    }
  }

  /**
   * 지정된 일련 번호에 해당된 서브 트리를 구한다.
   *
   * @param idx 일련 번호
   * @return 서브 트리
   */
  public GeneralSubtree getSubtree( int idx ) {
    // Stored entries are converted on every call, so entries added by addSubtree and entries
    // parsed from a sequence both go through GeneralSubtree.fromObject.
    return GeneralSubtree.fromObject( this.subtrees.get(idx) );
  }

    /**
     * GeneralSubtrees 객체를 생성한다.
     * @param obj GeneralSubtrees 객체
     * @param explicit 명시적 태그값인 경우는 <code>true</code> 암시적 태그값인 경우는 <code>false</code>
     * @return GeneralSubtrees 객체
     */
  public static GeneralSubtrees fromTagged(ASN1TaggedObject obj, boolean explicit)
  {
    return fromObject(ASN1Sequence.getInstance( obj, explicit ));
  }

    /**
     * 객체로부터 GeneralSubtrees 객체를 생성한다.
     * @param obj 객체
     * @return GeneralSubtrees 객체
     */
  public static GeneralSubtrees fromObject(Object obj)
  {
    if (obj instanceof GeneralSubtrees)
    {
      return (GeneralSubtrees)obj;
    }
    else if (obj instanceof ASN1Sequence)
    {
      return new GeneralSubtrees((ASN1Sequence)obj);
    }

    // Anything that is neither this class nor an ASN1Sequence, including null, is rejected here.
    throw new IllegalArgumentException( Resource.getErrMsg("err.unknown.object"));
  }

  public GeneralSubtrees()
  {
  }

  public void addSubtree( GeneralSubtree gs )
  {
    subtrees.add( gs );
  }

  @Override
  public DERObject toASN1Object() {
      // Subtrees are encoded in the order they were parsed or added.
      return (new DERSequence(subtrees));
  }
}

package com.soltato.jcaos.x509;

import org.bouncycastle.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.CertificatePolicies;

import java.io.IOException;

	/**
	 * <br>X509CertificatePolicies 타입 클래스로
	 * X.509 인증서 정책확장영역 데이터를 쉽게 다루기 위해서 만들어진 클래스입니다.
	 * <br><br>
	 * <b>X509CertificatePolicies</b>를 이용하여 정책확장 영역을 읽기 위해서는 기본적으로 아래와 같은 과정이 필요합니다.
	 * <br>
	 * <br>1. <b>X509CertificatePolicies</b>객체 추출:
	 * <br>byte [] data = cert.getExtensionValue(DEREncodable 객체의 OID);
	 * <br>X509CertificatePolicies extension = new X509CertificatePolicies(data);
	 * <br>
	 * <br>2. OID값 추출
	 * <br>extension.getPolicyIdentifier(index);
	 * <br>
	 * <br>3. PolicyQualifiers객체 추출: X509PolicyQualifiers [] qualifiers;
	 * <br>qualifiers[index] = extension.getPolicyQualifiers(index);
	 * <br>
	 */
	public class X509CertificatePolicies {
		
		/**
		 * <br>확장된 인증서 정책을 나타내는 CertificatePolicies타입의 설정.
		 */
		CertificatePolicies policies;
		
		/**
		 * <br>CertificatePolicies 객체로 설정한다.
		 * 
		 * @param policies CertificatePolicies
		 */
		public X509CertificatePolicies(CertificatePolicies policies) {
			// The object is kept as given, not copied; later changes to it show through this
			// wrapper.
			this.policies = policies;
		}
		
		/**
		 * <br>바이트배열, X509CertificatePolicies 또는 CertificatePolicies 객체를 X509CertificatePolicies로 변환한다.
		 * 
		 * @param obj Object 변환할 객체
		 * @throws IOException IOException
		 */		
		public static X509CertificatePolicies getInstance(Object obj) throws IOException {
			// Byte input is treated as DER and parsed. An existing wrapper is returned as is, not
			// copied.
			if (obj instanceof byte [])
				return new X509CertificatePolicies((byte [])obj);
			
			 if (obj instanceof X509CertificatePolicies)
				 return (X509CertificatePolicies)obj;
			 
			 if (obj instanceof CertificatePolicies)
				 return new X509CertificatePolicies((CertificatePolicies)obj);
			 
			 // Any other type, including null, is rejected here.
			 throw new IllegalArgumentException("unknown object.");
		}
		
		/**
		 * <br>DER인코딩 형식으로 된 바이트배열을 CertificatePolicies 타입 클래스로 변환한다.
		 * 
		 * @param der byte [] DER인코딩 CertificatePolicies Extension
		 * @throws IOException IOException
		 */
		public X509CertificatePolicies(byte [] der) throws IOException {
			// Only the first ASN.1 object in the bytes is read; anything after it is ignored.
			this(CertificatePolicies.getInstance(new ASN1InputStream(der).readObject()));
		}
		
		/**
		 * <br>DER인코딩 형식으로 된 바이트배열을 CertificatePolicies 타입 클래스로 변환한다.
		 * 
		 * @param der byte [] DER인코딩 CertificatePolicies Extension
		 * @throws IOException IOException
		 */
		public static X509CertificatePolicies getInstance(byte [] der) throws IOException {
			return new X509CertificatePolicies(der);
		}
		
		/**
		 * <br>Policies(CertificatePolicies ::= SEQUENCE SIZE(1..MAX) OF PolicyInformation)에 대해 DER 인코딩된 값을 추출한다.
		 * 
		 * @return byte[] DER Encoded CertificatePolicies
		 */
		public byte[] getEncoded(){
			return this.policies.getDEREncoded();
		}
		
		/**
		 * <br>인자로 전달되는 index번째 PolicyInformation의 policyIdentifier필드의 값을 문자열로 변환하여 추출
		 * 
		 * @param index int 추출한 PolicyInformation의 index
		 * @return String OID 문자열
		 */
		public String getPolicyIdentifier(int index){
			// The index starts at 0 and is passed straight through with no bounds check here.
			return (policies.getPolicyInformation(index).getPolicyIdentifier().getId());
		}
		
		/**
		 * <br>인자로 전달되는 index번째 PolicyInformation의 policyQualifier필드에 의해 생성된 객체를 반환한다.
		 *  @param index int 추출한 PolicyInformation의 index
		 *  @return X509PolicyQualifiers policyQualifier struct, 없으면 null
		 *  @throws IOException throws IOException
		 *  @see com.soltato.jcaos.x509.X509PolicyQualifiers
		 */
		public X509PolicyQualifiers getPolicyQualifiers(int index) throws IOException{
			// Qualifiers are optional in a PolicyInformation, so null means none were present and
			// is not an error.
			if(policies.getPolicyInformation(index).getPolicyQualifiers() != null){
				return (new X509PolicyQualifiers(policies.getPolicyInformation(index).getPolicyQualifiers().getDEREncoded()));
			} else {
				return null;
			}
		}
		
		public int size() {
			return policies.size();
		}
		
		@Override
		public String toString(){
			
			StringBuffer result = new StringBuffer();
			
			for(int i = 0; i < this.size(); i++){
				// Entries are numbered from 1 in the text, while index arguments elsewhere start
				// at 0.
				result.append(new StringBuffer("[").append(i+1).append("] ").append(this.getPolicyIdentifier(i)).append("\n").toString());
				try {
					X509PolicyQualifiers policyQualifiers = getPolicyQualifiers(i);
					if(policyQualifiers != null){
						result.append(policyQualifiers.toString());
					}
					
				}catch (Exception e){
					result.append(e.getMessage());
				}
			}
			return result.toString();
		}
	}

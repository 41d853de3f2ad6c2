/*
 * Identifies one recipient in one of two forms. It either wraps a parsed SignerIdentifier, whose
 * choice is an issuer-and-serial-number or a subject key identifier octet string, or it holds a
 * bare issuer and serial number pair. The accessors check the wrapped identifier first and fall
 * back to the bare fields, returning null when the requested form is absent.
 */
package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X500Principal;

import java.io.IOException;
import java.math.BigInteger;

/**
 * 수신자 식별을 위한 클래스.<br>
 */
public class RecipientIdentifier {
    SignerIdentifier identifier;
    X500Principal issuer;
    BigInteger serialNumber;

    /**
     * Clears the bare pair so the accessors read only the wrapped identifier.
     */
    public RecipientIdentifier(SignerIdentifier sid) {
        identifier = sid;
        issuer = null;
        serialNumber = null;
    }

    public static RecipientIdentifier getInstance(X500Principal issuer, BigInteger serialNumber) {
        return new RecipientIdentifier(issuer, serialNumber);
    }

    /**
     * 수신자 식별을 위한 클래스.<br>
     * @param issuer 인증서발급자
     * @param serialNumber 인증서일련번호
     */
    public RecipientIdentifier(X500Principal issuer, BigInteger serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
        this.identifier = null;
    }

    /**
     * Accepts DER bytes, an existing instance (returned unchanged) or a SignerIdentifier, and
     * rejects anything else.
     */
    public static RecipientIdentifier getInstance(Object obj) throws IOException {
        if (obj instanceof byte[]) return new RecipientIdentifier((byte[]) obj);
        else if (obj instanceof RecipientIdentifier) return (RecipientIdentifier) obj;
        else if (obj instanceof SignerIdentifier) return new RecipientIdentifier((SignerIdentifier) obj);
        else throw new IllegalArgumentException("unknown object.");
    }

    public RecipientIdentifier(byte[] obj) throws IOException {
        // Parses one DER object from the bytes into a SignerIdentifier.
        this(SignerIdentifier.getInstance((new ASN1InputStream(obj)).readObject()));
    }

    public static RecipientIdentifier getInstance(byte[] obj) throws IOException {
        return new RecipientIdentifier(obj);
    }

    /**
     * ASN.1 형태로 인코딩된 데이터 반환<br>
     * @return ASN.1 형태로 인코딩된 데이터
     */
    public byte[] getEncoded() {
        // The bare issuer/serial form has no encoding here and yields null.
        if (identifier != null)
            return identifier.getDEREncoded();
        return null;
    }

    public X500Principal getIssuer() throws ParsingException, IOException {
        if (identifier != null) {
            // A wrapped subject key identifier carries no issuer, so null is returned.
            if (identifier.getIdentifier() instanceof IssuerAndSerialNumber) {
                IssuerAndSerialNumber info = (IssuerAndSerialNumber) identifier.getIdentifier();
                return new X500Principal(info.getIssuer().getDEREncoded());
            }
        } else if (issuer != null) {
            return issuer;
        }
        return null;
    }

    /**
     * 일련번호 반환<br>
     * @return 일련번호
     */
    public BigInteger getSerialNumber2() {
        if (identifier != null) {
            if (identifier.getIdentifier() instanceof IssuerAndSerialNumber) {
                return ((IssuerAndSerialNumber)identifier.getIdentifier()).getSerialNumber().getValue();
            }
        } else if (serialNumber != null) {
            return serialNumber;
        }
        return null;
    }

    /**
     * 주체키식별자 반환<br>
     * @return 주체키식별자
     */
    public byte[] getSubjectKeyIdentifier() {
        // Only a wrapped identifier whose choice is an octet string yields bytes; the bare pair
        // form returns null.
        if (identifier != null && identifier.getIdentifier() instanceof DEROctetString)
            return ((DEROctetString) identifier.getIdentifier()).getOctets();
        return null;
    }
}

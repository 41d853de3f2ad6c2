package com.soltato.jcaos.asn1.pkcs9;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.x509.DirectoryString;

/**
 * PKCS#9 challengePassword 속성 값.
 * <pre>
 * 	cf. RFC 2985 5.4.1.
 * 	<b>challengePassword ATTRIBUTE ::= &#123;</b>
 * 		<b>WITH SYNTAX DirectoryString &#123;pkcs-9-ub-challengePassword&#125;</b>
 * 		<b>EQUALITY MATCHING RULE caseExactMatch</b>
 * 		<b>SINGLE VALUE TRUE</b>
 * 		<b>ID pkcs-9-at-challengePassword</b>
 * 	<b>&#125;</b>
 * </pre>
 * PrintableString 으로 만들어진 값은 {@link #getPrintableString()}, 그 밖의 DirectoryString 은
 * {@link #getDirectoryString()} 으로 얻습니다.
 */
public class ChallengePassword extends ASN1Encodable implements ASN1Choice {
    /**
     * Exactly one of these fields is set. A PrintableString value lives only in printableString.
     */
    DERPrintableString printableString;
    DirectoryString directoryString;

    /**
     * Creates a PrintableString challenge password.
     * @param password password
     */
    public ChallengePassword(String password) {
        this.printableString = new DERPrintableString(password);
    }

    /**
     * @param directoryString DirectoryString
     */
    public ChallengePassword(DirectoryString directoryString) {
        this.directoryString = directoryString;
    }

    public static ChallengePassword getInstance(Object o) {
        if (o instanceof ChallengePassword)
            return (ChallengePassword) o;
        // A PrintableString input takes the PrintableString path, so getPrintableString returns
        // it.
        if (o instanceof DERPrintableString)
            return new ChallengePassword(((DERPrintableString) o).getString());
        if (o instanceof DirectoryString)
            return new ChallengePassword((DirectoryString) o);
        // Any other input is left to DirectoryString.getInstance, which decides whether it is
        // accepted.
        return new ChallengePassword(DirectoryString.getInstance(o));
    }

    /**
     * @return the PrintableString value, or null when another DirectoryString choice is held
     */
    public DERPrintableString getPrintableString() {
        return printableString;
    }

    /**
     * @return the value as DirectoryString
     */
    public DirectoryString getDirectoryString() {
        // For a PrintableString value, a DirectoryString is built on each call and not stored.
        if (directoryString == null)
            return DirectoryString.getInstance(printableString);
        return directoryString;
    }

    public DERObject toASN1Object() {
        // A CHOICE adds no tag, so the PrintableString is encoded bare.
        if (printableString != null)
            return printableString;
        return directoryString.toASN1Object();
    }
}

package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.BuildCertPathException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

/**
 * The class <tt>X509CertPathBuilder</tt> constructs a X.509 Certificate Path.
 *
 */
public class X509CertPathBuilder
{
    /**
     * Climbs issuer by issuer to a self-signed root. MODE_FULL instead stops at the first issuer
     * found after the end-point certificate, which X509CertVerifier asks for as RANGE_USER_CERT_ONLY.
     */
    public static final int MODE_SHORT = 1;
    public static final int MODE_FULL = 2;
    
    /**
     * The last element is always the end-point certificate; the ones before it are candidate
     * issuers, in any order.
     */
    ArrayList certificates;
    
    /**
     * Creates a X509CertPathBuilder with a existing X509CertPath and the end-point certificate.
     * 
     * @param certPath An existing certificate path.
     * @param userCert The end-point certificate.
     */
    public X509CertPathBuilder(X509CertPath certPath, X509Certificate userCert)
    {
        // The path's own list is passed on, so the constructor below appends the end-point
        // certificate to that list.
        this(certPath.getCertificates(), userCert);
    }
    
    private boolean isSelfSigned(X509Certificate cert) throws ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, SignatureException, InvalidKeyException
    {
        // The name comparison comes first, so a signature check is only attempted when issuer and
        // subject names are equal.
        if(!cert.getIssuerDN().equals(cert.getSubjectDN())) {
            return false;
        } else {
            // A certificate counts as self-signed only if its signature also verifies with its own
            // public key.
            return cert.verify(cert.getPublicKey());
        }
    }

    /**
     * Builds a new certificate path.
     * @return A X509CertPath with the end-point certificate.
     * @throws com.soltato.jcaos.exception.BuildCertPathException
     * @throws com.soltato.jcaos.exception.ParsingException
     * @throws java.io.IOException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws java.security.SignatureException
     * @throws java.security.InvalidKeyException
     */
    public X509CertPath build() throws BuildCertPathException, ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, SignatureException, InvalidKeyException
    {
        // In MODE_SHORT, building goes on until a self-signed certificate is reached.
        return build(MODE_SHORT);
    }
 
    public X509CertPathBuilder(ArrayList certs, X509Certificate userCert)
    {
        // The caller's list is kept, not copied, and gets userCert appended. Reusing the list for
        // a second builder adds a second end-point certificate.
        certificates = certs;
        certificates.add(userCert);
    }
    
    /**
     * Decides whether x issued userCert. When an authority key identifier is present, the fields
     * it carries must match first. Either way, the subject name must match and the signature must
     * verify with x's key.
     */
    private boolean isIssuer(X509Certificate x, X509Certificate userCert) throws IOException, ParsingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, SignatureException, InvalidKeyException
    {
        X509AuthorityKeyIdentifier aki = userCert.getAuthorityKeyIdentifier();
        
        if(aki != null) {
            ArrayList issuers = aki.getAuthorityCertIssuer();
            if(issuers != null) {
                // Only the first authority issuer name is compared, and it is matched against x's
                // issuer, not x's subject.
                X509GeneralName name = (X509GeneralName) issuers.get(0);
                if(!name.getDirectoryName().equals(x.getIssuerDN()))
                    return false;
            }
            
            BigInteger series = aki.getAuthorityCertSerialNumber();
            if(series != null) {
                if(series.compareTo(x.getSerialNumber()) != 0)
                    return false;
            }
                        
            byte[] kid1 = aki.getKeyIdentifier();
            byte[] kid2 = x.getSubjectKeyIdentifier();
            
            // A key identifier missing on either side does not reject the candidate; it is
            // compared only when both are present.
            if(kid2 != null && kid1 != null) {
                if(!ByteUtil.equals(kid1, kid2))
                    return false;
            }
         }
        
        // Every identifier field that was present matched; a name match alone is not enough, the
        // signature is what proves the issuer.
        return userCert.getIssuerDN().equals(x.getSubjectDN()) && userCert.verify(x.getPublicKey());
    }
      
    /**
     * Builds a new certificate path.
     * @param mode The building mode.
     * @return A X509CertPath with the end-point certificate.
     * @throws com.soltato.jcaos.exception.BuildCertPathException
     * @throws com.soltato.jcaos.exception.ParsingException
     * @throws java.io.IOException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws java.security.SignatureException
     * @throws java.security.InvalidKeyException
     */
    public X509CertPath build(int mode) throws BuildCertPathException, ParsingException, IOException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, SignatureException, InvalidKeyException
    {                
        int size = certificates.size();
        ArrayList path = new ArrayList();
        boolean finished = false;
        
        // The end-point certificate is the last entry, placed there by the constructor.
        X509Certificate userCert = (X509Certificate) certificates.get(size-1);
        path.add(userCert);
        
        int i = 0;
        // Only indices below size - 1 are candidates, so the end-point certificate is never taken
        // as its own issuer.
        while(i < size - 1) {
            X509Certificate x = (X509Certificate)certificates.get(i);
            
            if(!path.contains(x) && isIssuer(x, userCert)) {
                path.add(x);

                // In MODE_FULL, one issuer is enough to mark the path complete.
                if(mode == MODE_FULL) {
                    finished = true;
                    
                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                }
                
                if(isSelfSigned(x)) {
                    finished = true;
                    
                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                }
                
                // The issuer just found becomes the certificate whose issuer is searched for next.
                userCert = x;
                
                // restart the search from the first certificate
                i = -1;
            }
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
        
        // A path that never reaches a stopping point, such as no issuer at all, is rejected rather
        // than returned half built.
        if(!finished) {
            throw new BuildCertPathException("Can't find an issuer.");
        }
        
        // The path was collected from leaf to root. It is reversed so that index 0 is the root and
        // the last entry is the end-point certificate, which is the order the validator expects.
        ArrayList list = new ArrayList();
        i = path.size() - 1;
        
        while(i >= 0) {
            list.add(path.get(i));
            i--;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
        
        return new X509CertPath(list);
    }
}

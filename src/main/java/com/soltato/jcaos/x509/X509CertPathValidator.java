/*
 * Validates a certificate path whose first entry acts as the anchor and whose last entry is the
 * end-point certificate, carrying state from one certificate to the next in the manner of RFC
 * 5280. validate seeds that state from the first certificate through initialize. For each later
 * certificate it then calls verifyCertificate, followed by processIntermediate for CA certificates
 * or checkPurpose for the last one. The fields hold the working public key and issuer name, the
 * policy tree leaves, the policy counters, the path length budget and the permitted and excluded
 * name sets, so these methods must run in that order on one instance. MODE_LAST_ONLY reduces the
 * run to checking that the last certificate was signed by the one before it and is within its
 * validity period, and validate does not call trustRoot, so matching the first certificate against
 * the trust anchors is a separate call.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.CopyrightHeader;
import com.soltato.jcaos.Environment;
import com.soltato.jcaos.MiscUtils;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.exception.NameConstraintException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.exception.ValidateCertPathException;
import com.soltato.jcaos.util.ByteUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The validator which validates a X.509 certificate path by RFC5280.
 *
 */
public class X509CertPathValidator
{    
    /**
     * Processes every certificate with name, policy, path length and purpose checks. The mode
     * field starts at 0, which behaves the same way, because each method only tests for
     * MODE_LAST_ONLY.
     */
    public static int MODE_FULL = 1;
    /**
     * Checks only the final link: the next-to-last certificate supplies the working key and name,
     * and the last one is checked for signature, validity and issuer name, with no policy, name
     * constraint or purpose processing.
     */
    public static int MODE_LAST_ONLY = 2;
    
    /**
     * Current leaves of the policy tree, each a NameTreeNode linked to its parent; null once no
     * valid policy remains, which getValidPolicy then reports as null.
     */
    ArrayList policyTree;
    /**
     * Counts down per certificate; once it is 0, a null policy tree makes verifyCertificate and
     * checkPurpose throw. It starts at the path size plus one, e.g. 4 for three certificates,
     * unless params requires an explicit policy, in which case it starts at 0.
     */
    int explicitPolicyRemaining;
    /**
     * While above 0, an anyPolicy entry in a certificate still creates policy nodes in
     * processPolicies.
     */
    int inhibitAnyPolicyRemaining;
    /**
     * Decremented for each intermediate and lowered to the second policy constraints value when
     * that value is smaller.
     */
    int policyMappingRemaining;
    /**
     * How many more CA certificates may follow; starts at the path size and is decremented and
     * capped in processIntermediate.
     */
    int maxPathLength;
    int mode;
    /**
     * Key and name the next certificate must be signed with and issued by; set from the first
     * certificate in initialize and moved forward to each intermediate by processIntermediate.
     */
    PublicKey workingPublicKey;
    X500Principal workingIssuerName;
    /**
     * Name constraints gathered from intermediates: permitted subtrees narrow permittedTree and
     * excluded subtrees are added to excludedTree, and later subject and alternative names are
     * tested against both.
     */
    NameConstraintsChecker permittedTree;
    NameConstraints excludedTree;
    X509ValidatorParameters params;
    X509CertPath certPath;
    /**
     * Tightens checkPurpose: both signing bits are required instead of either, keyUsage must be
     * present, and non-CA certificates may not carry name or policy constraints.
     */
    boolean strict;
    
    public void enableStrictMode()
    {
        strict = true;
    }
    
    /**
     * Returns the whole leaf list when the caller named no policy or named anyPolicy first.
     * Otherwise it walks each leaf up to the node just below an anyPolicy ancestor, or to the top,
     * and returns the first such node whose name is among the requested OIDs. Example: with leaf
     * P1 whose parent is anyPolicy and requested OIDs {P1}, the walk stops at P1 and returns it.
     */
    public Object getValidPolicy()
    {
        // A null tree means no policy survived processing, so there is nothing to match.
        if(policyTree == null)
            return null;
        
        String[] policyOids = params.getPolicyOids();
        
        if(policyOids == null || policyOids[0].equals(X509ObjectIdentifiers.anyPolicy.getId())) {
            return policyTree;
        }
        
        NameTreeNode anyCert = null;
        int i = 0;
        while(i < policyTree.size()) {
            NameTreeNode cert = null;
            NameTreeNode y = (NameTreeNode) policyTree.get(i);
            NameTreeNode z = y.getParent();
            
            // Climbs while the parent is not anyPolicy, so y ends as the topmost node under an
            // anyPolicy node, or as the tree root when no such parent exists.
            while(z != null && !z.getName().equals(X509ObjectIdentifiers.anyPolicy.getId())) {
                y = z;
                z = y.getParent();
                
                if(X509Certificate.BRANCH_FLAG != 0) {
                    break;
                }
            }
            
            cert = y;
            int j = 0;
            
            while(j < policyOids.length) {
                if(cert.getName().equals(policyOids[j])) {
                    return cert;
                }
                
                j++;
                
                if(X509Certificate.BRANCH_FLAG != 0) {
                    break;
                }
            }
            
            // An anyPolicy ancestor is kept as a fallback and returned only after every leaf is
            // checked, so a specific match on any leaf takes precedence.
            if(cert.getName().equals(X509ObjectIdentifiers.anyPolicy.getId())) {
                anyCert = cert;
            }
                
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
        
        // null when no leaf matched a requested OID and no walk ended on a node named anyPolicy.
        return anyCert;
    }
    
    /**
     * Checks certificate i against the state left by the previous step: signature under
     * workingPublicKey, then validity, then issuer equal to workingIssuerName, throwing on the
     * first failure.
     */
    public void verifyCertificate(int i) throws NoSuchAlgorithmException, ValidateCertPathException, NameConstraintException, NoSuchProviderException, CertificateNotYetValidException, CertificateExpiredException, InvalidKeyException, SignatureException, ParsingException, ParseException, IOException
    {
        X509Certificate cert = (X509Certificate) certPath.getCertificates().get(i);
        
        if(!cert.verify(workingPublicKey))
            throw new ValidateCertPathException("The certificate was not signed with the working_public_key.");
        
        // With no validation date in params, checkValidity() tests against the current time;
        // otherwise the given date is used.
        Date validationDate = params.getValidationDate();
        
        if(validationDate == null) {
            cert.checkValidity();
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                cert.checkValidity(validationDate);
            }
        } else {
            cert.checkValidity(validationDate);
        }
              
        if(!workingIssuerName.equals(cert.getIssuerDN()))
            throw new ValidateCertPathException("The certificate issuer("+cert.getIssuerDN().getName()+") is not working_issuer_name ("+workingIssuerName.getName()+")");
        
        // In MODE_LAST_ONLY, initialize never built the policy tree or the name constraint sets,
        // so processing stops here.
        if(mode == MODE_LAST_ONLY)
            return;
         
        // Subject and alternative names are tested against the constraints gathered from earlier
        // CA certificates; index 0 is skipped because no constraints precede it.
        if(i != 0) {   
            X500Principal subject = cert.getSubjectDN();
            
            checkSubjectName(subject);
 
            ArrayList subjectAltName = cert.getSubjectAlternativeName();
            if(subjectAltName != null) {
                checkSubjectAltNames(subjectAltName);
            }            
        }

        // Policies from the certificate extend the tree only while it is still non-null; a
        // certificate without the extension then clears the tree.
        if(policyTree != null) {
            if(cert.getCertificatePolicies() != null) {
               processPolicies(i, cert.getCertificatePolicies());
            }
        }
        
        if(cert.getCertificatePolicies() == null) {
             policyTree = null;
        }
         
        // Example: when params requires an explicit policy, the counter starts at 0, so a
        // certificate with no policies leaves a null tree and fails here.
        if(explicitPolicyRemaining == 0 && policyTree == null) {
            throw new ValidateCertPathException("explicit_policy is equal to 0 and valid_policy_tree is equal to null.");
        }
    }
    
    public void setMode(int v)
    {
        mode = v;
    }
    
    /**
     * Seeds state from certificate i, normally the first, whose key and subject become the working
     * values used to verify the next certificate. In full mode it also checks that certificate's
     * validity, starts the policy tree as one anyPolicy node at depth 0, and resets the name
     * constraint sets and counters.
     */
    public void initialize(int i) throws IOException, ParseException, ParsingException, InvalidKeySpecException, NoSuchProviderException, NoSuchAlgorithmException, CertificateNotYetValidException, CertificateExpiredException
    {
        X509Certificate cert = (X509Certificate) certPath.getCertificates().get(i);
                
        workingPublicKey = cert.getPublicKey();
        workingIssuerName = cert.getSubjectDN();
        
        if(mode == MODE_LAST_ONLY)
            return;
        
        Date validationDate = params.getValidationDate();
        
        if(validationDate == null) {
            cert.checkValidity();
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                cert.checkValidity(validationDate);
            }
        } else {
            cert.checkValidity(validationDate);
        }
       
        // The root node's value is anyPolicy, so in processPolicies any certificate policy OID
        // matches it and becomes a child.
        NameTreeNode tmp = new NameTreeNode(0, X509ObjectIdentifiers.anyPolicy.getId());
        tmp.addValue(X509ObjectIdentifiers.anyPolicy.getId());
        this.policyTree = new ArrayList();
        this.policyTree.add(tmp);
        
        permittedTree = new NameConstraintsChecker();
        excludedTree = new NameConstraints();

        // Each counter starts one above the path size, e.g. 4 for three certificates, so
        // decrements alone leave it at 2 after the last certificate. It is 0 from the start only
        // when the params flag tested here is set.
        if(params.isExplicitPolicyRequired()) {
            explicitPolicyRemaining = 0;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                explicitPolicyRemaining = certPath.getCertificates().size() + 1;
            }
        } else {
            explicitPolicyRemaining = certPath.getCertificates().size() + 1;
        }
        
         if(params.isOcspCheckEnabled()) {
            inhibitAnyPolicyRemaining =  0;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                inhibitAnyPolicyRemaining =  certPath.getCertificates().size() + 1;
            }
        } else {
            inhibitAnyPolicyRemaining =  certPath.getCertificates().size() + 1;
        }
        
        if(params.isCrlCheckEnabled()) {
             policyMappingRemaining = 0;
             
             if(X509Certificate.BRANCH_FLAG != 0) {
                policyMappingRemaining = certPath.getCertificates().size() + 1;
            }
        } else {
            policyMappingRemaining =  certPath.getCertificates().size() + 1;
        }
        
        // Equal to the number of certificates; processIntermediate requires it to be above 0
        // before each decrement.
        maxPathLength = certPath.getCertificates().size();
    }
    
    /**
     * Tests each general name against both the permitted and the excluded sets, chosen by its type
     * tag. A NameConstraintException from a check ends the loop, and types not listed in the
     * switch are not checked.
     */
    public void checkSubjectAltNames(ArrayList subjectAltName) throws IOException, ParsingException, NameConstraintException
    {
        int i = 0;
        
        while(i < subjectAltName.size()) {
            X509GeneralName y = (X509GeneralName) subjectAltName.get(i);
            
            // While X509Certificate.BRANCH_FLAG is zero each case ends at its break; otherwise the
            // cases fall through into the later ones.
            switch(y.getType()) {
                case 1: // rfc822Name
                    permittedTree.checkRfc822Name(y.getStringName());
                    excludedTree.checkEmailConstraint(y.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 2: // dNSName
                    permittedTree.checkDnsName(y.getStringName());
                    excludedTree.checkDnsConstraint(y.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 6: // uniformResourceIdentifier
                    permittedTree.checkUriName(y.getStringName());
                    excludedTree.checkUriConstraint(y.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 7: // iPAddress
                    permittedTree.checkIpAddress(y.getStringName());
                    excludedTree.checkIpConstraint(y.getStringName());
                    
                    if(X509Certificate.BRANCH_FLAG != 0) {
                        permittedTree.checkDirectoryName(y.getDirectoryName());
                        excludedTree.checkDirectoryNameConstraint(y.getDirectoryName());
                    }
 
                    break;
                case 4: // directoryName
                    permittedTree.checkDirectoryName(y.getDirectoryName());
                    excludedTree.checkDirectoryNameConstraint(y.getDirectoryName());
            }
            
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
    }
    
    /**
     * Builds the next tree level. For each policy OID of the certificate, each current leaf and
     * each value of that leaf, it adds a child at depth i when the value equals the OID or is
     * anyPolicy, one child per matching value. An anyPolicy OID instead adds a child under every
     * value while inhibitAnyPolicyRemaining is above 0. Example: leaf anyPolicy with policies {P1,
     * P2} gives children P1 and P2, which replace the old leaves.
     */
    public void processPolicies(int i, X509CertificatePolicies policies)
    {
        if(policyTree == null)
            return;
        
        ArrayList tmpList = new ArrayList();
        
        int j = 0;
        while(j < policies.size()) {
            String currPolicyOID = policies.getPolicyIdentifier(j);
            
            int k = 0;
            while(k < policyTree.size()) {
                NameTreeNode p = (NameTreeNode) policyTree.get(k);
                ArrayList pl = p.getValues();
                int l =0;
                
                while(l < pl.size()) {
                    NameTreeNode q = null;
                    
                    if(!currPolicyOID.equals(X509ObjectIdentifiers.anyPolicy.getId())) {
                        if(pl.get(l).equals(currPolicyOID) || pl.get(l).equals(X509ObjectIdentifiers.anyPolicy.getId())) {
                            q = new NameTreeNode(i, currPolicyOID);
                            q.addValue(currPolicyOID);
                            q.setParent(p);
                            tmpList.add(q);
                        }
                    } else {
                         if(inhibitAnyPolicyRemaining > 0) {
                            q = new NameTreeNode(i, currPolicyOID);
                            q.addValue(currPolicyOID);
                            q.setParent(p);
                            tmpList.add(q);
                        }
                    }
                    
                    l++;
                    
                    if(X509Certificate.BRANCH_FLAG != 0) {
                        break;
                    }
                }
                
                k++;
                
                if(X509Certificate.BRANCH_FLAG != 0) {
                    break;
                }
            }
            
            j++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
        
        // When nothing matched, no valid policy remains, so the tree becomes null rather than an
        // empty list.
        if(tmpList.size() == 0) {
            policyTree = null;
            
            if(X509Certificate.BRANCH_FLAG == 0) {
                return;
            }
        }
        
        policyTree = tmpList;
    }
    
    /**
     * Adds each subtree's general name, taken through getIssuer, to excludedTree under its type,
     * so later names inside that subtree fail the excluded checks. Types not listed in the switch
     * are ignored.
     */
    public void processExcludedSubtrees(ArrayList currExcludedSubtrees) throws ParsingException, IOException
    {
        int i = 0;
        
        while(i < currExcludedSubtrees.size()) {
            X509GeneralName name = ((X509PolicyConstraints) currExcludedSubtrees.get(i)).getIssuer();
            
            switch(name.getType()) {
                case 1: // rfc822Name
                    excludedTree.addEmailConstraint(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 2: // dNSName
                    excludedTree.addDnsConstraint(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 6: // uniformResourceIdentifier
                    excludedTree.addUriConstraint(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 7: // iPAddress
                    excludedTree.addIpConstraint(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG != 0) {
                        excludedTree.addDirectoryNameConstraint(name.getDirectoryName());
                    }

                    break;
                case 4: // directoryName
                    excludedTree.addDirectoryNameConstraint(name.getDirectoryName());
            }
            
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
    }
    
    /**
     * Runs the end-point checks for certificate i: counts down explicitPolicyRemaining, forces it
     * to 0 when the first policy constraints value is 0, and requires a valid policy once it is 0.
     * It then checks basic constraints, keyUsage and extended key usage against flag.
     */
    public void checkPurpose(int i, String flag) throws IOException, ValidateCertPathException, InvalidKeySpecException, NoSuchAlgorithmException, NoSuchProviderException
    {
        if(mode == MODE_LAST_ONLY)
            return;
        
        X509Certificate cert = (X509Certificate) certPath.getCertificates().get(i);

        if(explicitPolicyRemaining != 0)
            --explicitPolicyRemaining;

        int[] p = cert.getPolicyConstraints();
        if(p != null) {
            if(p[0] == 0)
                explicitPolicyRemaining = 0;
        }

        Object validPolicy = getValidPolicy();

        if(explicitPolicyRemaining == 0 && validPolicy == null)
            throw new ValidateCertPathException("The explicit_policy is zero and the valid_policy_tree is null.");

        // Any flag other than ca, including ocsp and tsa, rejects a certificate whose basic
        // constraints mark it as a CA; getBasicConstraints gives -1 otherwise. A null flag skips
        // this check.
        if(flag != null && !flag.equals("ca")) {
            if(cert.getBasicConstraints() != -1)
                throw new ValidateCertPathException("The user certificate MUST NOT asserted cA boolean.");
        }
            
        boolean[] keyUsage = cert.getKeyUsage();
        ArrayList extKeyUsage = cert.getExtendedKeyUsage();

        // A null or empty flag skips all key usage checks. Bits used below: 0 digitalSignature, 1
        // nonRepudiation, 2 keyEncipherment, 5 keyCertSign.
        if(flag != null && flag.length() > 0) {
            if(keyUsage != null) {
                // Strict mode needs both signing bits; otherwise either one is enough.
                if(flag.equals("sign")) {
                    if(strict) {
                        if(!keyUsage[0] || !keyUsage[1])
                            throw new ValidateCertPathException("The certificate is not for sign.");
                    } else if(!keyUsage[0] && !keyUsage[1]) {
                        throw new ValidateCertPathException("The certificate is not for sign.");
                    }
                } else if(flag.equals("km")) {
                    if(keyUsage[2] == false) {
                        throw new ValidateCertPathException("The certificate is not for km.");
                    }
                } else if(flag.equals("ca")) {
                    if(keyUsage[5] == false) {
                        throw new ValidateCertPathException("The keyCertSign bit is not set.");
                    }
                } else if(flag.equals("ocsp") || flag.equals("tsa")) {
                    if(strict) {
                        if(!keyUsage[0] || !keyUsage[1])
                            throw new ValidateCertPathException(MiscUtils.concat3("The ", flag, " cert does not have digitalSignature and nonRepudiation bits in keyUsage extension."));
                    } else if(!keyUsage[0] && !keyUsage[1]) {
                        throw new ValidateCertPathException(MiscUtils.concat3("The ", flag, " cert does not have a digitalSignature or a nonRepudiation bit in keyUsage extension."));
                    }

                    if(extKeyUsage == null) {
                        throw new ValidateCertPathException(MiscUtils.concat3("The ", flag, " cert does not have a extKeyUsage extension."));
                    }

                    String keyPurpose = "";

                    if(flag.equals("ocsp"))
                        keyPurpose = "ocspSigning";

                    if(flag.equals("tsa"))
                        keyPurpose = "timeStamping";

                    // Scans the extended key usages for the purpose name chosen from flag; while
                    // BRANCH_FLAG is zero the scan stops at the first match.
                    boolean tmp = false;
                    int j = 0;
                    while(j < extKeyUsage.size()) {
                        if(extKeyUsage.get(j).equals(keyPurpose)) {
                            tmp = true;
                            
                            if(X509Certificate.BRANCH_FLAG == 0) {
                                break;
                            }
                        }
                        j++;
                    }

                    if(tmp == false) {
                        throw new ValidateCertPathException("The "+flag+" cert does not have a "+keyPurpose+" usage in extKeyUsage extension.");
                    }
                } else {
                    // An unknown non-empty flag fails only when keyUsage is present; without
                    // keyUsage it passes this block in lenient mode.
                    throw new IllegalArgumentException(MiscUtils.concat3("The input value (", flag, ") is unknown."));
                }
            } else {
                // Lenient mode accepts a certificate without a keyUsage extension for any flag.
                if(strict)
                    throw new ValidateCertPathException(MiscUtils.concat3("The ", flag, " cert does not have a keyUsage extension."));
            }
        }
        
        if(strict && flag != null && !flag.equals("ca")) {
            if(cert.getNameConstraints() != null)
                throw new ValidateCertPathException("The name constraints extension, which MUST be used only in a CA certificate.");
            
            if(cert.getPolicyConstraints() != null)
                throw new ValidateCertPathException("The policy constraints extension can be used in certificates issued to CAs.");  
        }
    }
    
    /**
     * Tests a subject DN against the permitted directory names and against the excluded directory
     * names.
     */
    public void checkSubjectName(X500Principal name) throws IOException, ParsingException, NameConstraintException
    {
        permittedTree.checkDirectoryName(name);
        excludedTree.checkDirectoryNameConstraint(name);
    }
    
    /**
     * Narrows permittedTree by each subtree's general name according to its type, so each CA's
     * permitted subtrees further restrict what later certificates may use. Directory names go in
     * through addDirectoryName, and types not listed are ignored.
     */
    public void checkPermittedSubtrees(ArrayList permittedSubtrees) throws ParsingException, IOException
    {
        int i = 0;
        
        while(i < permittedSubtrees.size()) {
            X509GeneralName name = ((X509PolicyConstraints)permittedSubtrees.get(i)).getIssuer();
            
            switch(name.getType()) {
                case 1: // rfc822Name
                    permittedTree.narrowRfc822Name(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 2: // dNSName
                    permittedTree.narrowDnsName(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 6: // uniformResourceIdentifier
                    permittedTree.narrowUriName(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG == 0) {
                        break;
                    }
                case 7: // iPAddress
                    permittedTree.narrowIpAddress(name.getStringName());

                    if(X509Certificate.BRANCH_FLAG != 0) {
                        permittedTree.addDirectoryName(name.getDirectoryName());
                    }

                    break;
                case 4: // directoryName
                    permittedTree.addDirectoryName(name.getDirectoryName());
            }
            
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
    }
    
    /**
     * Constructs a X509CertPathValidator with a X509ValidatorParameters.
     * @param params The parameters for a chain validate.
     * @param certPath A certificate path.
     */
    public X509CertPathValidator(X509ValidatorParameters params, X509CertPath certPath)
    {
        this.params = params;
        this.certPath = certPath;
        this.strict = false;
    }
    
    /**
     * Runs after verifyCertificate(i) for a CA certificate. It makes the certificate's subject and
     * key the working values for i+1, merges its name constraints, counts down the policy
     * counters, and enforces CA status, path length and keyCertSign.
     */
    public void processIntermediate(int i) throws ValidateCertPathException, InvalidKeySpecException, NoSuchAlgorithmException, NoSuchProviderException, ParsingException, IOException
    {
        X509Certificate cert = (X509Certificate) certPath.getCertificates().get(i);

        // Must follow verifyCertificate(i), which still needs the previous certificate's key and
        // name.
        workingIssuerName = cert.getSubjectDN();
        workingPublicKey = cert.getPublicKey();

        NameConstraints2 ncExt = cert.getNameConstraints();
        if(ncExt != null) {
            ArrayList permittedSubtrees = ncExt.getPermittedSubtrees();

            if(permittedSubtrees != null)
                checkPermittedSubtrees(permittedSubtrees);

            ArrayList excludedSubtrees = ncExt.getExcludedSubtrees();

            if(excludedSubtrees != null)
                processExcludedSubtrees(excludedSubtrees);
        }

        if(explicitPolicyRemaining != 0)
                --explicitPolicyRemaining;

        if(policyMappingRemaining != 0)
                --policyMappingRemaining;

        if(inhibitAnyPolicyRemaining != 0)
                --inhibitAnyPolicyRemaining;
        
        // A value of -1 at index 0 or 1 means absent; a smaller value replaces the counter, e.g. a
        // counter of 3 with a value of 1 becomes 1.
        int[] p = cert.getPolicyConstraints();
        if(p != null) {
            if(p[0] != -1 && p[0] < explicitPolicyRemaining)
                explicitPolicyRemaining = p[0];

            if(p[1] != -1 && p[1] < policyMappingRemaining)
                policyMappingRemaining = p[1];
        }
        
        // -1 marks a non-CA certificate; Integer.MAX_VALUE means no path length limit.
        int maxPathLenConstraint = cert.getBasicConstraints();
        
        if(maxPathLenConstraint == -1)
            throw new ValidateCertPathException("The certificate is not a CA certificate.");
        
        // Example: three certificates give maxPathLength 3, and the intermediate drops it to 2. A
        // path length constraint of 0 lowers it to 0, so any further intermediate would reach the
        // else branch and fail.
        if(maxPathLength > 0) {
            maxPathLength--;

            if(X509Certificate.BRANCH_FLAG != 0) {
                throw new ValidateCertPathException("The max_path_length is not greater than 0.");
            }
            
            if(maxPathLenConstraint != Integer.MAX_VALUE && maxPathLenConstraint < maxPathLength)
                maxPathLength = maxPathLenConstraint;
        } else {
            throw new ValidateCertPathException("The max_path_length is not greater than 0.");
        }
        
        // A CA certificate must carry keyUsage with keyCertSign set.
        boolean[] keyUsage = cert.getKeyUsage();
        if(keyUsage == null)
            throw new ValidateCertPathException("The CA certificate MUST have a keyUsage extension.");

        if(keyUsage[5] == false)
            throw new ValidateCertPathException("The keyCertSign bit is not set.");
    }
    
    /**
     * Compares the SHA-1 digest of certificate 0's encoding with the digest of each trust anchor's
     * encoding and returns true on the first equal pair, false when none match or the list is
     * empty. The trust anchors must be set in params first, or UseOrderException is thrown.
     */
    public boolean trustRoot() throws NoSuchAlgorithmException, NoSuchProviderException, UseOrderException, IOException
    {
        if(params.getTrustAnchors() == null)
            throw new UseOrderException("The trust anchors does not setted.");
                       
        X509Certificate cert = (X509Certificate) certPath.getCertificates().get(0);
        
        // One digest instance serves every comparison, because digest() resets it after each call,
        // so each anchor's hash starts fresh.
        MessageDigest sha1 = MessageDigest.getInstance("SHA1", Environment.getJCEProvider("SHA1"));
        byte[] h = sha1.digest(cert.getEncoded());
        
        int i = 0;
        while(i < params.getTrustAnchors().size()) {
            if(ByteUtil.equals(h, sha1.digest(((X509Certificate)params.getTrustAnchors().get(i)).getEncoded()))) {
                return true;
            }
            
            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
        
        return false;
    }
    
    /**
     * Validate the certificate path.
     * @param flag The usage type of end-point certificate
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws java.security.spec.InvalidKeySpecException
     * @throws com.soltato.jcaos.exception.ValidateCertPathException
     * @throws java.security.cert.CertificateNotYetValidException
     * @throws com.soltato.jcaos.exception.NameConstraintException
     * @throws java.security.cert.CertificateExpiredException
     * @throws java.security.InvalidKeyException
     * @throws java.security.SignatureException
     * @throws com.soltato.jcaos.exception.ParsingException
     * @throws java.text.ParseException
     * @throws java.io.IOException
     */
    public void validate(String flag) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, ValidateCertPathException, CertificateNotYetValidException, NameConstraintException, CertificateExpiredException, InvalidKeyException, SignatureException, ParsingException, ParseException, IOException
    {
        CopyrightHeader.ensureInitialized();
        
        // In MODE_LAST_ONLY the start index is the next-to-last certificate, so the loop covers
        // only the last one; e.g. with four certificates, initialize(2) runs and then
        // verifyCertificate(3).
        int p = 0;
        if(mode == MODE_LAST_ONLY) {
            p = certPath.getCertificates().size() - 2;
        }
        
        int i = p+1;
        initialize(p);
        
        // Each step verifies certificate i using the state left by step i-1, so verification must
        // come before processing.
        while(i < certPath.getCertificates().size()) {
            verifyCertificate(i);

            // the certificate is not target certificate.
            if(i != certPath.getCertificates().size() - 1) {
                processIntermediate(i);

                if(X509Certificate.BRANCH_FLAG != 0) {
                    checkPurpose(i, flag);
                }
            } else {
                // The last certificate gets the purpose checks for flag instead of CA processing.
                checkPurpose(i, flag);
            }

            i++;
            
            if(X509Certificate.BRANCH_FLAG != 0) {
                break;
            }
        }
    }
}

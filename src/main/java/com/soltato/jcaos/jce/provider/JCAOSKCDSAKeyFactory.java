/*
 * Builds KCDSA keys for the JCA KeyFactory API. A public key comes from a DSAPublicKeySpec's Y, P,
 * Q and G or from an X.509 encoding, and a private key from a DSAPrivateKeySpec or a PKCS#8
 * encoding. Each accepted spec type is tried in turn, and any other kind is refused with
 * InvalidKeySpecException. The reverse directions, key to spec and key translation, always throw.
 */
package com.soltato.jcaos.jce.provider;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * The KCDSA key factory: KCDSA keys from their encodings (X.509, PKCS#8) or from DSA key specs, which
 * carry the same values (PKCS8PrivateKeyInfo, PKCS10CertRequest and PublicKeyInfoHolder hand it those).
 */
public class JCAOSKCDSAKeyFactory extends KeyFactorySpi {

    @Override
    protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
        // A DSA spec carries KCDSA's values unchanged, so P, Q and G are regrouped into a
        // DSAParameterSpec that becomes the key's params.
        if (spec instanceof DSAPublicKeySpec) {
            DSAPublicKeySpec s = (DSAPublicKeySpec) spec;
            return new JCAOSKCDSAPublicKey(s.getY(), new DSAParameterSpec(s.getP(), s.getQ(), s.getG()));
        }
        // The encoded form is parsed by the public key's own constructor, which reports malformed
        // bytes as InvalidKeySpecException.
        if (spec instanceof X509EncodedKeySpec) {
            return new JCAOSKCDSAPublicKey((X509EncodedKeySpec) spec);
        }
        throw new InvalidKeySpecException("Unknown KeySpec type: " + spec.getClass().getName());
    }

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
        if (spec instanceof DSAPrivateKeySpec) {
            return new JCAOSKCDSAPrivateKey((DSAPrivateKeySpec) spec);
        }
        // The PKCS#8 bytes are handed whole to the private key class, and the parsing is left to
        // it.
        if (spec instanceof PKCS8EncodedKeySpec) {
            return new JCAOSKCDSAPrivateKey((PKCS8EncodedKeySpec) spec);
        }
        throw new InvalidKeySpecException("Unknown KeySpec type: " + spec.getClass().getName());
    }

    /** Not called by the library. */
    @Override
    protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> spec) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("KCDSA key specs are not served");
    }

    /** Not called by the library. */
    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        throw new InvalidKeyException("KCDSA keys are not translated");
    }
}

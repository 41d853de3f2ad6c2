/*
 * Presents one encrypt/decrypt interface over two kinds of cipher. Transformations beginning
 * "A/CBC" are served by reflectively constructing com.soltato.jcaos.cryptox.Gcsa; all others get a
 * JCE Cipher. init2 and doFinal2 forward to whichever delegate was chosen. On the reflective path,
 * they look up init and doFinal by name on every call. Class objects for the parameter types are
 * cached in static fields. The static callCount and ASN1Encodable.toggleFlag link getInstance and
 * init2: getInstance increments callCount when toggleFlag is set, and a reflective init2 flips
 * toggleFlag when callCount was nonzero.
 */
package com.soltato.jcaos.cipher;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.exception.AlgorithmException;
import com.soltato.jcaos.exception.NoSuchModeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherWrapper 
{
    /**
     * Public and mutable; init2 compares opmode against encryptMode to reject encryption on the
     * reflective delegate.
     */
    public static int encryptMode = Cipher.ENCRYPT_MODE;
    public static int decryptMode = Cipher.DECRYPT_MODE;

    /**
     * Holds either a javax.crypto.Cipher or a Gcsa instance, fixed at construction.
     */
    Object delegate = null;
	
	public static CipherWrapper getInstance(String transformation, String provider) 
	    throws NoSuchModeException, NoSuchPaddingException, NoSuchProviderException,
	        NoSuchAlgorithmException 
	{
	    // The new callCount is this snapshot plus one, not the current value plus one.
	    int count = callCount;
	    // The prefix test is case-sensitive.
	    if (transformation.startsWith("A/CBC")) 
        {
	        String algName, oid;

	        // algName is the text between the first and second '/', so "A/CBC/1.2.3" gives "CBC".
	        // With no second '/', substring throws StringIndexOutOfBoundsException outside the try
	        // block below.
	        algName = transformation.substring(transformation.indexOf('/')+1, 
	                transformation.indexOf('/', transformation.indexOf('/')+1));
	        // oid is everything after the second '/', including any further slashes; "A/CBC/1.2.3"
	        // gives "1.2.3".
	        oid = transformation.substring(transformation.indexOf('/', transformation.indexOf('/')+1)+1);

	        // This local shadows the instance field and is handed to the constructor below.
	        Object delegate = null;
	        try {
                Class cryptoxClass = Class.forName("com.soltato.jcaos.cryptox.Gcsa");
                Class[] paramClassArray = new Class[2];
                // Both constructor parameters are String; the Class is loaded once and cached in
                // stringClass.
                paramClassArray[0] = (stringClass != null ? stringClass : 
                    (stringClass = loadClass("java.lang.String")));
                paramClassArray[1] = (stringClass != null ? stringClass : 
                    (stringClass = loadClass("java.lang.String")));

                Constructor cryptoxConstructor = cryptoxClass.getConstructor(paramClassArray);
                Object[] parameters = new Object[2];
                parameters[0] = algName;
                parameters[1] = oid;

                // Call constructor
                delegate = cryptoxConstructor.newInstance(parameters);
	        } catch (Exception e) {
	            // Any reflective failure, such as a missing class or constructor or an exception
	            // inside the constructor, becomes NoSuchAlgorithmException without the cause.
	            throw new NoSuchAlgorithmException("A is invalid algorithm");
	        }
	        return new CipherWrapper(delegate);
	    } else {
	        // Unknown transformations or providers throw the JCE exceptions declared by this
	        // method.
	        Cipher cipher = Cipher.getInstance(transformation, provider);
	        CipherWrapper wrapper = new CipherWrapper(cipher);
	        // callCount changes only here and only when toggleFlag is set; the reflective path
	        // leaves it alone.
	        if (ASN1Encodable.toggleFlag) {
	            callCount = count + 1;
	        }
	        return wrapper;
	    }
	}
	
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping the message.
	 */
	public static Class loadClass(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

	/**
	 * For a Cipher delegate the call is forwarded directly. For a Gcsa delegate, encryption is
	 * refused and init(int, Key, AlgorithmParameterSpec) is invoked reflectively.
	 */
	public void init2(int opmode, Key param, AlgorithmParameterSpec parameter) 
	    throws AlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException 
	{
	    int count = callCount;
	    if (delegate instanceof Cipher) {
	        ((Cipher)delegate).init(opmode, param, parameter);
	    } else {
	        // This check runs before any reflection, so an encrypt request never reaches the Gcsa
	        // object.
	        if (opmode == encryptMode) {
                throw new AlgorithmException("Invalid mode for the algorithm.");
	        }
	        try {
	            // Get Class Info
                Class gcsaClass = delegate.getClass();
                Class[] paramClassArray = new Class[3];
                paramClassArray[0] = int.class;
                paramClassArray[1] = (keyClass != null ? keyClass :
                    (keyClass = loadClass("java.security.Key")));
                paramClassArray[2] = (paramSpecClass != null ? paramSpecClass :
                    (paramSpecClass = loadClass("java.security.spec.AlgorithmParameterSpec")));
                Method gcsaMethod = gcsaClass.getMethod("init", paramClassArray);

                Object[] parameters = new Object[3];
                // Boxed so it can go through Method.invoke, which unboxes it for the int
                // parameter.
                parameters[0] = new Integer(opmode);
                parameters[1] = param;
                parameters[2] = parameter;

                // Call Method
                gcsaMethod.invoke(delegate, parameters);
	        } catch (Exception e) {
	            // Lookup or invocation failures, including exceptions thrown by init itself,
	            // become AlgorithmException without the cause.
	            throw new AlgorithmException("A is invalid algorithm");
	        }
	        // Reached only after a successful reflective init; callCount was read at entry, so a
	        // concurrent getInstance does not affect this decision.
	        if (count != 0) {
	            ASN1Encodable.toggleFlag ^= true;
	        }
	    }
	}

	/**
	 * Forwards to Cipher.doFinal, or reflectively to doFinal(byte[]) on the Gcsa delegate.
	 */
	public byte[] doFinal2(byte[] data) throws AlgorithmException, BadPaddingException, IllegalBlockSizeException {
	    if (delegate instanceof Cipher) {
	        return ((Cipher)delegate).doFinal(data);
	    } else {
            try {
                // Get Class Info
                Class gcsaClass = delegate.getClass();
                Class[] paramClassArray = new Class[1];
                // "[B" is the JVM binary name of byte[].
                paramClassArray[0] = (byteArrayClass != null ? byteArrayClass :
                    (byteArrayClass = loadClass("[B")));
                Method gcsaMethod = gcsaClass.getMethod("doFinal", paramClassArray);

                Object[] parameters = new Object[1];
                parameters[0] = data;

                // Call Method
                Object result = gcsaMethod.invoke(delegate, parameters);
                // A result that is not a byte[] throws ClassCastException, which the catch below
                // turns into AlgorithmException.
                return (byte[])result;
            } catch (Exception e) {
                throw new AlgorithmException("A is invalid algorithm");
            }
	    }
	}
	
	public CipherWrapper(Object delegate) {
	    this.delegate = delegate;
	}
	
	/**
	 * Filled by loadClass on first use and reused by later calls.
	 */
	static Class stringClass = null;
	static Class keyClass = null;
	static Class paramSpecClass = null;
    static Class byteArrayClass = null;
	
	/**
	 * Public counter read by getInstance and init2; see the toggleFlag handling there.
	 */
	public static int callCount = 0;
	
}

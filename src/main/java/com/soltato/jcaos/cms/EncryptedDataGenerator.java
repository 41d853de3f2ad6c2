package com.soltato.jcaos.cms;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERInteger;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.resources.Resource;

import java.io.IOException;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts content into CMS EncryptedData. If no key has been set, a random key is generated on
 * first generate() and kept, and each generate() draws a new IV for it.
 */
public class EncryptedDataGenerator {

	public final static int ENCRYPTED_WITH_CONTENTINFO = 0;

	public final static int ENCRYPTED_NO_CONTENTINFO = 1;

	/**
	 * Loaded once and reused on later calls.
	 */
	static Class cachedIvSpecClass;

	public static Class loadClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	int option;

	String algorithm;

	DERObjectIdentifier contentType;

	byte[] content;

	Key key;

	AlgorithmParameterSpec parameterSpec;

	/** The key was drawn here, not set through setSecretKey, so each generate draws a new IV. */
	boolean keyDrawn;

	boolean withContentInfo;

	public EncryptedDataGenerator() {
		option = 0;
		algorithm = "SEED/CBC/PKCS5Padding";
		contentType = CMSObjectIdentifiers.id_data;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public EncryptedDataGenerator(String algorithm) {
		option = 0;

		if (algorithm.equals("3DES")) {
			this.algorithm = "DESede/CBC/PKCS5Padding";
		} else {
			this.algorithm = algorithm.concat("/CBC/PKCS5Padding");
		}

		contentType = CMSObjectIdentifiers.id_data;
	}

	/**
	 * Keys set through setSecretKey are kept with their IV; a key drawn here is kept and gets a new
	 * IV. The key and parameter generators take the cipher name only, for example "SEED" from
	 * "SEED/CBC/PKCS5Padding".
	 */
	private void initKeyAndParameters() throws NoSuchProviderException, NoSuchAlgorithmException,
			InvalidParameterSpecException {

		// a key and parameter spec set through setSecretKey are kept.
		if (key != null && !keyDrawn)
			return;

		// cipher name up to the first '/'
		int paddingIndex = algorithm.length() - 1;
		for (int i = 0; i < algorithm.length(); i++) {
			if (algorithm.charAt(i) == '/') {
				paddingIndex = i;
				break;
			}
		}

		String algo = algorithm.substring(0, paddingIndex);

		if (key == null) {
			KeyGenerator keyGen = KeyGenerator.getInstance(algo, "JCAOS");
			key = keyGen.generateKey();
			keyDrawn = true;
		}

		AlgorithmParameterGenerator paramGen = AlgorithmParameterGenerator.getInstance(algo, "JCAOS");
		AlgorithmParameters paramName = paramGen.generateParameters();
		Class ph = null;
		ph = (cachedIvSpecClass == null ? (Class) (cachedIvSpecClass = loadClass("javax.crypto.spec.IvParameterSpec"))
				: cachedIvSpecClass);
		parameterSpec = (IvParameterSpec) paramName.getParameterSpec(ph);

	}

	public void setContent(byte[] content, String contentType) {
		this.contentType = new DERObjectIdentifier(contentType);
		this.content = content;
	}

	/**
	 * Replaces, not adds to, the option: ENCRYPTED_WITH_CONTENTINFO wraps the result; any other
	 * value gives the bare form.
	 */
	public void addOption(int option) {
		this.option = option;
	}

	/**
	 * setContent must be called first. A key drawn on the first call is reused on later calls,
	 * each with a new IV; getKey and getParameter return the key and the last IV.
	 */
	public EncryptedData generate() throws IOException, UseOrderException, NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalStateException, IllegalBlockSizeException, BadPaddingException, InvalidParameterSpecException {

		if (content == null) {
			throw new UseOrderException(Resource.getErrMsg("err.must.set.content"));
		}

		// cipher name and mode, without the padding part
		int paddingIndex = 0;
		for (int i = (algorithm.length() - 1); i >= 0; i--) {
			if (algorithm.charAt(i) == '/') {
				paddingIndex = i;
				break;
			}
		}

		String algo = algorithm.substring(0, paddingIndex);

		initKeyAndParameters();
		IvParameterSpec ivps = ((IvParameterSpec) parameterSpec);
		// The IV is stored as the identifier's octet string parameters, where decrypt reads it
		// back.
		AlgorithmIdentifier alg = AlgorithmIdentifier.getInstance(algo, new DEROctetString(ivps.getIV()));
		Cipher encrypter = Cipher.getInstance(algorithm, "JCAOS");
		encrypter.init(Cipher.ENCRYPT_MODE, key, parameterSpec);

		byte[] encryptedContentBytes = encrypter.doFinal(content);

		EncryptedContentInfo content = new EncryptedContentInfo(contentType, alg, encryptedContentBytes);

		DERInteger version = new DERInteger(0);

		com.soltato.jcaos.asn1.cms.EncryptedData envelop = new com.soltato.jcaos.asn1.cms.EncryptedData(version, content);

		if (option == ENCRYPTED_WITH_CONTENTINFO) {
			return EncryptedData.getInstance(new ContentInfo(CMSObjectIdentifiers.id_encryptedData, envelop));
		} else {
			return EncryptedData.getInstance(envelop);
		}
	}

	public Key getKey() {
		return key;
	}

	public AlgorithmParameterSpec getParameter() {
		return parameterSpec;
	}

	/**
	 * Rebuilds the transformation from the key's algorithm name, so it replaces any name given to
	 * the constructor. algSpec must be an IvParameterSpec, or generate fails when it casts it.
	 */
	public void setSecretKey(Key secretKey, AlgorithmParameterSpec algSpec) {
		algorithm = new StringBuffer().append(secretKey.getAlgorithm()).append("/CBC/PKCS5Padding").toString();
		this.key = secretKey;
		this.parameterSpec = algSpec;
		this.keyDrawn = false;
	}

}

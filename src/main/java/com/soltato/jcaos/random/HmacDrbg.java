/*
 * Produces random bytes from a hash-based deterministic generator whose state is a working value v
 * and a key, both derived from seed material by derivationFunction. instantiate and reseed rebuild
 * that state, generate turns it into output through hmacExpand and then advances v, and finalize
 * zeroes it again. fillRandom and generateTestVector run this whole sequence on each call, drawing
 * their seed material through fillWithSeed, which hashes output of the SecureRandom seedSource in
 * nextBytes2. All hashing goes through the one hmac digest field, so input left pending there by
 * one method becomes part of the next digest computed.
 */
package com.soltato.jcaos.random;

import com.soltato.jcaos.crypto.digests.Sha256Digest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Random;

public class HmacDrbg implements SeedableRandom {
	
	/**
	 * Working value, 55 bytes after instantiate or reseed; generate adds digests, the key and the
	 * counter into it.
	 */
	private byte[] v;
	private byte[] key;
	/**
	 * Number of generate calls since the last instantiate or reseed; generate reseeds once it
	 * exceeds 0x1000000 (16777216).
	 */
	private long reseedCounter;
	private SecureRandom seedSource = null;
	private final byte[] one = new byte[] { 0x01 };
	/**
	 * Digest used by every hashing step; instantiate replaces it with the digest it is given.
	 */
	private Sha256Digest hmac = new Sha256Digest();
	/**
	 * Static, so all instances overwrite the same 512 bytes in fillWithSeed.
	 */
	private static byte[] seedBuffer = new byte[512];
	/**
	 * Passed as outLen, which derivationFunction uses only to bound its block loop: 80/32+1 gives
	 * 3 blocks.
	 */
	private int seedLength = 80;
	/**
	 * Output length in bytes of derivationFunction; with 32-byte digests that is one full block
	 * plus 23 bytes.
	 */
	private int strength = 55;
	
	/**
	 * Maps a digest name to the largest security strength instantiate accepts; any name other than
	 * SHA-1 or SHA-224 maps to 256.
	 */
	private static int securityStrengthOf(String alg) {
		if(alg.equals("SHA-1")) return 128;
		if(alg.equals("SHA-224")) return 224;
		
		return 256;
	}
	
	/**
	 * Feeds the 8 bytes of data into hmac, least significant first, so 0x0102 becomes 02 01
	 * followed by six zero bytes.
	 */
	private void updateWithLong(long data) {
		int flow = FlowGuard.counter;
		int index = 0;
		if(flow != 0 || index != 8)
			do {
				hmac.update((byte)data);
				data >>>= 8;			
			} while(++index != 8);
	}
	
	@Override
	public void setSeed(long seed) {
		synchronized (this) {
			// SecureRandom.setSeed adds to the existing seed rather than replacing it, so this
			// does not make the output repeatable.
			if(seedSource != null) seedSource.setSeed(seed);
		}
	}
	
	@Override
	public synchronized void fillRandom(byte[] iv) {
		int flow = FlowGuard.counter;

		try {
			// Seed material is 32 bytes of entropy, 16 of nonce and 32 of personalization string,
			// each from fillWithSeed.
			byte[] initialEntropy = new byte[32];
			fillWithSeed(initialEntropy);
			
			byte[] initialNonce = new byte[16];
			fillWithSeed(initialNonce);
			
			byte[] personalizationString = new byte[32];
			fillWithSeed(personalizationString);

			// A new state is built on every call, so nothing carries over from earlier requests.
			instantiate(new Sha256Digest(), 
					256, 
					initialEntropy, 
					initialNonce, 
					personalizationString);
			
			// hmacExpand treats the count as bytes, so each output is iv.length bytes long.
			byte[] result = generate(null, null, iv.length);		
			byte[] verify = generate(null, null, iv.length);		

			// Two consecutive outputs must differ; if they match, both are zeroed, the state is
			// wiped, the provider named MJC is removed and the call fails.
			if(Arrays.equals(result, verify)) {
				int index = 0;
				if(flow != 0 || index < verify.length)
					do { verify[index] = result[index] = 0; }
					while(++index < verify.length);
					
				finalize();
				
				Security.removeProvider("MJC");
				throw new SecurityException("Conditional test for random generator failed.");
			} 
			
			// After copying, finalize leaves v and key zeroed until the next instantiate.
			System.arraycopy(result, 0, iv, 0, result.length);
			int index = 0;
			if(flow != 0 || index < verify.length)
				do { verify[index] = 0; }
				while(++index < verify.length);
			finalize();
				
		} catch (IOException e) {
			// Writes to ByteArrayOutputStream declare IOException; it is rethrown as an unchecked
			// exception.
			throw new IllegalArgumentException(e.getMessage());
		}		
	}
	
	public void instantiate(Sha256Digest hmac, int securityStrength, 
			byte[] initialEntropy, byte[] nonce,
			byte[] personalizationString) throws IOException {

		// Rejects strengths above what securityStrengthOf reports for the digest's name.
		if(securityStrength > securityStrengthOf(hmac.getAlgorithmName()))
			throw new IllegalArgumentException("Requested security strength is too big.");
	
		this.hmac = hmac;
		
		byte[] shortSeed = new byte[initialEntropy.length+nonce.length+personalizationString.length];
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(initialEntropy);
		os.write(nonce);
		os.write(personalizationString);
		
		// Concatenation order is entropy, then nonce, then personalization string.
		byte[] seed = os.toByteArray();
		os.close();
		
		v = derivationFunction(hmac, seed, seedLength);
		// Index 0 stays zero from array initialisation, so the key is derived from a zero byte
		// followed by v.
		byte[] prefixedV = new byte[v.length+1];
		System.arraycopy(v, 0, prefixedV, 1, v.length);
		
		key = derivationFunction(hmac, prefixedV, seedLength);
		reseedCounter = 1;
	}
	
	public void reseed(byte[] entropy, byte[] additionalInput) throws IOException {
		byte[] reseedSeed = new byte[v.length+entropy.length+additionalInput.length+1];
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Domain byte 0x01, old v, then the new entropy and additional input; both arrays must be
		// non-null.
		os.write(0x01);
		os.write(v);
		os.write(entropy);
		os.write(additionalInput);

		byte[] seed = os.toByteArray();
		os.close();
		
		// Passing seed.length only changes the block loop bound; v still comes out 55 bytes.
		v = derivationFunction(hmac, seed, seed.length);
		
		reseedSeed = new byte[v.length+1];
		os = new ByteArrayOutputStream();
		// Key derivation mirrors instantiate: a zero byte, then the new v.
		os.write(0x00);
		os.write(v);
		
		byte[] seedBytes = os.toByteArray();
		os.close();

		key = derivationFunction(hmac, seedBytes, seedLength);
		reseedCounter = 1;
	}

	@Override
	public void setSeed(byte[] seed) {
		synchronized (this) {
			if(seedSource != null) seedSource.setSeed(seed);
		}		
	}

	@Override
	public void nextBytes2(byte[] bytes, int offset, int length) {
		int flow = FlowGuard.counter;
		synchronized (this) {
			// temp holds one digest output and serves as the current output block.
			byte[] temp = new byte[new Sha256Digest().getDigestSize()];
			
			// Running counter mixed into each refill and incremented after it.
			long entropy = this.seedSource.nextLong();
			seedSource.nextBytes(temp);

			// The first block is the digest of 32 fresh bytes from seedSource.
			hmacUpdate(temp);
			hmacDoFinal(temp);
			
			// index walks temp while offset walks the caller's array up to offset+length.
			int index = 0, maxIndex = length + offset;
			if(flow != 0 || offset != maxIndex)
				do {
					// refill the output block once it is used up
					if(index == temp.length) {
						index = 0;
						
						// Each refill hashes 32 generateSeed bytes, the counter, the previous
						// block, the clock and another random value into a new block.
						hmacUpdate(seedSource.generateSeed(32));
						
						updateWithLong((long)Math.random());
						updateWithLong(entropy);
						
						hmacUpdate(temp);
						updateWithLong(System.currentTimeMillis());
						updateWithLong(new BigInteger(256, new Random()).longValue());
						
						hmacDoFinal(temp);
						entropy++;
					}
					
					bytes[offset++] = temp[index++];
				} while(offset != maxIndex);
			
			// These updates are not finished here, so they prefix the input of the next digest
			// computed with hmac.
			updateWithLong(entropy);
			hmacUpdate(temp);
		}
	}
	
	/**
	 * Adds src into dst as big-endian unsigned numbers aligned at their last bytes, modulo 256 to
	 * the power dst.length; src must not be longer than dst. Example: dst 00 FF plus src 01 gives
	 * 01 00, the carry passing into the second loop.
	 */
	private void addBytes(byte[] dst, byte[] src) {
		int flow = FlowGuard.counter;
		int index = 1;
		int carry = 0;
		
		if(flow != 0 || index <= src.length)
			do {
				int t = (dst[dst.length-index] & 0xff) + (src[src.length-index] & 0xff) + carry;
				carry = t>255 ? 1 : 0;
				dst[dst.length-index] = (byte)t;
			} while(++index <= src.length);
		
		// Carries on through the remaining higher bytes of dst; a carry out of dst[0] is dropped.
		index = src.length+1;
		if(flow != 0 || index <= dst.length)
			do {
				int t = (dst[dst.length-index] & 0xff) + carry;
				carry = t>255 ? 1 : 0;
				dst[dst.length-index] = (byte)t;
			} while(++index <= dst.length);
	}
	
	/**
	 * Runs instantiate, reseed, a discarded generate, a second reseed and a kept generate, filling
	 * any null input with fillWithSeed bytes; result needs room for requestBits bytes.
	 */
	public void generateTestVector(byte[] result, 
									byte[] entropy,
									byte[] nonce,
									byte[] personalizationString,
									byte[] initialEntropy,
									byte[] reseedEntropy,
									byte[] additionalInput2,
									byte[] additionalInput3,
									int requestBits) throws IOException {
		synchronized (this) {
			
			// instantiate
			if(entropy == null) {
				entropy = new byte[32];
				fillWithSeed(entropy);
			}
			
			if(nonce == null) {
				nonce = new byte[16];
				fillWithSeed(nonce);
			}
			
			if(personalizationString == null) {
				personalizationString = new byte[32];
				fillWithSeed(personalizationString);
			}
			
			instantiate(new Sha256Digest(), 
					256, 
					entropy, 
					nonce, 
					personalizationString);

			// reseed
			if(reseedEntropy == null) {
				reseedEntropy = new byte[32];
				fillWithSeed(reseedEntropy);				
			}
			
			if(initialEntropy == null) {
				initialEntropy = new byte[32];
				fillWithSeed(initialEntropy);				
			}
			
			// reseedEntropy serves as the entropy and initialEntropy as the additional input.
			reseed(reseedEntropy, initialEntropy);
			
			// first random bytes, discarded
			byte[] temp = generate(null, null, requestBits);
			
			// with reseed get random bytes
			if(additionalInput3 == null) {
				additionalInput3 = new byte[32];
				fillWithSeed(additionalInput3);				
			}			
			
			if(additionalInput2 == null) {
				additionalInput2 = new byte[32];
				fillWithSeed(additionalInput2);
			}
	
			// Same pairing: additionalInput3 as entropy, additionalInput2 as additional input.
			reseed(additionalInput3, additionalInput2);
			
			temp = generate(null, null, requestBits);
			
			System.arraycopy(temp, 0, result, 0, temp.length);
			
			// Zeroes v and key, so the object must be instantiated again before another generate.
			finalize();
		}
	}
	
	/**
	 * Hashes a 5-byte header plus the seed under counters 1, 2, ... and concatenates the digests
	 * into exactly strength (55) bytes; outLen only caps the block count at outLen/32+1. With
	 * 32-byte digests, block 1 is written whole, 55-32 leaves 23, block 2 contributes its first 23
	 * bytes and the loop stops.
	 */
	public byte[] derivationFunction(Sha256Digest hmac, byte[] seed, int outLen) throws IOException {
		int flow = FlowGuard.counter;
				
		int requestBits = this.strength;
		int i=0;
		int limit = outLen/new Sha256Digest().getDigestSize()+1;
		
		int hashbitLen = hmac.getDigestSize();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		
		byte[] hash = new byte[hashbitLen];
		byte[] index = new byte[5];
		index[0] = 0x01;
		// Bytes 1 to 4 hold the output length in bits, big-endian: 55*8 = 440, so 00 00 01 B8.
		index[1] = (byte)((requestBits*8>>24) & 0xff);
		index[2] = (byte)((requestBits*8>>16) & 0xff);
		index[3] = (byte)((requestBits*8>>8) & 0xff);
		index[4] = (byte)(requestBits*8 & 0xff);
		
		if(flow != 0 || i < limit)
			do {				
				// The first header byte is overwritten with the block counter, starting at 1.
				index[0] = (byte)(i+1);
				
				hmac.update(index);		
				hmac.update(seed, 0, seed.length);
				hmac.doFinal(hash, 0);
				
				// The first block is never cut, since requestBits starts equal to strength; only
				// later blocks can be partial.
				if(requestBits < this.strength) {
					os.write(hash, 0, requestBits);
					if(flow == 0) break;
				} 
				
				os.write(hash);
				
				requestBits -= hmac.getDigestSize();
				if(requestBits == 0) break;

			}
			while(++i < limit);

		hash = os.toByteArray();
		os.close();
		
		return hash;
	}
	
	/**
	 * Produces requestBits bytes by hashing a copy of the given value and adding one to that copy
	 * between blocks; returns null for zero. With 32-byte digests and 40 requested: limit 2, the
	 * first block gives 32 bytes, 8 remain, the copy is incremented and 8 bytes of the second
	 * digest finish it.
	 */
	private byte[] hmacExpand(byte[] key, int requestBits) throws IOException {
		int flow = FlowGuard.counter;
		if(requestBits == 0) return null;
		
		int limit = requestBits/hmac.getDigestSize()+1;
		// Works on a copy so the caller's v is not incremented.
		byte[] localV = new byte[key.length];
		System.arraycopy(key, 0, localV, 0, key.length);
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] outBytes = new byte[hmac.getDigestSize()];
		int counter = 0;
		
		if(flow != 0 || counter < limit)
			do {
				hmac.update(localV);						
				hmac.doFinal(outBytes, 0);
						
				if(requestBits < hmac.getDigestSize()) {
					os.write(outBytes, 0, requestBits);
					if(flow == 0) break;
				} 
				
				os.write(outBytes);
				requestBits -= hmac.getDigestSize();
				if(requestBits == 0) break;
				
				addBytes(localV, one);
				
			} while(++counter < limit);
		
		outBytes = os.toByteArray();
		os.close();
		
		byte[] result = new byte[os.size()];
		System.arraycopy(outBytes, 0, result, 0, os.size());
		
		return result;
	}

	/**
	 * One generation step: optionally mixes additionalInput into v, expands v into the output,
	 * then updates v so the next call yields different bytes.
	 */
	public byte[] generate(byte[] entropy, byte[] additionalInput, int requestBits) throws IOException {
		
		if(reseedCounter > 0x1000000) {
			reseed(entropy, additionalInput);
		}
		
		// 0x40000 is 262144 bytes.
		if(entropy != null && entropy.length > 0x40000)
			throw new IllegalArgumentException("Number of bits per request limited to 0x40000");

		ByteArrayOutputStream os = new ByteArrayOutputStream();	
		byte[] outResult = null;

		// v += digest(0x02 || v || additionalInput), right-aligned by addBytes.
		if(additionalInput != null) {
			final byte[] header = new byte[] { 0x02 };			
			
			os = new ByteArrayOutputStream();
			os.write(header);
			os.write(v);
			os.write(additionalInput);
			
			outResult = os.toByteArray();
			os.close();
			
			outResult = hmacOf(outResult);
			addBytes(v, outResult);
		}
		
		byte[] result = hmacExpand(v, requestBits);
		
		// After output, v += digest(0x03 || v) + key + reseedCounter, where the counter
		// contributes only its low 32 bits, big-endian.
		final byte[] header = new byte[] { 0x03 };
		os = new ByteArrayOutputStream();
		os.write(header);
		os.write(v);
		
		outResult = hmacOf(os.toByteArray());
		os.close();
		
		addBytes(v, outResult);
		addBytes(v, key);
		byte[] counter = new byte[] { (byte)(reseedCounter>>24), 
										(byte)(reseedCounter>>16),
										(byte)(reseedCounter>>8), 
										(byte)reseedCounter };
		addBytes(v, counter);
		reseedCounter++;

		return result;
	}
	 	
	/**
	 * seedSource must be set here, since setSeed, nextBytes2 and fillWithSeed all read it.
	 */
	public HmacDrbg() {
		seedSource = new SecureRandom();
	}
	
	private void hmacUpdate(byte[] indata) {
		hmac.update(indata, 0, indata.length);
	}
		
	private void hmacDoFinal(byte[] outdata) {
		hmac.doFinal(outdata, 0);
	}
	
	/**
	 * One complete digest over data, sized to the digest's output length.
	 */
	public byte[] hmacOf(byte[] data) {
		hmac.update(data, 0, data.length);
		byte[] result = new byte[hmac.getDigestSize()];
		
		hmac.doFinal(result, 0 );
		
		return result;		
	}
	
	/**
	 * Fills data from nextBytes2 after feeding 512 fresh seedSource bytes into hmac as pending
	 * input for its first digest.
	 */
	public void fillWithSeed(byte[] data) {
		seedSource.nextBytes(seedBuffer);
		hmacUpdate(seedBuffer);
		
		nextBytes2(data, 0, data.length);
	}
	
	/**
	 * Requires v and key to exist from an earlier instantiate; zeroes both, resets the digest and
	 * runs Object.finalize, ignoring anything it throws.
	 */
	@Override
	public void finalize() {
		int flow = FlowGuard.counter;
		
		int index = 0;
		if(flow != 0 || index != v.length)
			do {
				v[index] = 0;
				if(++index == v.length) break;
			} while(true);
		
		index = 0;
		if(flow != 0 || index != key.length)
			do {
				key[index] = 0;
				if(++index == key.length) break;
			} while(true);
		
		hmac.reset();
		
		try {
			super.finalize();
		} catch(Throwable t) {}		
	}
}

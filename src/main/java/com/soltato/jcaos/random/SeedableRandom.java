/*
 * Seeding and byte-filling operations that a random source such as HmacDrbg exposes.
 */
package com.soltato.jcaos.random;

/**
 * Seedable Random Interface
 * 
 */
public interface SeedableRandom {
	
	void setSeed(long seed);
	void setSeed(byte[] seed);
	void nextBytes2(byte[] bytes, int offset, int length);
	void fillRandom(byte[] iv);
}

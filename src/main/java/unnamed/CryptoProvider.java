/*
 * A contract for signing bytes with a private key, checking a key string, and encrypting text with
 * a public key.
 */
package unnamed;

public interface CryptoProvider {

	String sign(byte[] data, byte[] privateKey);

	boolean isValid(String key);

	byte[] encrypt(String data, byte[] publicKey);
}

/*
 * Encrypts and decrypts strings with two AES/CBC/PKCS5Padding Cipher objects: plaintext goes UTF-8
 * → doFinal → Base64 NO_WRAP, and decrypt reverses each step. The String constructor creates both
 * ciphers and then calls initCiphers, which must run before encrypt or decrypt. The three-argument
 * constructor instead stores a g.p_2 and an r2.b_2 in the same Object fields for the callback
 * methods a() and c(), so one instance serves only one of the two roles. Checked failures are
 * rethrown wrapped in androidx.fragment.app.q_2, which must be unchecked because no throws clause
 * is declared.
 */
package app.navi;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Serves both as the AES helper for stored preferences and as a billing connection listener.
public final class AesCipherHelper implements r2.c_2 {
    /**
     * Selects the branch in a() and c(): 0 gives the MAIN log text and code 15, any other value
     * gives SHOP and code 16. The key constructor sets it to 1.
     */
    public final int mode;
    /**
     * Holds the decrypting Cipher only when built from a key. The three-argument constructor
     * stores a g.p_2 here, so calling decrypt on such an instance fails at the cast.
     */
    public final Object decryptor;
    /**
     * Holds either the encrypting Cipher or the r2.b_2 that a() casts back before calling c on it.
     */
    public final Object encryptor;

    public AesCipherHelper(g.p_2 decryptor, r2.b_2 encryptor, int mode) {
        this.mode = mode;
        this.decryptor = decryptor;
        this.encryptor = encryptor;
    }

    /**
     * A result whose b is 0 leads to a request with x = "subs". The two branches differ only in
     * the code, 15 or 16, passed with this to i6.a_2.
     */
    @Override
    public final void a(r2.h_2 result) {

        switch (mode) {
            case 0:
                if (result.b == 0) {
                    Log.d("vedd", "Connection Established MAIN");

                    r2.b_2 client = (r2.b_2) encryptor;

                    r2.a_2 builder = new r2.a_2(1);
                    builder.x = "subs";
                    client.c(builder.a(), new i6.a_2(15, this));
                }
                break;
            default:
                if (result.b == 0) {

                    r2.b_2 client = (r2.b_2) encryptor;

                    r2.a_2 builder = new r2.a_2(1);
                    builder.x = "subs";
                    client.c(builder.a(), new i6.a_2(16, this));
                }
                break;
        }
    }

    /**
     * doFinal returns the cipher to its initialized state, so the same Cipher with the same key
     * and IV can be reused on every call. A wrong key, bad padding or bad Base64 input surfaces as
     * q_2.
     */
    public final String decrypt(String ciphertext) {
        byte[] data = Base64.decode(ciphertext, Base64.NO_WRAP);
        Cipher decrypt = (Cipher) decryptor;
        byte[] plaintext;
        try {
            plaintext = decrypt.doFinal(data);
        } catch (Exception e) {
            throw new androidx.fragment.app.q_2(e);
        }
        try {
            return new String(plaintext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new androidx.fragment.app.q_2(e);
        }
    }

    /**
     * Only logs. Nothing is retried from here.
     */
    @Override
    public final void c() {
        switch (mode) {
            case 0:
                Log.d("vedd", "Connection NOT Established MAIN");
                break;
            default:
                Log.d("vedd", "Connection NOT Established SHOP");
                break;
        }
    }

    /**
     * NO_WRAP keeps the output on one line for storage as a single string. For example, "free" is
     * 4 bytes, padded to one 16-byte block, which becomes 24 Base64 characters.
     */
    public final String encrypt(String plaintext) {
        Cipher encrypt;
        byte[] bytes;
        try {
            encrypt = (Cipher) encryptor;
            bytes = plaintext.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new androidx.fragment.app.q_2(e);
        }
        byte[] cipherText;
        try {
            cipherText = encrypt.doFinal(bytes);
        } catch (Exception e) {
            throw new androidx.fragment.app.q_2(e);
        }
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    /**
     * Both ciphers get the same key and IV, which lets decrypt invert encrypt. init throws if the
     * key length or IV size does not fit the cipher.
     */
    public final void initCiphers(String secretKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        String ivString = "hdnjsuyehdfkdjrjfuklmshejrlpancdjet";

        Cipher encryptCipher = (Cipher) encryptor;
        // The IV takes its length from the cipher's block size (16 for AES). The constant string's
        // bytes must be at least that long, or arraycopy throws.
        byte[] ivBytes = new byte[encryptCipher.getBlockSize()];
        System.arraycopy(ivString.getBytes(), 0, ivBytes, 0, encryptCipher.getBlockSize());
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();

        // SHA-256 always yields 32 bytes, so any secret, including an empty one, produces a
        // 256-bit AES key.
        byte[] key = digest.digest(secretKey.getBytes("UTF-8"));
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES/CBC/PKCS5Padding");

        encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);


        ((Cipher) decryptor).init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

    }

    /**
     * mode is set only to fill the final field; it has no effect on encryption.
     */
    public AesCipherHelper(String secretKey) {
        mode = 1;
        try {
            encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            initCiphers(secretKey);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new androidx.fragment.app.q_2(e);
        }
    }
}

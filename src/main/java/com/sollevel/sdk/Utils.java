/*
 * Decrypts AES-CTR data with a fixed IV and a Base64 key, and generates random 128-bit AES keys
 * encoded in Base64, so a key from createAESKey can be passed to DecryptData. Null is returned
 * wherever the shown failures are caught.
 */
package com.sollevel.sdk;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Sixteen bytes, the AES block size that CTR requires for its IV. The same IV is used for
     * every decryption.
     */
    static byte ivBytes[] = new byte[] {105, -35, -88, 69, 92, 125, -44, 37, 75, -13, 83, -73, 115, 48, 78, -20};

    public static String DecryptData(byte[] data, String key)
    {
        if (data == null)
            return null;

        Cipher c;
        IvParameterSpec iVspec = new IvParameterSpec(ivBytes);

        try {
            c = Cipher.getInstance("AES/CTR/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
        // The decoded key length picks AES-128, 192 or 256; other lengths cause
        // InvalidKeyException and a null result.
        byte[] encryptionKey =  Base64.decode(key, Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptionKey, "AES");

        try {
            c.init(Cipher.DECRYPT_MODE, secretKeySpec, iVspec);
        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeyException e) {
            return null;
        }

        try {
            // CTR uses no padding, so the output is exactly as long as the input.
            byte[] decryptedData = c.doFinal(data);
            // Bytes are turned into text with the platform default charset.
            String decrypted = new String(decryptedData);
            return decrypted;
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            return null;
        }
    }

    static public String createAESKey() {
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException exception) {
            return null;
        }
        keyGenerator.init(128);

        byte[] encodedKey = keyGenerator.generateKey().getEncoded();
        // DEFAULT flags add line breaks to the encoded text; decoding with DEFAULT skips them.
        return Base64.encodeToString(encodedKey, Base64.DEFAULT);
    }
}

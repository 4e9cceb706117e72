package org.pellarel.cms.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

    public static final String SALT = "&f2S2?d%sxaA...%%SY42Y!a";

    /**
     * Calculates a MD5 hash over a given String
     * 
     * @param input String to hash
     * @return The MD5 hash of the input string.
     * @throws NoSuchAlgorithmException
     * @throws java.io.UnsupportedEncodingException
     * @deprecated
     */
    @Deprecated
    public static String calculateMD5Hash(String input)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(input.getBytes("UTF-8"));

        byte byteData[] = md.digest();
        String hashVal = "";
        for (byte b : byteData) {
            hashVal += String.format("%02x", b);
        }

        return hashVal;
    }

    /**
     * Calculates a salted SHA1 hash over a given String
     *
     * @param input String to hash
     * @return The SHA1 hash of the input string.
     * @throws NoSuchAlgorithmException
     * @throws java.io.UnsupportedEncodingException
     */
    public static String calculateSHAHash(String input)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {

        String withSalt = SALT + input;
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(withSalt.getBytes("UTF-8"));

        byte byteData[] = md.digest();
        String hashVal = "";
        for (byte b : byteData) {
            hashVal += String.format("%02x", b);
        }

        return hashVal;
    }
}

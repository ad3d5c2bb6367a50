/*
 * Encrypts and decrypts with DES in CBC mode and PKCS5 padding, using Base64 for the text form.
 * Each call builds a key from the key string's bytes and an IV from Params.AES_IV. Because of
 * this, encode and decodeValue round-trip only when both use the same key string and the same IV
 * constant. Failures from the crypto calls are rethrown wrapped in a plain Exception.
 */
package com.talnovex.ttjj.desutil;

import Decoder.BASE64Encoder;

import com.talnovex.ttjj.share.Params;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtil {
    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";



    /**
     * 加密
     * @param key 密钥
     * @param content 需要加密的内容
     * @return
     * @throws Exception
     */
    public static String encode(String key,String content) throws Exception{
        // Converts with the platform default charset, which the String built in decodeValue also
        // uses.
        return encode(key,content.getBytes());
    }
    /**
     * 加密
     * @param key 密钥
     * @param data byte型数据
     * @return
     * @throws Exception
     */
    public static String encode(String key, byte [] data)throws Exception
    {
        try
        {
            // DESKeySpec uses the first 8 bytes of the key; fewer than 8 makes it throw
            // InvalidKeyException.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            // using DES in CBC mode
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // DES in CBC mode needs an 8-byte IV, so init fails unless Params.AES_IV encodes to
            // exactly 8 bytes.
            IvParameterSpec iv = new IvParameterSpec(Params.AES_IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte [] encryptedData = cipher.doFinal(data);
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(encryptedData);
        }
        catch(Exception e)
        {
            // Wraps any failure, keeping the original as the cause.
            throw new Exception(e);
        }
    }
    /**
     * 解密
     * @param key 密钥
     * @param data 需要解密的内容 byte型
     * @return
     * @throws Exception
     */
    public static byte [] decode(String key, byte [] data)throws Exception
    {
        try{
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey secretKey = keyFactory.generateSecret(dks);

            // using DES in CBC mode
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(Params.AES_IV.getBytes());
            // creating DES encrypted cipher in decryption mode
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(data);
        }catch(Exception e){
            throw new Exception(e);
        }
    }

    //解密返回String
    public static String decodeValue(String key, String value) throws Exception {
        BASE64Decoder base64decoder = new BASE64Decoder();
        byte[] decrypted = decode(key, base64decoder.decodeBuffer(value));
        String result = new String(decrypted);
        // An empty plaintext, e.g. from decrypting an encrypted empty string, is reported as an
        // Exception with no message.
        if (result.equals("")) {
            throw new Exception();
        }
        return result;
    }
}

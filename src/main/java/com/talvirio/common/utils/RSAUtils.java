/*
 * Splits data into blocks the RSA cipher can take, runs each block through a PKCS#1 cipher set up
 * with an X.509 public key, and joins the outputs. Plain text is UTF-8 and cipher text is Base64.
 */
package com.talvirio.common.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (1024 位, PKCS#1) 加解密, 分段处理; 服务端持有私钥, 客户端持有公钥
 */
public class RSAUtils {

    /**
     * SDK 服务端公钥 (X.509, Base64)
     */
    public static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHFvDtsUpMteuAZGR9T8E89ffeJWI6vTf9rOIgE/4Wz5dOqZ8e1FlsbY2ihlXHAd/gwGKhiChBkBDgwOI/LhMHwyVJnzdruEtx0OMD7ntESJEr4LEJBoHzrYqJFBCpfcWK8eMzQ8saz5Rb2t2/+7P+oRbaANi0Xd7orF7r8gLwsQIDAQAB";

    /**
     * 117 is the 128-byte key size minus the 11 bytes PKCS#1 v1.5 padding needs; 300 bytes encrypt
     * as 117+117+66, giving three 128-byte blocks, or 384 bytes and 512 Base64 characters.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Every encrypted block is exactly 128 bytes, so cipher text is cut at that size.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 解密服务端用私钥加密的数据 (Base64 文本), key 为公钥
     */
    public String decryptByPrivateKey(String data, String key) throws Exception {
        return new String(doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data), MAX_DECRYPT_BLOCK), "utf-8");
    }

    /**
     * 用公钥加密, 返回 Base64 文本, 由服务端私钥解密
     */
    public String encryptByPublicKey(String data, String key) throws Exception {
        return Base64.encode(doFinal(Cipher.ENCRYPT_MODE, key, data.getBytes("utf-8"), MAX_ENCRYPT_BLOCK));
    }

    private byte[] doFinal(int mode, String key, byte[] input, int block) throws Exception {
        // The key is parsed again on every call.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and yields an empty result.
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }
}

/*
 * Makes RSA key pairs and signs and checks text with them, with every key and signature passed as
 * a Base64 string. genKeyPair gives both halves; sign takes the private half and verifySign the
 * public half, and a signature checks only against the public key of the pair that made it. Both
 * sides sign the text's UTF-8 bytes, so the text must match byte for byte.
 */
package io.wellazo.licence.licence.utils;

import io.wellazo.licence.licence.model.GenRSAkey;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * RSA密钥与签名: keys and signatures as Base64 text.
 */
public class RSAUtil {

    /**
     * A SHA-256 digest of the data, signed with RSA PKCS#1 v1.5.
     */
    private static final String SIGN_ALGORITHM = "SHA256withRSA";

    /**
     * 生成密钥对
     * @return the public key (X.509) and the private key (PKCS#8)
     */
    public static GenRSAkey genKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit keys give 256-byte signatures, which Base64 writes as 344 characters.
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        GenRSAkey genRSAkey = new GenRSAkey();
        genRSAkey.setRsa_pub(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        genRSAkey.setRsa_pri(Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));
        return genRSAkey;
    }

    /**
     * 私钥签名
     * @return the signature
     */
    public static String sign(String privateKey, String data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        // The string must be a PKCS#8 private key, as genKeyPair makes it; a public-key string
        // fails here with InvalidKeySpecException.
        signature.initSign(KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * 公钥验签
     * @return whether the signature is the public key's over the data
     */
    public static boolean verifySign(String publicKey, String data, String sign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        // A mismatched signature returns false rather than throwing; a malformed Base64 string
        // throws IllegalArgumentException.
        return signature.verify(Base64.getDecoder().decode(sign));
    }
}

/*
 * Encrypts text with DES in CBC mode using the Config.DES_Key bytes and returns URL-safe,
 * unwrapped Base64. The constructor sets up one Cipher, and every encode call reuses it.
 */
package cn.evsaria.evaluation.utils;

import android.util.Base64;

import cn.evsaria.evaluation.core.Config;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密(密钥 Config.DES_Key)，结果为可放进url的Base64
 */
public class DESCoder {

	private Cipher cipher;

	public DESCoder() throws Exception {
		byte[] key = Config.DES_Key.getBytes("UTF-8");
		cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec takes the first 8 key bytes, and the IV is those same 8 bytes.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key, 0, 8));
	}

	public String encode(String text) throws Exception {
		byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}

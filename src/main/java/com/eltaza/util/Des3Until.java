/*
 * Encrypts and decrypts strings with Triple DES under a fixed key and IV, carrying the ciphertext
 * as Base64 text.
 */
package com.eltaza.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类
 */
public class Des3Until
{
	private final static String SecretKey = "REPLACE_WITH_24_BYTE_KEY";
	private static final String SecretType = "DESede";
	private static final String iv = "12345678";
	private static final String EncodType = "UTF-8";
	private static final String JsonLabel = "{}";
	/**
	 * 加密
	 */
	public static String encode(String src)
	{
		// Stays null when src is null or encryption throws.
		String encodeString = null;
		try
		{
			if (src != null)
			{
				//创建des3加密参数代理
				DESedeKeySpec spec = new DESedeKeySpec(SecretKey.getBytes(EncodType));
				//获取des3加密密钥  
				SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(SecretType);
				Cipher cipher = Cipher.getInstance(SecretType);
				IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
				cipher.init(Cipher.ENCRYPT_MODE, keyfactory.generateSecret(spec), ips);
				byte[] encryptData = cipher.doFinal(src.getBytes(EncodType));
				//获取加密后的字符串  
				encodeString = new String(Base64.encode(encryptData,Base64.DEFAULT));
			}
		}
		catch (Exception e)
		{
			LogSwitch.e("Des3Until", "encode", e);
		}
		return encodeString;
	}
	/**
	 * 解密
	 */
	public static String decode(String src)
	{
		String decodeString = null;
		try 
		{
			// A null input, like any failure below, yields "{}", so callers that parse JSON get an
			// empty object instead of null.
			if(src == null)
			{
				decodeString = JsonLabel;
			}
			else
			{
				//创建des3加密参数代理
				DESedeKeySpec spec = new DESedeKeySpec(SecretKey.getBytes());
				//获取des3加密密钥  
				SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(SecretType);
				Cipher cipher = Cipher.getInstance(SecretType);
				IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
				cipher.init(Cipher.DECRYPT_MODE, keyfactory.generateSecret(spec), ips);
				// Reverses encode: the Base64 text is decoded first, then decrypted, and the bytes
				// are read back as UTF-8.
				byte[] deCryptData = cipher.doFinal(Base64.decode(src,Base64.DEFAULT));
				//获取解密后的字符串  
				decodeString = new String(deCryptData,EncodType);
			}
		} 
		catch (Exception e) 
		{
			decodeString = JsonLabel;
			LogSwitch.e("Des3Until", "decode", e);
		}
		return decodeString;
	}
}

/*
 * XORs each byte of an array in place with the key, so running it twice with the same key gives
 * back the original bytes.
 */
package com.briribex.videosdk.licence;

/**
 * 异或加密和解密工具类 {@link #execute(byte[], int)}
 */
public class XorUtils {

	/**
	 * 依次将 byte[] data 转换成 int 与 传入的key进行异或
	 *
	 * @param data
	 *            需要加密或者解密的原数据
	 * @param key
	 *            对原数据进行加密或者解密的秘钥 int
	 * @return 加密/解密之后的新数据
	 */
	public static byte[] execute(byte[] data, int key) {
		// Empty input comes back as null, not as the empty array.
		if (data == null || data.length == 0) {
			return null;
		}

		for (int i = 0, len = data.length; i < len; i++) {
			// 用原数据与秘钥进行按位异或操作
			data[i] = (byte) (data[i] ^ key);
		}
		// The caller's own array is changed and returned, not a copy.
		return data;
	}

	/**
	 * 确保该工具类没有被实例化
	 */
	private XorUtils() {
	}
}

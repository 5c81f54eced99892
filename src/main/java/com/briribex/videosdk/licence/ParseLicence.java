/*
 * Validates a licence and distributes its contents. An RSA signature over the decoded key bytes is
 * verified with an embedded public key. Those bytes are then XOR-transformed into UTF-8 JSON and
 * parsed into a LicenceBean. The bean is marked with whether the current time lies between its
 * start and end, and handed with the package name to four SDK modules. init takes the Base64 key
 * and the signature as strings; initWidthPath reads both from files first.
 */
package com.briribex.videosdk.licence;

import com.google.gson.Gson;
import com.briribex.videosdk.edit.nativePort.CGEFFmpegNativeLibrary;
import com.briribex.videosdk.edit.nativePort.ProjectDataManager;
import com.briribex.videosdk.play.Play;
import com.briribex.videosdk.transcode.Transcode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;

public class ParseLicence {

	/**
	 * key is Base64 text; licence is the signature checked against the decoded key bytes.
	 */
	public static boolean init(String key,String licence,String package_name) {
			String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCt+RxCk1+hn8l0IDQhkd/tW2jqGueBvwOtZp5fbIiNP1LwmbomcBBwVzCHgx4bUHxlOIqySDOo9jGyjMa8cx/Hf1+QyW5CgkRY/4d13x5NIgX/kjXzgg6r6nKoLkQ1APG55MYFNeOfLum9IWECp+BFTaH0oNbLgGgS4oWvhh0A9QIDAQAB";
			//公钥校验签名
			if(RSAUtils.doCheck(BASE64Util.decodeToBytes(key),licence,
					BASE64Util.decodeToBytes(publickey))){
				// Only the bytes that passed the signature check are decoded, with XorUtils and
				// the constant 73.
				byte[] enode=XorUtils.execute(BASE64Util.decodeToBytes(key),73);
				String strdata=null;
				try {
					strdata = new String(enode,"utf-8");
		            Gson gson = new Gson();
					LicenceBean bean=gson.fromJson(strdata, LicenceBean.class);
					String timeStr=TimeUtils.getTime();
					// Without a current time the window cannot be judged, so this fails before any
					// module receives data.
					if(timeStr==null||timeStr.equals("")){
						return false;
					}
					// timeeffective is true only if the current time passes both comparisons.
					boolean isStartTime=TimeUtils.isBiggerEqal(timeStr, bean.getStarttime());
					boolean isEndTime=TimeUtils.isSmallEqual(timeStr, bean.getEndtime());
					bean.setTimeeffective(isStartTime&&isEndTime);
					// The modules receive the bean, and true is returned, even when timeeffective
					// is false; enforcing the time window is left to the modules.
					ProjectDataManager.setLicenceData(bean,package_name);
					Transcode.setLicenceData(bean,package_name);
					Play.setLicenceData(bean,package_name);
					CGEFFmpegNativeLibrary.setLicenceData(bean,package_name);
					return true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return  false;
				}
			}
			return false;
			
	}
	/**
	 * key and licence here are file paths; each file's lines are joined with no separator. A read
	 * error is only printed, and the check then runs on whatever text was read.
	 */
	private static boolean initWidthPath(String key,String licence,String package_name) {
		StringBuffer key2 = new StringBuffer();
		StringBuffer licence2 = new StringBuffer();
		try {
			File file = new File(key);
			BufferedReader reader = null;
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				key2.append(tempString);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			File file = new File(licence);
			BufferedReader reader = null;
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				licence2.append( tempString);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same signature check as in init, with the public key written inline.
		if(RSAUtils.doCheck(BASE64Util.decodeToBytes(key2.toString()),licence2.toString(),
				BASE64Util.decodeToBytes("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCt+RxCk1+hn8l0IDQhkd/tW2jqGueBvwOtZp5fbIiNP1LwmbomcBBwVzCHgx4bUHxlOIqySDOo9jGyjMa8cx/Hf1+QyW5CgkRY/4d13x5NIgX/kjXzgg6r6nKoLkQ1APG55MYFNeOfLum9IWECp+BFTaH0oNbLgGgS4oWvhh0A9QIDAQAB"))){
			byte[] enode=XorUtils.execute(BASE64Util.decodeToBytes(key2.toString()),73);
			String strdata=null;
			try {
				strdata = new String(enode,"utf-8");
	            Gson gson = new Gson();
				LicenceBean bean=gson.fromJson(strdata, LicenceBean.class);

				String timeStr=TimeUtils.getTime();
				if(timeStr==null||timeStr.equals("")){
					return false;
				}
				boolean isStartTime=TimeUtils.isBiggerEqal(timeStr, bean.getStarttime());
				boolean isEndTime=TimeUtils.isSmallEqual(timeStr, bean.getEndtime());
				bean.setTimeeffective(isStartTime&&isEndTime);
				ProjectDataManager.setLicenceData(bean,package_name);
				Transcode.setLicenceData(bean,package_name);
				Play.setLicenceData(bean,package_name);
				CGEFFmpegNativeLibrary.setLicenceData(bean,package_name);
				return true;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return  false;
			}
		}
		return false;
	}
}

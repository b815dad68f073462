/*
 * Reads an asset file into one string in two ways. getMmlContent reads text lines with the
 * platform charset, and getMmlContentnew maps each raw byte to one char. Both print any exception
 * and return "".
 */
package com.sydafen.mmlfilehandlers;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MmlHandler {

	public static String getMmlContent(String mmlPath, Context ctx) {
		AssetManager assetManager = ctx.getAssets();

		String line = "";
		try {
			StringBuffer buf = new StringBuffer();
			InputStream is = assetManager.open(mmlPath);
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String str=null;
			if (is != null) {
				// readLine drops line terminators, so the two-line file a newline b comes back as
				// "ab".
				while ((str = in.readLine()) != null) {
					buf.append(str);
				}
			}
			is.close();
			line = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}

	/**
	 * Reads the asset in 1024-byte blocks, each byte as one character. Returns "" if any step
	 * throws.
	 */
	public static String getMmlContentnew(String mmlPath, Context ctx) {
		AssetManager assetManager = ctx.getAssets();

		String line = "";
		try {
			StringBuffer buf = new StringBuffer();
			InputStream is = assetManager.open(mmlPath);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] b = new byte[1024];

			if (is != null) {
				int nRead;
				while ((nRead = bis.read(b, 0, 1024)) != -1) {
					for (int i = 0; i < nRead; i++) {
						// Masking with 0xff keeps bytes above 127 positive, so 0xE9 becomes char
						// 233 rather than a negative value, and a multi-byte character becomes
						// several chars.
						buf.append((char) (b[i] & 0xff));
					}
				}
			}
			bis.close();
			line = buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}
}

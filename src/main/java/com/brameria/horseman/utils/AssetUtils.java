/*
 * Reads a text file bundled in the app's assets and returns its contents as a string, or an empty
 * string when reading fails. getAccetDocumentString decodes UTF-8 itself, while readText hands the
 * stream to ConvertUtils and logs the file name and any error.
 */
package com.brameria.horseman.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

	/**
	 * 
	 * 从asset中读取文档
	 * 
	 * @param path
	 * @param mcontext
	 * @return 文档内容，读取失败时为空字符串
	 */
	public static String getAccetDocumentString(String path,
			Context mcontext) {
		// Set only after the whole file has been read, so a failure partway through returns ""
		// rather than partial text.
		String result = "";
		try (InputStream is = mcontext.getAssets().open(path);
				InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				BufferedReader br = new BufferedReader(isr)) {
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine strips line endings and none are added back, so a file holding "a\nb"
				// comes back as "ab".
				sb.append(line);
			}
			result = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String readText( Context context, String filename) {
        Log.i("other", "read assets file as text: "+ filename);
        String text = "";
        try {
            text = ConvertUtils.toString(context.getAssets().open(filename));
        } catch (Exception e) {
        	Log.i("other", "不能读取数据"+e.toString());
        }
        
        return text;
    }
}

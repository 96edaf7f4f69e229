/*
 * String helpers: extracting host and port from a URL, concatenating values, and capitalizing a
 * word's first letter.
 */
package com.ds.dsmpopstar.push.util;

import java.util.Locale;

/**
 * String工具类
 */
public abstract class StringUtils {

	/**
	 * 通过URL获取主机名和端口号
	 */
	public static String getHostAndPortByUrl(String url) {
		String hostAndPort = null;
		// Null or blank input gives null.
		if (url != null && !"".equals(url.trim())) {
			url = url.replace("https://", "");
			url = url.replace("http://", "");
			int indexOf = url.indexOf("/");
			// 没有路径部分时整个剩余部分即为主机和端口
			if (indexOf < 0) {
				indexOf = url.length();
			}

			hostAndPort = url.substring(0, indexOf);
		}
		return hostAndPort;
	}

	/**
	 * 拼接字符串
	 */
	public static String buildString(Object... args) {
		StringBuffer sb = new StringBuffer();
		for (Object arg : args) {
			// append writes a null argument as the text "null".
			sb.append(arg);
		}
		return sb.toString();
	}

	/**
	 * 单词首字母大写
	 */
	public static String uppercaseWorldFirst(String word) {
		// Same result as JsonUtil.uppercaseWorldFirst. An empty string throws from substring.
		word = StringUtils.buildString(word.substring(0, 1).toUpperCase(Locale.getDefault()),
				word.substring(1));
		return word;
	}

}

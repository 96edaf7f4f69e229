/*
 * Holds one shared CommonLog instance that the other classes use as LogUtil.log.
 */
package com.ds.dsmpopstar.push.util;

/**
 * 日志工具类
 */
public class LogUtil {
	public static CommonLog log = new CommonLog();

}

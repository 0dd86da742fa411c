package com.bradatro.eforp.service;

import android.os.Environment;

/**
 * 服务器地址与本地路径配置.<br>
 * 所有地址都由系统属性 eforp.server 得来（默认 http://localhost:8080），在本类加载时读取一次。
 */
public class Config
{
	/**
	 * 服务器根地址，末尾不带 /
	 */
	public static final String SERVER = System.getProperty("eforp.server", "http://localhost:8080");
	/**
	 * 接口地址：表单 POST，字段 r（路由）和 Params（JSON 字符串）
	 */
	public static final String URL_API_SERVER = SERVER + "/api";
	/**
	 * 文件地址：后面接以 / 开头的路径，如 /files/jinji.html、/images/joke.png
	 */
	public static final String URL_API_FILE = SERVER;
	/**
	 * 更多应用接口地址（路由 main/RequestApp）
	 */
	public static final String URL_API_MOREAPP = SERVER + "/moreapp/api";
	/**
	 * 更多应用文件地址：后面接以 / 开头的图标路径
	 */
	public static final String URL_API_MOREAPP_FILE = SERVER + "/moreapp";

	/**
	 * 临时文件目录（更新包），以 / 结尾
	 */
	public static final String PATH_TEMP = Environment.getExternalStorageDirectory() + "/bename/temp/";
	/**
	 * 下载文件目录，以 / 结尾
	 */
	public static final String PATH_DATA = Environment.getExternalStorageDirectory() + "/bename/data/";

	/**
	 * 与 AndroidManifest.xml 的 versionName 相同
	 */
	public static final String APP_VERSION = "1.0";
}

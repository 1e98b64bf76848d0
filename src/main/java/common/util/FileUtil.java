/*
 * Maps a path's extension to a MIME type by a case-insensitive lookup in a fixed table.
 */
package common.util;

/**
 * 文件工具
 */
public class FileUtil {
	private static final String[][] MIME_TYPES = {
			{ ".doc", "application/msword" }, { ".ppt", "application/vnd.ms-powerpoint" },
			{ ".xls", "application/vnd.ms-excel" }, { ".txt", "text/plain" },
			{ ".pdf", "application/pdf" }, { ".apk", "application/vnd.android.package-archive" },
			{ ".chm", "application/x-chm" }, { ".vcf", "text/x-vcard" }, { ".swf", "flash/*" },
			{ ".wps", "application/msword" } };

	/**
	 * 按扩展名取文件的 MIME 类型; any type when it is not known
	 */
	public static String getFileType(String path) {
		int dot = path.lastIndexOf(".");
		String type = dot < 0 ? "" : path.substring(dot);
		for (String[] mime : MIME_TYPES) {
			if (mime[0].equalsIgnoreCase(type)) {
				return mime[1];
			}
		}
		return "*/*";
	}
}

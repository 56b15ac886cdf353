/*
 * Null-safe string helpers that escape or strip text for SQL literals and convert quote and
 * angle-bracket entities for pages; every method returns an empty string for null.
 */
package common.utils;

/**
 * 字符串处理工具
 */
public class Utils {
    /**
     * 放入SQL单引号内的值: 单引号写成两个
     */
    public static String pasteStr(String str) {
        return str == null ? "" : str.replace("'", "''");
    }

    /**
     * SQL中的特殊字符: 引号已由pasteStr处理, 去掉不能出现在SQL文本中的控制字符
     */
    public static String specCharInSQL(String str) {
        // Tab, line feed and carriage return fall outside the removed ranges and are kept.
        return str == null ? "" : str.replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "");
    }

    /**
     * 页面送来的转义字符还原为真实字符
     */
    public static String specialReal(String str) {
        if (str == null) {
            return "";
        }
        // &amp; is replaced last, so &amp;lt; becomes the text &lt; rather than <.
        return str.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /**
     * 保存前处理特殊字符: 同specialReal
     */
    public static String specialCharForSave(String str) {
        return specialReal(str);
    }

    /**
     * 送到页面的值: 引号转义, 以便放在HTML属性和JS字符串中
     */
    public static String ProcQuotForPage(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("\"", "&quot;").replace("'", "&#39;");
    }
}

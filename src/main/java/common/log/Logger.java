/*
 * Prints each log entry as one stderr line: level, s2, s3, then className.methodName: message, and
 * always returns true.
 */
package common.log;

/**
 * 日志: 每条日志写一行到标准错误
 */
public class Logger {
    public boolean writeLog(String level, String s2, String s3, String className, String methodName, String message) {
        System.err.println(level + " " + s2 + " " + s3 + " " + className + "." + methodName + ": " + message);
        return true;
    }
}

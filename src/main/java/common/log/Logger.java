package common.log;

/**
 * 日志: 每条日志写一行到标准错误
 */
public class Logger {
    public boolean writeLog(String level, String s2, String s3, String className, String methodName, String message) {
        System.err.println(new StringBuilder().append(level).append(' ').append(s2).append(' ').append(s3).append(' ')
                .append(className).append('.').append(methodName).append(": ").append(message).toString());
        return true;
    }
}

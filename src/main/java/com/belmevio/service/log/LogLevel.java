/*
 * Declaration order matters: Logger compares ordinals, so Debug ranks below Info, then Warn, then
 * Error.
 */
package com.belmevio.service.log;

/**
 * 日志级别,低于设定级别的日志不输出
 */
public enum LogLevel {
	Debug, Info, Warn, Error
}

package com.garrino.game.base.util;

/**
 * 与 com.garrino.game.mypay.Debug 同一个日志类，print 由父类提供
 */
public class Debug extends com.garrino.game.mypay.Debug {
}

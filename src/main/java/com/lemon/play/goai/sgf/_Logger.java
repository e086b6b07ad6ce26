/*
 * Declares a single-method sink for log messages given as strings.
 */
package com.lemon.play.goai.sgf;

public interface _Logger {
	
	public void log(String msg);
}

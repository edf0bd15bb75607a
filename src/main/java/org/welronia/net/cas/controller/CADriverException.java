/*
 * Checked exception declared by the ChipController and DescramblerContext methods, with or without
 * a message.
 */
package org.welronia.net.cas.controller;

public class CADriverException extends Exception {
	private static final long serialVersionUID = 1L;
		
	public CADriverException() {
		super();
	}
	
	public CADriverException(String detailMessage) {
		super(detailMessage);
	}
}

/*
 * Holds one service message parsed from the server reply: its numeric id and a content path.
 * resolveCurrentMessageId resolves that path against the base server URL. Both values are fixed at
 * construction.
 */
package com.lanvino.common.controller.ssm;

public class SsmMessage {
	
	private int messageId;
	private String contentUrl;
	
	public SsmMessage(int messageId, String contentUrl) {
		this.messageId = messageId;
		this.contentUrl = contentUrl;
	}
	
	public String getContentUrl() {
		return contentUrl;
	}
	
	public int getMessageId() {
		return messageId;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("[SSM Message] Message ID: ");
		sb.append(this.getMessageId());
		sb.append(", Content URL: ");
		sb.append(this.getContentUrl());
		
		return sb.toString();
	}

}

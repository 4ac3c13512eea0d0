package com.sytavex.robodip.chat;

public class MessageObj {
	
	String Message;
	int Icon;
	
	public int getIconId(){
		
		return Icon;
	}
	
	public String getMessage(){
	
		return Message;
	}
	
	/**
	 * Icon holds a resource id, returned unchanged by getIconId.
	 */
	public MessageObj(String message, int icon) {
		
		  this.Message = message;
		  this.Icon = icon;
	}

	/**
	 * Leaves Message null and Icon 0.
	 */
	public MessageObj(){
		
		
	}

}

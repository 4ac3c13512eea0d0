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
	 * Icon is 1 for the user's own line and 0 for the bot's; MessageAdapter uses it as the view type.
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

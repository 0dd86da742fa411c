// Stand-in for Apache Cordova's PluginResult (org.apache.cordova): a status and an optional message.
package org.apache.cordova;

public class PluginResult {

	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final String message;

	/**
	 * Here the message stays null, whereas Cordova's PluginResult(Status) fills in that status's
	 * standard text.
	 */
	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}

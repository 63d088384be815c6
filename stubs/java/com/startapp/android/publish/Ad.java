// Stand-in for the outside ad SDK class, carries values, no ad logic.
package com.startapp.android.publish;

public class Ad {
	public enum AdState { UN_INITIALIZED, READY }

	private AdState state = AdState.UN_INITIALIZED;
	private String errorMessage;

	public void setState(AdState state) {
		this.state = state;
	}

	public AdState getState() {
		return state;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

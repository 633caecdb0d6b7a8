/*
 * Licensing policy that always denies access, whatever the server responds.
 */
package com.android.vending.licensing;

public class DDPolicy implements Policy {

	public DDPolicy() {
	}

	@Override
	public boolean allowAccess() {
		return false;
	}

	@Override
	public void processServerResponse(LicenseResponse response,
			ResponseData rawData) {
	}

}

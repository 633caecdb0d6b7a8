// Stand-in for the Android licensing library's Policy, which no registry serves: only what
// DDPolicy implements.
package com.android.vending.licensing;

public interface Policy {
	boolean allowAccess();

	void processServerResponse(LicenseResponse response, ResponseData rawData);
}

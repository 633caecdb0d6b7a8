// Stand-in for the Android licensing library's licence server response, which no registry
// serves: DDPolicy only names the type.
package com.android.vending.licensing;

public class LicenseResponse {
}

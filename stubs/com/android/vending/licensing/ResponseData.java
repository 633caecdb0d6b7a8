// Stand-in for the Android licensing library's raw response data, which no registry serves:
// DDPolicy only names the type.
package com.android.vending.licensing;

public class ResponseData {
}

// Stand-in for CleverTap's CleverTapPermissionsNotSatisfied, which is not served.
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}

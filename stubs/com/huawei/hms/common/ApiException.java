// Stand-in for Huawei HMS's checked API error (com.huawei.hms.common): what an HMS call such as
// HmsInstanceId.getToken declares it throws when the service refuses it.
package com.huawei.hms.common;

public class ApiException extends Exception {
}

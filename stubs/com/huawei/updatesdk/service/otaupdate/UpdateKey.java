// Stand-in for the HMS SDK class com.huawei.updatesdk.service.otaupdate.UpdateKey.
package com.huawei.updatesdk.service.otaupdate;

public class UpdateKey {
    public static final String INFO = "updatesdk_update_info";
}

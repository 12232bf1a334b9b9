// Stand-in for Huawei HMS (not rebuilt): an update's details.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}

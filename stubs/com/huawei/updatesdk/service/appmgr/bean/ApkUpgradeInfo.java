// Stand-in for the HMS update SDK: an offered update.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

	private final String version_;

	public ApkUpgradeInfo(String version) {
		this.version_ = version;
	}

	public String getVersion_() {
		return version_;
	}
}

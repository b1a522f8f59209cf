// Stand-in for the HMS SDK: an IAP call that failed with a status code.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {

	public IapApiException(Status status) {
		super(status);
	}
}

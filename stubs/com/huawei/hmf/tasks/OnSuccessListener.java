// Stand-in for the HMS SDK: a task's success listener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}

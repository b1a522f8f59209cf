// Stand-in for the HMS SDK: a task's failure listener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
	void onFailure(Exception e);
}

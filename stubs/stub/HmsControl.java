// Test control of the HMS stand-ins: the status code each call answers (0 is success), the anti-addiction exit,
// what the purchase screen answers and whether an update is offered. Tests call reset() first.
package stub;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.api.client.Status;

public class HmsControl {

	public static final int UNPAID = 60000;

	public static volatile int init;
	public static volatile int silentSignIn;
	public static volatile int player;
	public static volatile int extraInfo;
	public static volatile int envReady;
	public static volatile int signIn;
	/** What the purchase screen answers: UNPAID, 0 (paid) or a failure code. */
	public static volatile int purchase = UNPAID;
	public static volatile boolean antiAddictionExit;
	public static volatile boolean update;
	/** The key the player's signature is made with; the login check server knows only its own. */
	public static volatile String playerKey = LoginCheckServer.KEY;
	public static volatile boolean floatWindowShown;

	public static void reset() {
		init = silentSignIn = player = extraInfo = envReady = signIn = 0;
		purchase = UNPAID;
		antiAddictionExit = update = floatWindowShown = false;
		playerKey = LoginCheckServer.KEY;
		IapClient.OWNED.clear();
	}

	public static <T> Task<T> answer(int code, T result) {
		return code == 0 ? new Task<T>(result, null) : new Task<T>(null, new ApiException(new Status(code, null)));
	}
}

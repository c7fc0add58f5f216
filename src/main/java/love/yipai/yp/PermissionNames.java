/*
 * Holds three permission strings, each the application id plus a suffix, grouped under
 * PushPermissions.
 */
package love.yipai.yp;

public final class PermissionNames {
	public static final class PushPermissions {
		public static final String JPUSH_MESSAGE = "love.yipai.yp.permission.JPUSH_MESSAGE";
		public static final String RECEIVE_MSG = "love.yipai.yp.permission.RECEIVE_MSG";
		public static final String MIPUSH_RECEIVE = "love.yipai.yp.permission.MIPUSH_RECEIVE";
	}
}

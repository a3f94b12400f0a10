/*
 * Declares the app package's C2D_MESSAGE permission name as a string constant.
 */
package me.taltalio.catreadingcomprehension;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "me.taltalio.catreadingcomprehension.permission.C2D_MESSAGE";
	}
}

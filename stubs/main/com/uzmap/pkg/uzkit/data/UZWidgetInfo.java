/*
 * Stand-in for the host engine's widget info: the folders that widget:// and fs:// paths name,
 * each ending with a separator.
 */
package com.uzmap.pkg.uzkit.data;

public class UZWidgetInfo {
	public final String widgetPath;
	public final String fsPath;

	public UZWidgetInfo(String widgetPath, String fsPath) {
		this.widgetPath = widgetPath;
		this.fsPath = fsPath;
	}
}

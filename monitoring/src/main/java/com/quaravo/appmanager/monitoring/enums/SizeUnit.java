/*
 * Units that MetricsUtil.convertSize takes as source and target.
 */
package com.quaravo.appmanager.monitoring.enums;

public enum SizeUnit {
	BYTES,
	KB,
	MB,
	GB,
	TB;
}

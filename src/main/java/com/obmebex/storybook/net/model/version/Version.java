/*
 * Read-only holder of the version answer: a numeric code, a display name and a download URL. No
 * setter exists, so nothing here changes them.
 */
package com.obmebex.storybook.net.model.version;

/**
 * The version file the update check reads.
 */
public class Version {

	private int versionCode;
	private String versionName;
	private String downloadUrl;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}

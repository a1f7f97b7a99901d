/*
 * Holds one version record: an id, a download address and a file size, all kept as text. The
 * constructor sets all three, and toString prints them. The size is a string, so comparing sizes
 * requires the caller to parse it first.
 */
package com.example.drivingstudent.result;

public class ResultBanBen {
	private String Versionid;
	private String DownloadAddress;
	private String FileSize;
	public String getVersionid() {
		return Versionid;
	}
	public void setVersionid(String versionid) {
		Versionid = versionid;
	}
	public String getDownloadAddress() {
		return DownloadAddress;
	}
	public void setDownloadAddress(String downloadAddress) {
		DownloadAddress = downloadAddress;
	}
	public String getFileSize() {
		return FileSize;
	}
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	@Override
	public String toString() {
		return "ResultBanBen [Versionid=" + Versionid + ", DownloadAddress="
				+ DownloadAddress + ", FileSize=" + FileSize + "]";
	}
	
	public ResultBanBen(String versionid, String downloadAddress, String fileSize) {
		Versionid = versionid;
		DownloadAddress = downloadAddress;
		FileSize = fileSize;
	}
	
	
}

/*
 * Holds a file's name, path, image resource, media id and selection flag. Only the name has a
 * getter, and toString prints all five fields, with the id labelled mid.
 */
package com.pelvovik.demo.musicvideo.utils;

public class ShowFileNameItem{
	private String fileName;
	private String filePath;
	private int imageRes;
	private int mediaId;
	private boolean selected = false;
	
	public String getFileName() {
		return fileName;
	}

	@Override
	public String toString() {
		return "ShowFileNameItem [" +
				"mid=" + mediaId + "," +
				"mfileName=" + fileName + "," +
				"mfilePath=" + filePath + "," +
				"imageRes=" + imageRes + "," +
				"isSelectFile=" + selected +
				"]";
	}

}

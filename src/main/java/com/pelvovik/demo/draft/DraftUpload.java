/*
 * Pairs a draft record with an upload id and a numeric upload state that callers set. isUploading
 * reads state 3, and isStopped reads states 2 or 5.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.model.ShortVideoInfoImp;

public class DraftUpload {

    private ShortVideoInfoImp info;
    private String uploadId;
    private int uploadState;

    public DraftUpload(ShortVideoInfoImp infoImp){
        this.info = infoImp;

        // A draft that is backed up but not yet uploaded starts in state 5, so isStopped is true
        // at once. Any other draft, or null info, starts at 0, and both checks are false.
        if(infoImp !=null&&infoImp.isBackup()&&!infoImp.isUpload()){

            uploadState = 5;
        }


    }

    public ShortVideoInfoImp getInfo() {
        return info;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getUploadState() {
        return uploadState;
    }

    public boolean isUploading(){

        return uploadState == 3;
    }
    public boolean isStopped(){
       return  uploadState == 2||uploadState == 5;
    }

    public void setInfo(ShortVideoInfoImp info) {
        this.info = info;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}

/*
 * Holds a downloaded episode's file name and path; only the name has a getter.
 */
package com.jalralor.jiboner_golpo_collection.model;

/**
 * One downloaded episode file.
 */
public class DownloadedItem {
    private String fileName;
    private String filePath;

    public DownloadedItem(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }
}

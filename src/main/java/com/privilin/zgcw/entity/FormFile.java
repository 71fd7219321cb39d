package com.privilin.zgcw.entity;

/**
 * A file part of a multipart form: form field name, file name and bytes.
 */
public class FormFile {
    private String formname;
    private String filename;
    private byte[] data;

    public FormFile(String formname, String filename, byte[] data) {
        this.formname = formname;
        this.filename = filename;
        this.data = data;
    }

    public String getFormname() {
        return formname;
    }

    public String getFilename() {
        return filename;
    }

    public byte[] getData() {
        return data;
    }
}

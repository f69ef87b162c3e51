/*
 * Holds one named part whose kind is set by the constructor chosen: the text constructor leaves
 * the file and stream null, and the file constructors leave the value null. A reader checks isFile
 * first, then hasFileBody to pick between the given stream and the file itself.
 */
package com.belranix.android.utils.twitter.utils;

import java.io.File;
import java.io.InputStream;

/**
 * One part of a multipart request: a text value, or a file (read from the file or from a given
 * stream).
 */
public class HttpParameter {
    private final String name;
    private final String value;
    private final File file;
    private final InputStream fileBody;

    public HttpParameter(String name, String value) {
        this.name = name;
        this.value = value;
        this.file = null;
        this.fileBody = null;
    }

    public HttpParameter(String name, File file) {
        this(name, file, null);
    }

    public HttpParameter(String name, File file, InputStream fileBody) {
        this.name = name;
        this.value = null;
        this.file = file;
        this.fileBody = fileBody;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * A file part built with a null file counts as not a file here, and its value is null as well.
     */
    public boolean isFile() {
        return file != null;
    }

    public File getFile() {
        return file;
    }

    public boolean hasFileBody() {
        return fileBody != null;
    }

    public InputStream getFileBody() {
        return fileBody;
    }
}

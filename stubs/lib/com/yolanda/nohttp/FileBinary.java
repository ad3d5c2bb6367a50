// Stand-in for the NoHttp library (com.yolanda.nohttp): a file sent as a multipart form part.
package com.yolanda.nohttp;

import java.io.File;

public class FileBinary {

    private final File file;

    public FileBinary(File file) {
        if (file == null || !file.isFile())
            throw new IllegalArgumentException("File does not exist: " + file);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

/*
 * Wraps a single file path string given at construction.
 */
package com.pelvelin.uscc.model;

public class FilePaths {

    public String path;

    public FilePaths(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}

/*
 * Static overloads that open a ZipFile from a File or a path, decoding entry names with the given
 * charset; failures to open surface as IOException.
 */
package com.raltatia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public final class ZipFileOpener {
    public static ZipFile m(File file, Charset charset) throws IOException {
        return new ZipFile(file, charset);
    }

    public static ZipFile m(String str, Charset charset) throws IOException {
        return new ZipFile(str, charset);
    }

    public static void m() {
    }
}

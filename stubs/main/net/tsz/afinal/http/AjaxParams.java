/*
 * Stand-in for the afinal library (not served): the file fields of a multipart/form-data body,
 * written by FinalHttp.post.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Map<String, File> mFiles = new LinkedHashMap<String, File>();
    private final String mBoundary = "----AjaxParams" + System.currentTimeMillis();

    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        mFiles.put(key, file);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /** Writes the multipart body: one part per file, named by its key, with the file's name. */
    public void writeTo(OutputStream out) throws IOException {
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            String head = "--" + mBoundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + entry.getValue().getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n";
            out.write(head.getBytes(UTF_8));
            InputStream in = new FileInputStream(entry.getValue());
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(UTF_8));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes(UTF_8));
    }
}

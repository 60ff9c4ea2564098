// Stand-in for Volley's DiskBasedCache (shrunk name b.a.b.v.d_2): one file per entry in the given folder, named by a hash of the url.
package b.a.b.v;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps only the raw bytes, with no expiry headers and no size limit, unlike Volley's
 * DiskBasedCache, which stores header data and prunes to a maximum size.
 */
public class d_2 {
    private final File dir;

    public d_2(File dir) {
        this.dir = dir;
    }

    public synchronized byte[] a(String url) {
        File file = fileFor(url);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return data;
        } catch (IOException ex) {
            return null;
        }
    }

    public synchronized void a(String url, byte[] data) {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(fileFor(url))) {
            out.write(data);
        } catch (IOException ignored) {
        }
    }

    private File fileFor(String url) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, new BigInteger(1, hash).toString(16));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

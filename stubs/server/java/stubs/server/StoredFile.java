/*
 * Holds a file's host, path and bytes, and derives from them its https URL, its last-segment name
 * and a content type chosen by extension.
 */
package stubs.server;

/**
 * 可下载的文件（DownLoadManager、分享图片等用的 URL）
 */
public final class StoredFile {

    private final String host;
    private final String path;
    private final byte[] bytes;

    StoredFile(String host, String path, byte[] bytes) {
        this.host = host;
        this.path = path;
        this.bytes = bytes;
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public String url() {
        return "https://" + host + path;
    }

    /**
     * 文件名：路径最后一段
     */
    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public byte[] bytes() {
        return bytes.clone();
    }

    byte[] content() {
        return bytes;
    }

    String contentType() {
        String name = name().toLowerCase();
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=UTF-8";
        } else if (name.endsWith(".json")) {
            return "application/json; charset=UTF-8";
        }
        return "application/octet-stream";
    }
}

package stubs.server;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件下载（DownLoadTask 的 APK、分享图片等）：GET https://{文件主机}/files/...，
 * 支持断点续传的 "RANGE: bytes=n-"（回 206）
 */
final class FileEndpoints {

    static final String PREFIX = "/files/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");

    private FileEndpoints() {
    }

    static void register(Router router, State state) {
        for (String host : state.fileHosts()) {
            router.prefix(host, "GET", PREFIX, req -> download(req, state));
        }
    }

    private static Response download(Request req, State state) {
        StoredFile file = state.file(req.host(), req.path());
        if (file == null) {
            return Response.status(404, "no file " + req.path());
        }
        byte[] content = file.content();
        String range = req.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) {
            // 没有或看不懂 Range 时给整个文件
            return withFileHeaders(Response.bytes(200, file.contentType(), content), file);
        }
        long start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? content.length - 1 : Math.min(Long.parseLong(m.group(2)), content.length - 1);
        if (start >= content.length || start > end) {
            return Response.status(416, "range not satisfiable")
                    .header("Content-Range", "bytes */" + content.length);
        }
        byte[] part = Arrays.copyOfRange(content, (int) start, (int) end + 1);
        return withFileHeaders(Response.bytes(206, file.contentType(), part), file)
                .header("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
    }

    private static Response withFileHeaders(Response response, StoredFile file) {
        return response.header("Accept-Ranges", "bytes")
                .header("Content-Disposition", "attachment; filename=\"" + file.name() + "\"");
    }
}

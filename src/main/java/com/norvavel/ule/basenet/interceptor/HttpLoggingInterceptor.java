/*
 * Logs each request and its response at a level that can be changed at any time. NONE passes the
 * call straight through, BASIC writes one line for the request and one for the response, and
 * HEADERS adds the headers. BODY also prints text bodies, leaving out bodies that are compressed
 * or look binary. The request is logged before it is sent and the response after it returns, with
 * the time spent in between. The response body is buffered in memory and printed from a copy, so
 * the caller can still read it.
 */
package com.norvavel.ule.basenet.interceptor;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * description: 打印请求和响应的日志，Level决定打印的内容
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /**
         * 不打印
         */
        NONE,
        /**
         * 请求行和响应行，如
         * --> POST /greeting (3-byte body)
         * <-- 200 OK (22ms, 6-byte body)
         */
        BASIC,
        /**
         * 请求行、响应行及请求头和响应头
         */
        HEADERS,
        /**
         * 请求行、响应行、头信息及文本类型的请求体和响应体
         */
        BODY
    }

    public interface Logger {
        void log(String message);

        /**
         * 默认使用com.orhanobut.logger打印
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                com.orhanobut.logger.Logger.t("OkHttp").d(message);
            }
        };
    }

    private final Logger logger;
    /**
     * Volatile, so a level set on one thread takes effect for requests started on other threads.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        // A null level is stored as NONE, so the field is never null.
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local so that a setLevel call during this request cannot mix two levels
        // in one log.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        // BODY includes everything HEADERS prints.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url());
        if (!logHeaders && requestBody != null) {
            // At BASIC level the size goes on the request line; contentLength is -1 when the
            // body's length is unknown.
            log.append(" (").append(requestBody.contentLength()).append("-byte body)");
        }
        if (logHeaders) {
            if (requestBody != null) {
                // 请求体的类型和长度不一定在headers中
                if (requestBody.contentType() != null) {
                    log.append("\nContent-Type: ").append(requestBody.contentType());
                }
                // -1 means the length is unknown, so no Content-Length line is written in that
                // case.
                if (requestBody.contentLength() != -1) {
                    log.append("\nContent-Length: ").append(requestBody.contentLength());
                }
            }
            appendHeaders(log, request.headers());

            // The request body is printed only at BODY level, and only when there is one.
            if (!logBody || requestBody == null) {
                log.append("\n--> END ").append(request.method());
            } else if (bodyEncoded(request.headers())) {
                log.append("\n--> END ").append(request.method()).append(" (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                // The body is written into a separate buffer that is used just for logging.
                requestBody.writeTo(buffer);
                Charset charset = charsetOf(requestBody.contentType());
                // Binary content is summarised by its length instead of being printed.
                if (isPlaintext(buffer)) {
                    log.append("\n\n").append(buffer.readString(charset));
                    log.append("\n--> END ").append(request.method())
                            .append(" (").append(requestBody.contentLength()).append("-byte body)");
                } else {
                    log.append("\n--> END ").append(request.method()).append(" (binary ")
                            .append(requestBody.contentLength()).append("-byte body omitted)");
                }
            }
        }
        logger.log(log.toString());

        // Timing starts after the request has been logged, so it covers only the rest of the chain
        // and the network round trip.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and the same exception is rethrown, so callers see it
            // unchanged.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody != null ? responseBody.contentLength() : -1;
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        log = new StringBuilder();
        log.append("<-- ").append(response.code())
                .append(response.message().isEmpty() ? "" : " " + response.message())
                .append(' ').append(response.request().url())
                .append(" (").append(tookMs).append("ms")
                .append(!logHeaders ? ", " + bodySize + " body" : "").append(')');

        if (logHeaders) {
            appendHeaders(log, response.headers());

            // No body is printed below BODY level, when the body is null, or when the response
            // cannot carry a body.
            if (!logBody || responseBody == null || !hasBody(response)) {
                log.append("\n<-- END HTTP");
            } else if (bodyEncoded(response.headers())) {
                log.append("\n<-- END HTTP (encoded body omitted)");
            } else {
                // 只读取副本，不影响后续对响应体的读取
                BufferedSource source = responseBody.source();
                // Asks the source to buffer the whole body; the bytes stay in the source's buffer,
                // so the caller later reads them as usual.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                if (!isPlaintext(buffer)) {
                    log.append("\n<-- END HTTP (binary ").append(buffer.size()).append("-byte body omitted)");
                } else {
                    if (contentLength != 0) {
                        // Read from a clone so the original buffer keeps all its bytes. A declared
                        // length of 0 skips printing, and the size shown afterwards is what was
                        // actually buffered.
                        log.append("\n\n").append(buffer.clone().readString(charsetOf(responseBody.contentType())));
                    }
                    log.append("\n<-- END HTTP (").append(buffer.size()).append("-byte body)");
                }
            }
        }
        logger.log(log.toString());

        return response;
    }

    /**
     * The two skipped names are left out of both the request and the response output.
     */
    private void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            // Content-Type和Content-Length已在前面打印
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                log.append('\n').append(name).append(": ").append(headers.value(i));
            }
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // The media type's charset parameter is used when present; otherwise, and also when there
        // is no media type, UTF-8 is used.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }

    /**
     * 响应是否有响应体（HEAD请求、204、304没有）
     */
    private static boolean hasBody(Response response) {
        // A HEAD response never has a body, whatever its headers say.
        if ("HEAD".equals(response.request().method())) {
            return false;
        }
        int code = response.code();
        // Any status outside 1xx, other than 204 and 304, has a body. For 1xx, 204 and 304 the
        // headers decide: a Content-Length other than -1, or chunked transfer encoding, still
        // counts as a body.
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = response.header("Content-Length");
        return (length != null && !"-1".equals(length))
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /**
     * 取前64个字符判断是否为文本
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied and at most 16 code points are checked, so a large body
            // is never decoded in full.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters such as NUL mark the body as binary, while whitespace
                // controls such as newline and tab are allowed.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // 截断的UTF-8序列
            return false;
        }
    }

    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any encoding other than identity, such as gzip, means the raw bytes are not readable
        // text.
        return contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding);
    }
}

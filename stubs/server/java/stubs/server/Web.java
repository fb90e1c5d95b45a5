package stubs.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * H5 站的状态：每个用户的商城 cookie（mall_cookie，cookiehelper.do 发给 app，app 写进 WebView），
 * 和 H5 页面收到的访问（带着的 cookie 和 User-Agent，按 mall_cookie 认出的用户）
 */
public final class Web {

    /** usrOnlyid → mall_cookie，第一次要时生成，之后不变 */
    private final Map<String, String> mallCookies = new ConcurrentHashMap<>();
    private final List<Visit> visits = new CopyOnWriteArrayList<>();

    /** 用户的商城 cookie（没有就新发一个） */
    String mallCookie(String usrOnlyid) {
        return mallCookies.computeIfAbsent(usrOnlyid, id -> "mc_" + State.randomToken(24, false));
    }

    /** 发出过的商城 cookie 属于哪个用户，不认识时为 null */
    public String userOfMallCookie(String value) {
        for (Map.Entry<String, String> e : mallCookies.entrySet()) {
            if (e.getValue().equals(value)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** 发给这个用户的商城 cookie，没发过时为 null */
    public String issuedMallCookie(String usrOnlyid) {
        return mallCookies.get(usrOnlyid);
    }

    /** H5 页面收到的访问，按收到的顺序 */
    public List<Visit> visits() {
        return Collections.unmodifiableList(visits);
    }

    Visit visit(Request req) {
        Visit visit = new Visit(req, this);
        visits.add(visit);
        return visit;
    }

    /** 一次页面访问：host + path、查询参数、cookie、User-Agent，和 mall_cookie 认出的用户 */
    public static final class Visit {

        private final String url;
        private final Map<String, String> params;
        private final Map<String, String> cookies = new LinkedHashMap<>();
        private final String userAgent;
        private final String user;

        private Visit(Request req, Web web) {
            url = req.host() + req.path();
            params = Collections.unmodifiableMap(new LinkedHashMap<>(req.params()));
            String header = req.header("Cookie");
            if (header != null) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            userAgent = req.header("User-Agent");
            String mallCookie = cookies.get("mall_cookie");
            user = mallCookie == null ? null : web.userOfMallCookie(mallCookie);
        }

        public String url() {
            return url;
        }

        public Map<String, String> params() {
            return params;
        }

        public Map<String, String> cookies() {
            return Collections.unmodifiableMap(cookies);
        }

        public String userAgent() {
            return userAgent;
        }

        /** mall_cookie 认出的用户（usrOnlyid），没带或不认识时为 null */
        public String user() {
            return user;
        }
    }
}

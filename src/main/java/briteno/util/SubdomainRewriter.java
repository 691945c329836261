/*
 * Rewrites URLs and bare hosts with java.net.URI. moveToBase takes the scheme, host and port from
 * a base URL and keeps the source's user info, path, query and fragment. appendNewToSubdomain adds
 * a postfix after a first host label of "login" or "mijn", and appendNewToHost routes a bare host
 * through it. Each method returns its input unchanged on blank input, a missing host or a parse
 * failure.
 */
package briteno.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StringUtils;

/**
 * Rewrites URLs and hosts: moves a URL onto another base, or postfixes known subdomains.
 */
public final class SubdomainRewriter {
    private static final Log LOG = LogFactory.getLog(SubdomainRewriter.class);

    /**
     * Compared only against the first host label, exactly and case-sensitively, so "Login.x" and
     * "a.login.x" stay unchanged.
     */
    private static final List<String> SUBDOMAINS_TO_POSTFIX = List.of("login", "mijn");
    private static final String NEW_POSTFIX_TEXT = "-nieuw";

    private SubdomainRewriter() {
    }

    public static String moveToBase(String url, String baseUrl) {
        if (!StringUtils.hasText(url) || !StringUtils.hasText(baseUrl)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            URI base = new URI(baseUrl);
            if (uri.getHost() == null || base.getHost() == null) {
                return url;
            }
            return withEncodedParts(base.getScheme(), base.getHost(), base.getPort(), uri);
        } catch (URISyntaxException e) {
            LOG.debug("Could not move url " + url + " to base " + baseUrl, e);
            return url;
        }
    }

    public static String appendNewToHost(String host) {
        if (!StringUtils.hasText(host)) {
            return host;
        }
        // The scheme only lets URI parse a host, and getHost drops it again.
        String rewritten = appendNewToSubdomain("https://" + host);
        try {
            String newHost = new URI(rewritten).getHost();
            return newHost != null ? newHost : host;
        } catch (URISyntaxException e) {
            LOG.debug("Could not rewrite host: " + host, e);
            return host;
        }
    }

    public static String appendNewToSubdomain(String url) {
        if (!StringUtils.hasText(url)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (host == null) {
                return url;
            }
            int dot = host.indexOf('.');
            if (dot < 0) {
                return url;
            }
            String subdomain = host.substring(0, dot);
            if (!SUBDOMAINS_TO_POSTFIX.contains(subdomain)) {
                return url;
            }
            // "login.example.org" splits at index 5 into "login" and ".example.org", giving
            // "login-nieuw.example.org".
            String newHost = subdomain + NEW_POSTFIX_TEXT + host.substring(dot);
            return withEncodedParts(uri.getScheme(), newHost, uri.getPort(), uri);
        } catch (URISyntaxException e) {
            LOG.debug("Could not rewrite url: " + url, e);
            return url;
        }
    }

    /**
     * Puts the source's user info, path, query and fragment behind the given scheme, host and port.
     * They stay encoded, as decoding would turn an escape such as "%26" into a separator.
     */
    private static String withEncodedParts(String scheme, String host, int port, URI source)
            throws URISyntaxException {
        String userInfo = source.getRawUserInfo() != null ? source.getRawUserInfo() + "@" : "";
        String query = source.getRawQuery() != null ? "?" + source.getRawQuery() : "";
        String fragment = source.getRawFragment() != null ? "#" + source.getRawFragment() : "";
        URI hostAndPort = new URI(scheme, null, host, port, null, null, null);
        return hostAndPort.toString().replace("//", "//" + userInfo) + source.getRawPath() + query
                + fragment;
    }
}
